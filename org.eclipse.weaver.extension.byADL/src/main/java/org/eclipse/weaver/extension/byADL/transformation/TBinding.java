package org.eclipse.weaver.extension.byADL.transformation;

/**
 * Binding of a model of a transformation to a weaving reference.
 */
public class TBinding {

	public boolean isExtraBinding;

	public String weavingReference;

	public String header;

	public String metamodelHeader;
}
