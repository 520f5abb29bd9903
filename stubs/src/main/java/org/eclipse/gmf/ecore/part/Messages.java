/* Stand-in for the Ecore diagram editor's messages. */
package org.eclipse.gmf.ecore.part;

public final class Messages {

	public static String EcoreInitDiagramFileAction_InitDiagramFileResourceErrorDialogTitle = "Resource error";

	public static String EcoreInitDiagramFileAction_InitDiagramFileResourceErrorDialogMessage = "Model file loading failed";

	private Messages() {
	}
}
