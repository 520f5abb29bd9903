package org.eclipse.weaver.extension.byADL.transformation;

import java.util.List;

/**
 * Configuration of one transformation of the TransformationsManager.
 */
public class TransformationConfig {

	public String category;

	/** path of the compiled transformation in the plug-in */
	public String transformation;

	/** added to the name of the file the transformation's result is saved to */
	public String suffix;

	public String description;

	public List<TBinding> bindings;

	public boolean hasConfigurationModel;

	/** the plug-in that holds the transformation */
	public String plugin;
}
