package org.eclipse.weaver.providers;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.ecore.resource.Resource;

/**
 * This class is implemented in order to get Resource (Doc) Ids. 
 * 
 * Resource-specific ID adapter. The Resource specific adapter holds the resource and adds 
 * functionality to getID() method. 
 */
public class ResourceIdentifierAdapter implements IIdentifierAdapter {

	private Object ID = null;
	private Resource resource = null;
	
	/**
	 * Constructor with resource to be adapted. 
	 * @param res: resource object to be adapted. 
	 */
	public ResourceIdentifierAdapter (Resource res) {
		this.resource = res;
	}
	
	/**
	 *  Sets the given ID; if it is null, the ID is calculated from the resource URI.  
	 *  @param obj: String ID.
	 */
	public void setID(Object obj) {
		// Null keeps the cached ID, or derives one from the URI if none is cached yet.
		if(obj == null){
			ID = getID();
		}
		else  ID = obj;
	}

	/**
	 * Create an ID based on resource URI's toString
	 * @return: resource relative ID, here toString of URI
	 */
	public Object getID() {
		if(ID==null){
			// For example, "platform:/resource/proj/a.xmi" gives "/proj/a.xmi". URIs without that
			// text are used whole.
			if(resource.getURI().toString().indexOf("platform:/resource")== -1){
				ID = resource.getURI().toString();
			}else{
				ID = resource.getURI().toString().substring("platform:/resource".length());
			}
		}
		return ID;
	}
	
	/**
	 * Same computation as getID, and it shares the same cache.
	 */
	public Object getID2() {
		if(ID==null){
			if(resource.getURI().toString().indexOf("platform:/resource")== -1){
				ID = resource.getURI().toString();
			}else{
				ID = resource.getURI().toString().substring("platform:/resource".length());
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
		// No notifier is held; the resource comes only from the constructor, and setTarget ignores
		// its argument.
		return null;
	}

	public void setTarget(Notifier newTarget) {
		
	}

	public boolean isAdapterForType(Object type) {
	 return false;
	}
	

}
