/*
 * Stand-in for the weaving editor framework's extension manager: hands out a new instance of the
 * item provider registered for an object's class, or for its nearest registered supertype.
 * Registration, done by Eclipse's plug-in registry in the host, is the host's part.
 */
package org.eclipse.weaver.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;

public class WeaverExtensionManager {

	private final Map<String, Class<?>> providers = new HashMap<String, Class<?>>();

	public void registerProvider(String className, Class<?> providerClass) {
		providers.put(className, providerClass);
	}

	/** A new provider for the object, or null when none is registered for its classes. */
	public Object getProviderImplementationClass(EObject object) throws ReflectiveOperationException {
		List<EClass> classes = new ArrayList<EClass>(object.eClass().getEAllSuperTypes());
		classes.add(object.eClass());
		Collections.reverse(classes);
		for (EClass eClass : classes) {
			Class<?> provider = providers.get(eClass.getName());
			if (provider != null) {
				return provider.getDeclaredConstructor().newInstance();
			}
		}
		return null;
	}
}
