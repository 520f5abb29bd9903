package org.eclipse.weaver.providers;

import org.eclipse.emf.common.notify.Adapter;

/**
 * This is an IIdentifierAdapter interface which is intended to add functionality to eObjects for their IDs. 
 * This is adapted at adapter factory. 
 */

public interface IIdentifierAdapter extends Adapter{
	
	/**
	 * Each implementation decides whether the given value is stored or recomputed.
	 */
	void setID(Object id);
	
	Object getID();


}
