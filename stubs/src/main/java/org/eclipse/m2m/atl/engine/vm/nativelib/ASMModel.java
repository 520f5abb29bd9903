/* Stand-in for the ATL engine's model (the ATL VM is not rebuilt here): a model over its metamodel. */
package org.eclipse.m2m.atl.engine.vm.nativelib;

public abstract class ASMModel {

	private final ASMModel metamodel;

	protected ASMModel(ASMModel metamodel) {
		this.metamodel = metamodel;
	}

	/** The model's metamodel; a metametamodel is its own. */
	public ASMModel getMetamodel() {
		return metamodel == null ? this : metamodel;
	}

	/** The element of the model that has that name, or null. */
	public abstract ASMModelElement findModelElement(String name);
}
