/*
 * Stand-in for the Eclipse runtime's Platform: a plug-in's files are the resources on the class
 * path, where each plug-in module keeps its icons, properties and transformations.
 */
package org.eclipse.core.runtime;

import java.net.URL;

public final class Platform {

	private Platform() {
	}

	public static Bundle getBundle(String symbolicName) {
		return new Bundle();
	}

	public static class Bundle {
		/** The URL of that file of the plug-in, or null when it has none. */
		public URL getEntry(String path) {
			return Platform.class.getClassLoader().getResource(path);
		}
	}
}
