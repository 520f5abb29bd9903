/* Stand-in for the ATL engine's EMF model: a model whose extent is an EMF resource. */
package org.eclipse.m2m.atl.drivers.emf4atl;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import org.eclipse.emf.ecore.ENamedElement;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.m2m.atl.engine.vm.nativelib.ASMModel;

public class ASMEMFModel extends ASMModel {

	private final Resource extent;

	public ASMEMFModel(Resource extent, ASMModel metamodel) {
		super(metamodel);
		this.extent = extent;
	}

	public Resource getExtent() {
		return extent;
	}

	/** The elements of the extent whose class has that name. */
	public Set<ASMEMFModelElement> getElementsByType(String typeName) {
		Set<ASMEMFModelElement> elements = new LinkedHashSet<ASMEMFModelElement>();
		for (Iterator<EObject> i = extent.getAllContents(); i.hasNext();) {
			EObject object = i.next();
			if (object.eClass().getName().equals(typeName)) {
				elements.add(new ASMEMFModelElement(object));
			}
		}
		return elements;
	}

	/** The named element of the extent (a classifier of a metamodel), or null. */
	public ASMEMFModelElement findModelElement(String name) {
		for (Iterator<EObject> i = extent.getAllContents(); i.hasNext();) {
			EObject object = i.next();
			if (object instanceof ENamedElement && name.equals(((ENamedElement) object).getName())) {
				return new ASMEMFModelElement(object);
			}
		}
		return null;
	}
}
