/* Stand-in for the UML profile diagram editor's utilities: runs a wizard in a dialog. */
package org.eclipse.uml2.diagram.profile.part;

import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;

public final class UMLDiagramEditorUtil {

	private UMLDiagramEditorUtil() {
	}

	public static void runWizard(Shell shell, IWizard wizard, String settingsKey) {
		new WizardDialog(shell, wizard).open();
	}
}
