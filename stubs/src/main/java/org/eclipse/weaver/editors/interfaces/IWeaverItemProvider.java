/* Stand-in for the weaving editor framework's item provider type: a provider handed its adapter factory. */
package org.eclipse.weaver.editors.interfaces;

import org.eclipse.emf.common.notify.AdapterFactory;

public interface IWeaverItemProvider {
	void setAdapterFactory(AdapterFactory adapterFactory);
}
