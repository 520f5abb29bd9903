/* Stand-in for the UML profile diagram editor's plug-in (a renderer, not rebuilt here): its error log. */
package org.eclipse.uml2.diagram.profile.part;

import org.eclipse.gmf.ecore.part.EcoreDiagramEditorPlugin;

public class UMLDiagramEditorPlugin extends EcoreDiagramEditorPlugin {

	private static final UMLDiagramEditorPlugin instance = new UMLDiagramEditorPlugin();

	public static UMLDiagramEditorPlugin getInstance() {
		return instance;
	}
}
