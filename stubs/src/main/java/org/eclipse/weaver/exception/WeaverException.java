/* Stand-in for the weaving editor framework's exception: its message (the code is not kept). */
package org.eclipse.weaver.exception;

public class WeaverException extends Exception {

	private static final long serialVersionUID = 1L;

	public WeaverException(int code, String message) {
		super(message);
	}
}
