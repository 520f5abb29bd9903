package org.eclipse.weaver.extension.byADL.init;

import java.util.List;

import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.weaver.core.WeaverModelManager;
import org.eclipse.weaver.exception.WeaverException;
import org.eclipse.weaver.extension.init.WeaverInitialize;

/**
 * This class contains methods and attributes required by the Weaver Initialisation
 * 
 */
public class ByADLWeaverInitialize extends WeaverInitialize {
	/**
	 * Method to initialize the weaver.
	 * @param manager : Model Manager referencing this weaving editor.
	 * @param editingDomain :  Editing Domain on which the basic model is contained.
	 * @param wModelName : name of the weaving model.
	 */
	public void initWeaverMetamodel(WeaverModelManager manager, EditingDomain editingDomain, String wModelName,
			List wModelRefClassNames, List wReferenceNames, List wModelRef_name, List wModelRef_ref, boolean isNew){
		
		// The manager must be set first because getModelManager() is read just below.
		this.setModelManager(manager);
		this.setWModelName(wModelName);

		try {
			// The weaving root is created only for a new model whose weaving resource is still
			// empty, so no second root is added.
			if(isNew && getModelManager().getWeavingModel(editingDomain).getContents().isEmpty()){
				//get the current root package only if it does not exist
				manager.helper.createWeavingElementInRes(wModelName,editingDomain);

			}
		} catch (WeaverException e) {
			// A WeaverException is only printed. The woven model resources are still set
			// afterwards.
			e.printStackTrace();
		} 

		//set the model into the model panel
		setWovenModelResources(wModelRefClassNames,wReferenceNames,wModelRef_name,wModelRef_ref,editingDomain,isNew);
	
	}
}
