/* Stand-in for the Eclipse IDE's workspace file (see ResourcesPlugin). */
package org.eclipse.core.resources;

public interface IFile extends IResource {
}
