/* Stand-in for the weaving driver of the ATL engine: a weaving model or metamodel as an ATL model. */
package org.eclipse.gmt.weaver.amw4atl;

import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.m2m.atl.drivers.emf4atl.ASMEMFModel;

public class ASMAMWModel extends ASMEMFModel {

	private ASMAMWModel(Resource extent, ASMEMFModel metamodel) {
		super(extent, metamodel);
	}

	public static ASMAMWModel loadASMAMWModel(String name, ASMEMFModel metamodel, Resource extent, Object modelLoader) {
		return new ASMAMWModel(extent, metamodel);
	}
}
