/* Stand-in for the Eclipse IDE's workspace resource (see ResourcesPlugin). */
package org.eclipse.core.resources;

public interface IResource {
	int FILE = 1;
	int FOLDER = 2;
	int PROJECT = 4;
	int ROOT = 8;

	String getName();

	int getType();

	java.net.URI getLocationURI();
}
