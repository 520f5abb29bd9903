/* Stand-in for the Eclipse IDE's workbench page (see org.eclipse.ui.internal.Workbench). */
package org.eclipse.ui;

import org.eclipse.ui.part.FileEditorInput;

public interface IWorkbenchPage {
	void openEditor(FileEditorInput input, String editorId) throws PartInitException;
}
