/*
 * Stand-in for the weaving editor framework's weaving-model initialisation: for a new weaving
 * model, its root gets a reference element for each woven model.
 */
package org.eclipse.weaver.extension.init;

import java.util.List;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.weaver.core.WeaverModelManager;

public class WeaverInitialize {

	private WeaverModelManager modelManager;

	public WeaverModelManager getModelManager() {
		return modelManager;
	}

	public void setModelManager(WeaverModelManager modelManager) {
		this.modelManager = modelManager;
	}

	public void setWModelName(String wModelName) {
	}

	/**
	 * For a new model: the root gets, in its reference wReferenceNames[i], an element of class
	 * wModelRefClassNames[i] named wModelRef_name[i] that refers to wModelRef_ref[i].
	 */
	public void setWovenModelResources(List wModelRefClassNames, List wReferenceNames, List wModelRef_name,
			List wModelRef_ref, EditingDomain editingDomain, boolean isNew) {
		Resource weavingModel = modelManager.getWeavingModel(editingDomain);
		if (!isNew || weavingModel.getContents().isEmpty()) {
			return;
		}
		EObject root = weavingModel.getContents().get(0);
		for (int i = 0; i < wModelRefClassNames.size(); i++) {
			EClass refClass = (EClass) root.eClass().getEPackage().getEClassifier((String) wModelRefClassNames.get(i));
			EObject ref = EcoreUtil.create(refClass);
			ref.eSet(refClass.getEStructuralFeature("name"), wModelRef_name.get(i));
			ref.eSet(refClass.getEStructuralFeature("ref"), wModelRef_ref.get(i));
			((List) root.eGet(root.eClass().getEStructuralFeature((String) wReferenceNames.get(i)))).add(ref);
		}
	}
}
