/* Stand-in for the Eclipse IDE's workbench window (see org.eclipse.ui.internal.Workbench). */
package org.eclipse.ui;

public interface IWorkbenchWindow {
	IWorkbenchPage getActivePage();
}
