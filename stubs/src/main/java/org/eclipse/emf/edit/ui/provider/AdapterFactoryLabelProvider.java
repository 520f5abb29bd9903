/*
 * Small working replacement for EMF edit.ui's label provider (not served): texts and images come
 * from the item providers of an adapter factory; an image given as a URL or URI is loaded once.
 */
package org.eclipse.emf.edit.ui.provider;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class AdapterFactoryLabelProvider extends LabelProvider {

	protected AdapterFactory adapterFactory;

	private final Map<String, Image> images = new HashMap<String, Image>();

	public AdapterFactoryLabelProvider(AdapterFactory adapterFactory) {
		this.adapterFactory = adapterFactory;
	}

	private IItemLabelProvider labelProvider(Object object) {
		Object provider = adapterFactory.adapt(object, IItemLabelProvider.class);
		return provider instanceof IItemLabelProvider ? (IItemLabelProvider) provider : null;
	}

	public String getText(Object object) {
		IItemLabelProvider provider = labelProvider(object);
		return provider == null ? String.valueOf(object) : provider.getText(object);
	}

	public Image getImage(Object object) {
		IItemLabelProvider provider = labelProvider(object);
		Object image = provider == null ? null : provider.getImage(object);
		// Only URL and URI images are loaded in this stub, unlike EMF, which also converts image
		// descriptors and composed images through its image registry.
		if (!(image instanceof URL || image instanceof org.eclipse.emf.common.util.URI)) {
			return null;
		}
		return images.computeIfAbsent(image.toString(), key -> {
			try {
				return ImageDescriptor.createFromURL(new URL(key)).createImage(false);
			} catch (java.net.MalformedURLException e) {
				return null;
			}
		});
	}

	public void dispose() {
		images.values().forEach(image -> { if (image != null) image.dispose(); });
		images.clear();
		super.dispose();
	}
}
