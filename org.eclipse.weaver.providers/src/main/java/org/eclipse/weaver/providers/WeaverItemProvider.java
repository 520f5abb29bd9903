/*
 * Reflective item provider used when no registered provider exists. It adds a name-based feature
 * test and a search for concrete subclasses across every package reachable from a class's
 * resource. It reports itself as the adapter for any WeaverAdapterFactory, which lets that
 * factory's adapt call find and reuse it.
 */
package org.eclipse.weaver.providers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.provider.IEditingDomainItemProvider;
import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.eclipse.emf.edit.provider.IItemPropertySource;
import org.eclipse.emf.edit.provider.IStructuredItemContentProvider;
import org.eclipse.emf.edit.provider.ITreeItemContentProvider;
import org.eclipse.emf.edit.provider.ReflectiveItemProvider;
import org.eclipse.weaver.plugin.util.WeaverUtil;

public class WeaverItemProvider extends ReflectiveItemProvider implements
		IEditingDomainItemProvider, IStructuredItemContentProvider,
		ITreeItemContentProvider, IItemLabelProvider, IItemPropertySource {

	/**
	 * Constructor for WeaverItemProvider.
	 * @param adapterFactory AdapterFactory
	 */
	public WeaverItemProvider(AdapterFactory adapterFactory) {
		super(adapterFactory);
			}
	
	
	
	/**
	 * Compares simple names only: for a container of class Task and a feature named owner, the
	 * arguments ("owner", "Task") give true.
	 */
	protected boolean isChoosenFeature(EObject eContainerObj, EStructuralFeature eFeature, String aFeatName , String aObjName){
		/**
		 * True if the container's class is named aObjName and the 
		 * feature is named aFeatName. 
		 */
		if(eContainerObj.eClass().getName().equals(aObjName)){
			if(eFeature.getName().equals(aFeatName)) return true;
			else return false;
		}
		else return false;
		
		
	}
	
	public boolean isAdapterForType(Object type) {
		return type instanceof WeaverAdapterFactory;
	}

	protected List getAllConcreteSubclasses(EClass eClass) {

		allRoots = new ArrayList();
		allEClasses = new ArrayList();

		// The inherited result lists are reset on each call. The root container of eClass must be
		// an EPackage or this cast throws, and that package's resource decides which packages are
		// searched.
		EPackage pkg = (EPackage) EcoreUtil.getRootContainer(eClass);
		/**
		 * Search for classes in all packages of the resource.
		 */
		allRoots = WeaverUtil.getAllPackages(pkg.eResource());

		for (Iterator pkgs = allRoots.iterator(); pkgs.hasNext();) {

			EPackage apkg = (EPackage) pkgs.next();

			for (Iterator iterator = apkg.eAllContents(); iterator.hasNext();) {
				EObject eObj = (EObject) iterator.next();

				// isSuperTypeOf also holds for eClass itself, so a concrete eClass is in the
				// result. For example, concrete A, abstract B extends A and concrete C extends B
				// give A and C, each once, in package and content order.
				if (eObj instanceof EClass
						&& !((EClass) eObj).isAbstract()
						&& eClass.isSuperTypeOf((EClass) eObj)
						&& !allEClasses.contains(eObj)) {
					allEClasses.add((EClass) eObj);
				}

			}

		}

		return allEClasses;

	}

	
}
