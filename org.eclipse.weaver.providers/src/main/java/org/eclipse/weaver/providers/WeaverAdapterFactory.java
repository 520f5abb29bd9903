/*
 * Supplies EMF item providers for model objects. An EObject gets the provider registered for it in
 * the extension manager, or a reflective WeaverItemProvider if none is registered, and each new
 * provider receives the composed factory. Every adapt call is keyed by the factory itself rather
 * than by the requested type.
 */
package org.eclipse.weaver.providers;

import java.util.ArrayList;
import java.util.Collection;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterFactoryImpl;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.edit.provider.IEditingDomainItemProvider;
import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.eclipse.emf.edit.provider.IItemPropertySource;
import org.eclipse.emf.edit.provider.IStructuredItemContentProvider;
import org.eclipse.emf.edit.provider.ITableItemLabelProvider;
import org.eclipse.emf.edit.provider.ITreeItemContentProvider;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.internal.Workbench;
import org.eclipse.weaver.core.WeaverExtensionManager;
import org.eclipse.weaver.editors.interfaces.IWeaverItemProvider;
import org.eclipse.weaver.plugin.WeaverPlugin;

public class WeaverAdapterFactory extends AdapterFactoryImpl {

	protected Collection supportedTypes = new ArrayList();
	private ComposedAdapterFactory composedFactory = null;
	private WeaverExtensionManager weaverExtensions = null;

	/**
	 * Constructor for WeaverAdapterFactory.
	 * @param extensions
	 */
	public WeaverAdapterFactory (WeaverExtensionManager extensions) {
		
		supportedTypes.clear();
		supportedTypes.add(IItemLabelProvider.class);
		supportedTypes.add(ITreeItemContentProvider.class);
		supportedTypes.add(IItemPropertySource.class);
		supportedTypes.add(IStructuredItemContentProvider.class);
		supportedTypes.add(IEditingDomainItemProvider.class);
		supportedTypes.add(ITableItemLabelProvider.class);
		supportedTypes.add(IIdentifierAdapter.class);
		weaverExtensions = extensions;
	

	}
		
	/**
	 * Set this before adapters are created: createAdapter passes the value to each new provider,
	 * and providers made earlier keep the old value, which is null at first.
	 */
	public void setComposedFactory(ComposedAdapterFactory factory){
		this.composedFactory = factory;
	}
	
	/**
	 * @see org.eclipse.emf.common.notify.AdapterFactory#createAdapter(Notifier)
	 */
	public Adapter createAdapter (Notifier target) {

		try {
			if (target instanceof EObject) {
				EObject eObj = (EObject) target;
				// A non-null provider must implement both IWeaverItemProvider and Adapter;
				// otherwise the cast throws, and the catch below leads to a null return.
				Object provider = weaverExtensions.getProviderImplementationClass(eObj);
				if(provider!=null){
					((IWeaverItemProvider)provider).setAdapterFactory(composedFactory);
					return (Adapter)provider;
				}else{
					return new WeaverItemProvider(composedFactory);
				}
			}
		} catch (Exception e) {
			// Failures are shown in an error dialog with the exception message; non-EObject
			// targets also end with null.
			MessageDialog.openError(Workbench.getInstance().getDisplay()
					.getActiveShell(), WeaverPlugin.getPlugin().getString("_UI_error_label"),
					e.getMessage());
		}
		return null;
	}

	/**
	 * @see org.eclipse.emf.common.notify.AdapterFactory#isFactoryForType(Object)
	 */
	public boolean isFactoryForType(Object type) {
		if (type instanceof EObject || supportedTypes.contains(type)) {
			return true;
		}
		return false;
	}
	
	  public Adapter adapt (Notifier notifier, Object type) {
		    // The base lookup reuses an attached adapter whose isAdapterForType accepts this
		    // factory, as WeaverItemProvider does, before it creates a new one.
		    return super.adapt (notifier, this);
		  }

}
