/*
 * Stand-in for the weaving editor framework's model manager: loads the base weaving metamodel and
 * the weaving model that the metadata names (an empty resource when the file does not exist yet),
 * and creates the weaving model's root.
 */
package org.eclipse.weaver.core;

import java.io.IOException;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.impl.EcoreResourceFactoryImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.weaver.exception.WeaverException;

public class WeaverModelManager {

	public final Helper helper = new Helper();

	private final ResourceSet resourceSet = new ResourceSetImpl();

	private final Resource weavingMetamodel;

	private final Resource weavingModel;

	public WeaverModelManager(WeaverXMLMetadata metadata) throws IOException {
		weavingMetamodel = new EcoreResourceFactoryImpl().createResource(
				URI.createURI(WeaverModelManager.class.getResource("weaving.ecore").toString()));
		weavingMetamodel.load(null);
		EPackage weaving = (EPackage) weavingMetamodel.getContents().get(0);
		resourceSet.getPackageRegistry().put(weaving.getNsURI(), weaving);
		resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put("*", new XMIResourceFactoryImpl());
		URI uri = URI.createPlatformResourceURI(metadata.getWeavingModelPR(), true);
		weavingModel = resourceSet.getURIConverter().exists(uri, null) ? resourceSet.getResource(uri, true)
				: resourceSet.createResource(uri);
	}

	public ResourceSet getResourceSet() {
		return resourceSet;
	}

	public Resource getWeavingMetamodel() {
		return weavingMetamodel;
	}

	public Resource getWeavingModel() {
		return weavingModel;
	}

	public Resource getWeavingModel(EditingDomain editingDomain) {
		return weavingModel;
	}

	public class Helper {
		/** Adds the weaving model's root, a WModel of that name. */
		public EObject createWeavingElementInRes(String name, EditingDomain editingDomain) throws WeaverException {
			EClass wModel = (EClass) ((EPackage) weavingMetamodel.getContents().get(0)).getEClassifier("WModel");
			EObject root = EcoreUtil.create(wModel);
			root.eSet(wModel.getEStructuralFeature("name"), name);
			weavingModel.getContents().add(root);
			return root;
		}
	}
}
