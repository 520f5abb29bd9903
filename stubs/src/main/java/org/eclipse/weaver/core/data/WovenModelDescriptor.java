/* Stand-in for the weaving editor framework's description of one woven model in a weaving project. */
package org.eclipse.weaver.core.data;

public class WovenModelDescriptor {

	private final String referenceName;

	/** "null" when the woven model is a metamodel. */
	private String modelFile;

	private String metamodelFile;

	public WovenModelDescriptor(String referenceName, String modelFile, String metamodelFile) {
		this.referenceName = referenceName;
		this.modelFile = modelFile;
		this.metamodelFile = metamodelFile;
	}

	public String getReferenceName() {
		return referenceName;
	}

	public String getModelFile() {
		return modelFile;
	}

	public void setModelFile(String modelFile) {
		this.modelFile = modelFile;
	}

	public String getMetamodelFile() {
		return metamodelFile;
	}

	public void setMetamodelFile(String metamodelFile) {
		this.metamodelFile = metamodelFile;
	}
}
