/* Stand-in for the weaving editor framework's exception: a code and a message. */
package org.eclipse.weaver.exception;

public class WeaverException extends Exception {

	private static final long serialVersionUID = 1L;

	private final int code;

	public WeaverException(int code, String message) {
		super(message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
