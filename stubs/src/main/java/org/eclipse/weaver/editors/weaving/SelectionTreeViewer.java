/* Stand-in for the weaving editor framework's tree viewer of its panels. */
package org.eclipse.weaver.editors.weaving;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryContentProvider;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryLabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ViewForm;

public class SelectionTreeViewer extends TreeViewer {

	/** A viewer of the adapter factory's item providers, the content of the panel's form. */
	public SelectionTreeViewer(ViewForm form, AdapterFactory adapterFactory) {
		super(form, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
		setContentProvider(new AdapterFactoryContentProvider(adapterFactory));
		setLabelProvider(new AdapterFactoryLabelProvider(adapterFactory));
		form.setContent(getControl());
	}
}
