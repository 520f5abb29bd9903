/*
 * Labels woven-model panel items through the item providers of the adapter factory it is given,
 * adding nothing of its own.
 */
package org.eclipse.weaver.extension.byADL.providers;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryLabelProvider;

/**
 * Label provider of the woven model panels.
 */
public class ByADLWovenModelLabelProvider extends AdapterFactoryLabelProvider {

	public ByADLWovenModelLabelProvider(AdapterFactory adapterFactory) {
		super(adapterFactory);
	}
}
