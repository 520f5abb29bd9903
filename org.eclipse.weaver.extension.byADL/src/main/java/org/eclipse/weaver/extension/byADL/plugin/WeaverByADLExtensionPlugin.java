package org.eclipse.weaver.extension.byADL.plugin;

import java.net.URL;
import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * The plug-in of the byADL weaver extension: its texts, from plugin.properties, and its files.
 */
public class WeaverByADLExtensionPlugin {

	private static final WeaverByADLExtensionPlugin plugin = new WeaverByADLExtensionPlugin();

	private final ResourceBundle resourceBundle = ResourceBundle.getBundle("plugin");

	public static WeaverByADLExtensionPlugin getPlugin() {
		return plugin;
	}

	/**
	 * @param path : path of a file of the plug-in, e.g. "icons/search.gif"
	 * @return the URL of that file, or null when the plug-in has none
	 */
	public URL getImage(String path) {
		return WeaverByADLExtensionPlugin.class.getClassLoader().getResource(path);
	}

	public String getString(String key) {
		return resourceBundle.getString(key);
	}

	/**
	 * @return the text of the key with {0}, {1}... replaced by the arguments
	 */
	public String getString(String key, Object... args) {
		return MessageFormat.format(getString(key), args);
	}
}
