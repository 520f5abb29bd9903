/* Stand-in for the weaving editor framework's plug-in: its texts, from its own plugin.properties. */
package org.eclipse.weaver.plugin;

import java.util.ResourceBundle;

public class WeaverPlugin {

	private static final WeaverPlugin plugin = new WeaverPlugin();

	private final ResourceBundle texts = ResourceBundle.getBundle("org.eclipse.weaver.plugin.plugin");

	public static WeaverPlugin getPlugin() {
		return plugin;
	}

	public String getString(String key) {
		return texts.getString(key);
	}
}
