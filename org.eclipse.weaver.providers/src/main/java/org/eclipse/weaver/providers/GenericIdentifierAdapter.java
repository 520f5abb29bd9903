package org.eclipse.weaver.providers;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;

/**
 * This class generates target element IDs. 
 * It does not set the ID. The ID is target's uri fragment. Target
 * is the object that is adapted by this adapter. 
 */
public class GenericIdentifierAdapter implements IIdentifierAdapter{

	private Object ID = null;
	private EObject target = null;
	
	/**
	 * Constructor with object to be adapted. 
	 * 
	 * @param target: object to be adapted 
	 */
	public GenericIdentifierAdapter (EObject target) {
		this.target = target;
	}
	
	/**
	 *  Does not use the given ID, ID is calculated from uri fragment of this object.  
	 *  
	 *  @param obj: String ID, ignored.
	 */
	public void setID(Object obj) {
		
		/**
		 * Get uri fragment from resource and set ID 
		 */
		
		if(target != null){
			// Only XMI resources yield an ID. For any other resource the previously cached ID is
			// kept.
			if(target.eResource() instanceof XMIResourceImpl){
				ID = target.eResource().getURIFragment(target);
			}
		}
	}
	 
	/**
	 * Create an ID. Here ID is the resource (document) relative uri fragment. 
	 * 
	 * @return: resource relative ID
	 */
	public Object getID() {
		
		// Once a fragment is found it is cached and returned on every later call.
		if(ID==null){
			if(target.eResource() instanceof XMIResourceImpl){
				ID = target.eResource().getURIFragment(target);
			}
		}
		return ID;
	}
	
		
	/**
	 * Not used 
	 */
	public void notifyChanged(Notification notification) {
	
	}
	
	public Notifier getTarget() {
		return target;
	}

	public void setTarget(Notifier newTarget) {
		// Any Notifier that is not an EObject makes this cast throw.
		target = (EObject)newTarget;
	}

	public boolean isAdapterForType(Object type) {
	 return false;
	}

	
}
