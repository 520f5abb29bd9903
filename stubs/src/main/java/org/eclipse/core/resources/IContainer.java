/* Stand-in for the Eclipse IDE's workspace container (see ResourcesPlugin). */
package org.eclipse.core.resources;

import org.eclipse.core.runtime.IPath;

public interface IContainer extends IResource {
	/** The member at that path below this container, or null when there is none. */
	IResource findMember(String path);

	IResource findMember(String path, boolean includePhantoms);

	IResource findMember(IPath path);
}
