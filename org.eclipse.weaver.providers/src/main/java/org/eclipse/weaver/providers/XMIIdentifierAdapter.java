package org.eclipse.weaver.providers;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;

/**
 * This class generates target element IDs in XMI. 
 * The IDs are stored in the XMI resource of the adapted object. 
 */
public class XMIIdentifierAdapter implements IIdentifierAdapter{

	private Object ID = null;
	private EObject target = null;
	
	/**
	 * Constructor with object to be adapted. 
	 * 
	 * @param target: object to be adapted 
	 */
	public XMIIdentifierAdapter (EObject target) {
		this.target = target;
	}
	
	/**
	 * @param obj: String ID 
	 */
	public void setID(Object obj) {
		/** 
		 * Set ID of resource related to the adapted object. 
		 */
		if(target != null){
			// Only XMI resources store IDs, so otherwise neither the resource nor the cache
			// changes. obj must be a String, or the cast throws.
			if(target.eResource() instanceof XMIResourceImpl){
				XMIResourceImpl xmiRes= (XMIResourceImpl) target.eResource();
				xmiRes.setID(target,(String)obj);
				ID = obj;
			}
		}
		
	}
	 
	/**
	 * Get ID of resource related to the adapted object.
	 * 
	 * @return: resource local ID
	 */
	public Object getID() {
		// The resource is asked only while nothing is cached, so a null result is looked up again
		// on the next call.
		if(ID==null && target.eResource() instanceof XMIResourceImpl){
			XMIResourceImpl xmiRes= (XMIResourceImpl) target.eResource();
			ID  = xmiRes.getID(target);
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
		
		// The cached ID belongs to the old target, so it is cleared before switching.
		ID = null;
		target = (EObject)newTarget;
	}

	public boolean isAdapterForType(Object type) {
	 return false;
	}

	
}
