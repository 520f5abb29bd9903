/* Stand-in for the weaving editor framework's model utilities: packages and class membership. */
package org.eclipse.weaver.plugin.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.resource.Resource;

public final class WeaverUtil {

	private WeaverUtil() {
	}

	/** Every package of the resource, subpackages included. */
	public static List getAllPackages(Resource resource) {
		List packages = new ArrayList();
		if (resource != null) {
			for (Iterator i = resource.getAllContents(); i.hasNext();) {
				Object object = i.next();
				if (object instanceof EPackage) {
					packages.add(object);
				}
			}
		}
		return packages;
	}

	/** Every package of the metamodel that the object's class belongs to. */
	public static List getMetamodelPackages(EObject object) {
		return getAllPackages(object.eClass().getEPackage().eResource());
	}

	/** True when the object's class, or one of its supertypes, is the class of that name in the packages. */
	public static boolean isInstanceOf(EObject object, String className, List packages) {
		for (Object each : packages) {
			EClassifier classifier = ((EPackage) each).getEClassifier(className);
			if (classifier instanceof EClass && ((EClass) classifier).isSuperTypeOf(object.eClass())) {
				return true;
			}
		}
		return false;
	}
}
