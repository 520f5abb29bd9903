/* Stand-in for the weaving editor framework's base extension plug-in: the URL of one of its images. */
package org.eclipse.weaver.extension.plugin;

import java.net.URL;

public class WeaverBaseExtensionPlugin {

	private static final WeaverBaseExtensionPlugin plugin = new WeaverBaseExtensionPlugin();

	public static WeaverBaseExtensionPlugin getPlugin() {
		return plugin;
	}

	/** The URL of that file of the plug-in, or null. */
	public URL getImage(String path) {
		return WeaverBaseExtensionPlugin.class.getClassLoader().getResource(path);
	}
}
