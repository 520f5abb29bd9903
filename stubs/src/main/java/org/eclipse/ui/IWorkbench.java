/* Stand-in for the Eclipse IDE's workbench interface (see org.eclipse.ui.internal.Workbench). */
package org.eclipse.ui;

public interface IWorkbench {
	IWorkbenchWindow getActiveWorkbenchWindow();
}
