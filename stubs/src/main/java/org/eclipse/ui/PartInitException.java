/* Stand-in for the Eclipse IDE's exception for an editor that cannot be opened. */
package org.eclipse.ui;

public class PartInitException extends Exception {

	private static final long serialVersionUID = 1L;
}
