/*
 * Small working replacement for EMF edit.ui's content provider (not served): a viewer's elements
 * and children come from the item providers of an adapter factory, and the viewer is refreshed
 * when they report a change.
 */
package org.eclipse.emf.edit.ui.provider;

import java.util.Collection;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.edit.provider.IChangeNotifier;
import org.eclipse.emf.edit.provider.INotifyChangedListener;
import org.eclipse.emf.edit.provider.IStructuredItemContentProvider;
import org.eclipse.emf.edit.provider.ITreeItemContentProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class AdapterFactoryContentProvider implements ITreeContentProvider, INotifyChangedListener {

	protected AdapterFactory adapterFactory;

	protected Viewer viewer;

	public AdapterFactoryContentProvider(AdapterFactory adapterFactory) {
		this.adapterFactory = adapterFactory;
		if (adapterFactory instanceof IChangeNotifier) {
			((IChangeNotifier) adapterFactory).addListener(this);
		}
	}

	public Object[] getElements(Object object) {
		Object provider = adapterFactory.adapt(object, IStructuredItemContentProvider.class);
		return provider instanceof IStructuredItemContentProvider
				? ((IStructuredItemContentProvider) provider).getElements(object).toArray() : new Object[0];
	}

	public Object[] getChildren(Object object) {
		Collection<?> children = treeProvider(object) == null ? null : treeProvider(object).getChildren(object);
		return children == null ? new Object[0] : children.toArray();
	}

	public boolean hasChildren(Object object) {
		return treeProvider(object) != null && treeProvider(object).hasChildren(object);
	}

	public Object getParent(Object object) {
		return treeProvider(object) == null ? null : treeProvider(object).getParent(object);
	}

	private ITreeItemContentProvider treeProvider(Object object) {
		Object provider = adapterFactory.adapt(object, ITreeItemContentProvider.class);
		return provider instanceof ITreeItemContentProvider ? (ITreeItemContentProvider) provider : null;
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		this.viewer = viewer;
	}

	/**
	 * This stub refreshes the whole viewer at once on the calling thread, unlike EMF, which
	 * schedules a refresh of the affected elements on the display thread.
	 */
	public void notifyChanged(Notification notification) {
		if (viewer != null && viewer.getControl() != null && !viewer.getControl().isDisposed()) {
			viewer.refresh();
		}
	}

	public void dispose() {
		if (adapterFactory instanceof IChangeNotifier) {
			((IChangeNotifier) adapterFactory).removeListener(this);
		}
	}
}
