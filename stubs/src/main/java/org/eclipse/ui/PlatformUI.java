/* Stand-in for the Eclipse IDE's access to the workbench (see org.eclipse.ui.internal.Workbench). */
package org.eclipse.ui;

import org.eclipse.ui.internal.Workbench;

public final class PlatformUI {

	private PlatformUI() {
	}

	public static IWorkbench getWorkbench() {
		return Workbench.getInstance();
	}
}
