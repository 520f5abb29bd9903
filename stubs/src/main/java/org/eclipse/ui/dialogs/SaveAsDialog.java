/*
 * Stand-in for the Eclipse IDE's Save As dialog: asks for the workspace path of the new file
 * ("/project/folder/name"); the result is null when the dialog is cancelled.
 */
package org.eclipse.ui.dialogs;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.swt.widgets.Shell;

public class SaveAsDialog extends InputDialog {

	public SaveAsDialog(Shell parentShell) {
		super(parentShell, "Save As", "Workspace path of the file:", "", null);
	}

	public IPath getResult() {
		return getReturnCode() == OK ? new Path(getValue()) : null;
	}
}
