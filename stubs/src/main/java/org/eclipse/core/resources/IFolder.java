/* Stand-in for the Eclipse IDE's workspace folder (see ResourcesPlugin). */
package org.eclipse.core.resources;

public interface IFolder extends IContainer {
}
