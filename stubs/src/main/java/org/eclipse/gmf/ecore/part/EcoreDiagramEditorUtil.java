/* Stand-in for the Ecore diagram editor's utilities: runs a wizard in a dialog. */
package org.eclipse.gmf.ecore.part;

import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;

public final class EcoreDiagramEditorUtil {

	private EcoreDiagramEditorUtil() {
	}

	public static void runWizard(Shell shell, IWizard wizard, String settingsKey) {
		new WizardDialog(shell, wizard).open();
	}
}
