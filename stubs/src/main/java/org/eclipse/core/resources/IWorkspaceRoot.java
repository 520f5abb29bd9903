/* Stand-in for the Eclipse IDE's workspace root (see ResourcesPlugin). */
package org.eclipse.core.resources;

public interface IWorkspaceRoot extends IContainer {
	IProject getProject(String name);
}
