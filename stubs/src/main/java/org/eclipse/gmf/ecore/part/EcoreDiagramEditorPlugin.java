/* Stand-in for the Ecore diagram editor's plug-in (a renderer, not rebuilt here): its error log. */
package org.eclipse.gmf.ecore.part;

public class EcoreDiagramEditorPlugin {

	private static final EcoreDiagramEditorPlugin instance = new EcoreDiagramEditorPlugin();

	public static EcoreDiagramEditorPlugin getInstance() {
		return instance;
	}

	public void logError(String error, Throwable throwable) {
		System.err.println(error);
		throwable.printStackTrace();
	}
}
