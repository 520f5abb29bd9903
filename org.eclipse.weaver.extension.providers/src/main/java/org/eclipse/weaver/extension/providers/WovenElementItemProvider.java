/*
 * Provides EMF reflective tree, label, table-label and property support for woven model elements,
 * all taken from the reflective base class with the given adapter factory. The override of
 * getChildrenFeatures only delegates to the superclass, so children are the same as EMF's
 * reflective defaults.
 */
package org.eclipse.weaver.extension.providers;

import java.util.Collection;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.edit.provider.IEditingDomainItemProvider;
import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.eclipse.emf.edit.provider.IItemPropertySource;
import org.eclipse.emf.edit.provider.IStructuredItemContentProvider;
import org.eclipse.emf.edit.provider.ITableItemLabelProvider;
import org.eclipse.emf.edit.provider.ITreeItemContentProvider;
import org.eclipse.emf.edit.provider.ReflectiveItemProvider;

/**
 * Reflective item provider used for woven model elements.
 */
public class WovenElementItemProvider extends ReflectiveItemProvider implements IEditingDomainItemProvider, IStructuredItemContentProvider, ITreeItemContentProvider, IItemLabelProvider, IItemPropertySource, ITableItemLabelProvider {
  /**
   * This constructs an instance from a factory.
   */
  public WovenElementItemProvider(AdapterFactory adapterFactory) {
    super(adapterFactory);
  }

  protected Collection getChildrenFeatures(Object object) {
    // Returns the superclass result unchanged.
    return super.getChildrenFeatures(object);
  }



}
