/* Stand-in for the ATL engine's EMF model element: the EObject it wraps. */
package org.eclipse.m2m.atl.drivers.emf4atl;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.m2m.atl.engine.vm.nativelib.ASMModelElement;

public class ASMEMFModelElement extends ASMModelElement {

	private final EObject object;

	public ASMEMFModelElement(EObject object) {
		this.object = object;
	}

	public EObject getObject() {
		return object;
	}
}
