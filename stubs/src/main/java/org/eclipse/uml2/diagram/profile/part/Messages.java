/* Stand-in for the UML profile diagram editor's messages. */
package org.eclipse.uml2.diagram.profile.part;

public final class Messages {

	public static String UMLInitDiagramFileAction_InitDiagramFileResourceErrorDialogTitle = "Resource error";

	public static String UMLInitDiagramFileAction_InitDiagramFileResourceErrorDialogMessage = "Model file loading failed";

	private Messages() {
	}
}
