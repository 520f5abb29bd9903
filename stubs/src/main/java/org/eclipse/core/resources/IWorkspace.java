/* Stand-in for the Eclipse IDE's workspace (see ResourcesPlugin). */
package org.eclipse.core.resources;

public interface IWorkspace {
	IWorkspaceRoot getRoot();
}
