/* Stand-in for the Eclipse IDE's editor site: the shell an editor's dialogs open on. */
package org.eclipse.ui;

import org.eclipse.swt.widgets.Shell;

public interface IEditorSite {
	Shell getShell();
}
