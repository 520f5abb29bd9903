/* Stand-in for the Eclipse IDE's workspace project (see ResourcesPlugin). */
package org.eclipse.core.resources;

public interface IProject extends IContainer {
}
