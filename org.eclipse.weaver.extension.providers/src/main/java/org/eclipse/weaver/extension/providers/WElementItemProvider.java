/*
 * Builds the tree, label, image and property-sheet content for weaver model elements on top of
 * EMF's reflective item provider. Children and new-child menu entries pass through one shared
 * filter that drops reference and model elements. Property descriptors are rebuilt on each request
 * from every structural feature, and the contents of containment lists and of referenced objects
 * are added as read-only decorated entries. Change notifications also give an element with no
 * identifier the first free "<ClassName><n>" id in its XMI resource. Icons come from an optional
 * map of class name to path; without an entry, default images are used.
 */
package org.eclipse.weaver.extension.providers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreEList;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.util.ExtendedMetaData;
import org.eclipse.emf.ecore.xmi.XMIResource;
import org.eclipse.emf.edit.EMFEditPlugin;
import org.eclipse.emf.edit.command.CommandParameter;
import org.eclipse.emf.edit.provider.ComposeableAdapterFactory;
import org.eclipse.emf.edit.provider.IEditingDomainItemProvider;
import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.IItemPropertySource;
import org.eclipse.emf.edit.provider.IStructuredItemContentProvider;
import org.eclipse.emf.edit.provider.ITreeItemContentProvider;
import org.eclipse.emf.edit.provider.ItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.ItemPropertyDescriptorDecorator;
import org.eclipse.emf.edit.provider.ReflectiveItemProvider;
import org.eclipse.weaver.editors.interfaces.IWeaverItemProvider;
import org.eclipse.weaver.extension.plugin.WeaverBaseExtensionPlugin;
import org.eclipse.weaver.extension.plugin.util.WeaverExtensionUtil;
import org.eclipse.weaver.plugin.util.WeaverUtil;
import org.eclipse.weaver.providers.IIdentifierAdapter;
import org.eclipse.weaver.providers.WeaverAdapterFactory;

/**
 * Reflective item provider for weaver model elements.
 */
public class WElementItemProvider extends ReflectiveItemProvider implements IEditingDomainItemProvider, IStructuredItemContentProvider, ITreeItemContentProvider, IItemLabelProvider, IItemPropertySource, IWeaverItemProvider {
  /**
   * Maps an EClass name to an icon path; it stays null until setIconMap is called.
   */
  private Map icons = null;

  public WElementItemProvider() {
      // Starts with no adapter factory, so setAdapterFactory must be called with a
      // ComposeableAdapterFactory before any property descriptor is built, because those methods
      // cast it.
      super(null);
  }

  /**
   * This sets the item provider factory of this element.
   */
  public void setAdapterFactory(AdapterFactory adapterFactory) {
    this.adapterFactory = adapterFactory;
  }

  public void setIconMap(Map icons) {
      this.icons = icons;
  }

  public Map getIconMap() {
      return this.icons;
  }

  public String getIconPath(String element) {
      try {
          // If no icon map has been set, the NullPointerException is caught and null is returned,
          // so callers fall back to the default image.
          return (String) icons.get(element);
      } catch (Exception e) {
          return null;
      }
  }

  public Object getImage(Object object) {
    EObject eObject = (EObject) object;
    EClass eClass = eObject.eClass();
    String name = eClass.getName();
    String icon = getIconPath(name);
    if (icon != null) {
        // The class name is added as a URI fragment, so elements of different classes that share
        // one icon file still get separate image URIs.
        return URI.createURI(WeaverBaseExtensionPlugin.getPlugin().getImage(icon).toString() + "#" + eClass.getName());
    } else {
        return URI.createURI(getResourceLocator().getImage("full/obj16/Item").toString() + "#" + eClass.getName());
    }
  }

  public Object getCreateChildImage(Object owner, Object feature, Object child, Collection selection) {
    EObject eObject = (EObject)child;
    EClass eClass = eObject.eClass();
    String name = eClass.getName();
    String icon = getIconPath(name);
    if (icon != null) {
        // Unlike getImage, no class-name fragment is added here.
        return URI.createURI(WeaverBaseExtensionPlugin.getPlugin().getImage(icon).toString());
    } else {
        return EMFEditPlugin.INSTANCE.getImage("full/ctool16/CreateChild");
    }
  }

  /**
   * Link ends and association ends are not offered directly under a WModel,
   * and reference elements and models are never offered as children.
   */
  private void setChildrenConstraints(EObject parent, EObject child, Object afectedObj, Collection deleteList) {
      // Link ends and association ends are filtered only when the parent is a WModel. The
      // reference and model kinds below are filtered under any parent.
      if (isInstanceOf(parent, "WModel")) {
          if ((isInstanceOf(child, "WLinkEnd") || isInstanceOf(child, "WAssociationEnd")))
              deleteList.add(afectedObj);
      }

      if ((isInstanceOf(child, "WModelRef")) || isInstanceOf(child, "WElementRef") || isInstanceOf(child, "WRef") || isInstanceOf(child, "WModel"))
          deleteList.add(afectedObj);
  }

  public Collection getChildren(Object object) {
      Collection children = super.getChildren(object);
      Collection deleteList = new ArrayList();
      Iterator i = children.iterator();
      while (i.hasNext()) {
          EObject eChildObj = (EObject)i.next();
          // The child object and the item to delete are the same object here. In
          // collectNewChildDescriptors they differ, since the CommandParameter wrapping the child
          // is what gets removed.
          setChildrenConstraints((EObject)object, eChildObj, eChildObj, deleteList);
      }
      // Deletions are gathered first and removed after the loop, so the collection is not changed
      // while it is being iterated.
      children.removeAll(deleteList);
      return children;
  }


  protected void collectNewChildDescriptors(Collection newChildDescriptors, Object object) {
    // The superclass fills the list first, and the same constraints that filter getChildren then
    // remove entries, so the create-child menu offers no kind that would be hidden from the tree.
    super.collectNewChildDescriptors(newChildDescriptors, object);

    Collection deleteList = new ArrayList();
    Iterator i = newChildDescriptors.iterator();
    while (i.hasNext()) {
        CommandParameter commandMenuObj = (CommandParameter)i.next();
        EObject menuObj = (EObject)commandMenuObj.getValue();
        setChildrenConstraints((EObject)object, menuObj, commandMenuObj, deleteList);
    }

    newChildDescriptors.removeAll(deleteList);
  }

  public boolean isAdapterForType(Object type) {
    // Only instances of WeaverAdapterFactory count as a supported type; other type keys are
    // rejected.
    return type instanceof WeaverAdapterFactory;
  }

  private boolean isInstanceOf(EObject eCurrentObj, String classifierName) {
      return WeaverUtil.isInstanceOf(eCurrentObj, classifierName, WeaverUtil.getMetamodelPackages(eCurrentObj));
  }

  private Resource getResource(EClass eClass) {
      // Assumes the root container of the EClass is an EPackage.
      EPackage pkg = (EPackage) EcoreUtil.getRootContainer(eClass);
      return pkg.eResource();
  }

  protected List getAllConcreteSubclasses(EClass eClass) {
      // These fields come from ReflectiveItemProvider and are replaced on each call, so the result
      // reflects the current set of packages.
      allRoots = new ArrayList();
      allEClasses = new ArrayList();
      allRoots = WeaverUtil.getAllPackages(getResource(eClass));
      Iterator pkgs = allRoots.iterator();
      while (pkgs.hasNext()) {
          EPackage apkg = (EPackage) pkgs.next();
          Iterator i = apkg.eAllContents();
          while (i.hasNext()) {
              EObject eObj = (EObject)i.next();
              if (eObj instanceof EClass) {
                  EClass aClass = (EClass) eObj;
                  // Keeps only concrete classes that eClass is a supertype of, which includes
                  // eClass itself when it is concrete. The contains check stops a class reached
                  // through more than one package from being added twice.
                  if (!aClass.isAbstract() && eClass.isSuperTypeOf(aClass) && !allEClasses.contains(aClass))
                      allEClasses.add(aClass);
              }
          }
      }
      return allEClasses;
  }

  public List getPropertyDescriptors(Object object) {
    return getEElementPropertyDescriptors(object);
  }

  private boolean isValidStructuralFeature(Object object, EStructuralFeature feature) {
      if (object instanceof EObject) {
          EObject eObj = (EObject) object;

          if ((isInstanceOf(eObj, "WLinkEnd") || isInstanceOf(eObj, "WAssociationEnd"))) {
              // The "model" feature is hidden only for link ends and association ends. Every
              // feature of other objects is shown.
              return !feature.getName().equals("model");
          }
      }
      return true;
  }

  public List getEElementPropertyDescriptors(Object object) {
      List descriptors = new ArrayList();

      Iterator i = ((EObject)object).eClass().getEAllStructuralFeatures().iterator();
      while (i.hasNext()) {
          EStructuralFeature eFeature = (EStructuralFeature)i.next();
          if (isValidStructuralFeature(object, eFeature)) {
              // A containment feature gets one heading descriptor plus decorated entries for its
              // list elements. Any other feature gets its own descriptor, and if its current value
              // is an EObject, that object's properties are added after it.
              if ((eFeature instanceof EReference) && ((EReference) eFeature).isContainment())
                  setContainementProperty(((EObject)object).eGet(eFeature), eFeature, descriptors);
              else {
                  descriptors.add(setFlatProperty(object, eFeature));
                  if (((EObject)object).eGet(eFeature) instanceof EObject)
                      setNestedObjectProperties((EObject)((EObject)object).eGet(eFeature), eFeature, descriptors);
              }
          }
      }
      // The rebuilt list replaces the inherited cache on every call, so the cache always matches
      // the object's current values.
      itemPropertyDescriptors = descriptors;
      return itemPropertyDescriptors;
  }

  private Collection setNestedObjectProperties(EObject eObj, EStructuralFeature eFeature, Collection result) {
      new ItemPropertyDescriptor(((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
                                                         getFeatureText(eFeature),
                                                         getResourceLocator().getString("_UI_Property_description", new Object[] { getFeatureText(eFeature), eFeature.getEType().getName() }),
                                                         eFeature, false, ItemPropertyDescriptor.GENERIC_VALUE_IMAGE);
      // Properties are added only when the referenced object is a WElementRef. Their category is
      // the object's class name, and numbering starts from 0.
      result.addAll(getObjectProperties(eObj, "WElementRef", eObj.eClass().getName(), 0));
      return result;
  }

  private ItemPropertyDescriptor setContainementProperty(Object ecoreList, EStructuralFeature eFeature, Collection result) {
      ItemPropertyDescriptor descr = null;
      // Only many-valued containment values arrive as an EcoreEList. A single-valued containment
      // adds nothing here and yields null.
      if (ecoreList instanceof EcoreEList) {
            EcoreEList list = (EcoreEList)ecoreList;
            descr = new ItemPropertyDescriptor(((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
                                               getFeatureText(eFeature),
                                               getResourceLocator().getString("_UI_Property_description", new Object[] { getFeatureText(eFeature), eFeature.getEType().getName() }),
                                               eFeature, false, ItemPropertyDescriptor.GENERIC_VALUE_IMAGE);
            result.add(descr);

            int generatedID = 0;
            Iterator i = list.iterator();
            while (i.hasNext()) {
                generatedID++;
                EObject reference = (EObject)i.next();
                // Each list element that is a WModelRef gets its own category, its class name plus
                // its 1-based position (for example "WModelRef2"), and its numbering starts from
                // 100 plus that position.
                result.addAll(getObjectProperties(reference, "WModelRef", reference.eClass().getName() + generatedID, (100 + generatedID)));
            }
          return descr;
      }
      else return descr;
  }

  /**
   * Creates a descriptor for a single feature, categorised by the owner's class name.
   */
  private ItemPropertyDescriptor setFlatProperty(Object object, EStructuralFeature eFeature) {
      // Single-valued features are settable; many-valued ones are read-only in the sheet. The
      // category is "_" plus the owner's class name.
      return new ItemPropertyDescriptor(((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
                                                         getFeatureText(eFeature),
                                                         getResourceLocator().getString("_UI_Property_description", new Object[] { getFeatureText(eFeature), eFeature.getEType().getName() }),
                                                         eFeature, !eFeature.isMany(), ItemPropertyDescriptor.GENERIC_VALUE_IMAGE,
                                                         "_" + ((EObject)object).eClass().getName());
  }

  private List getObjectProperties(EObject eObj, String objName, String category, int id) {
      List result = new ArrayList();
      // Objects that are not of the named kind yield an empty list.
      if (isInstanceOf(eObj, objName)) {
          List elements = super.getPropertyDescriptors(eObj);
          int generatedID = id;
          Iterator i = elements.iterator();
          while (i.hasNext()) {
              generatedID++;
              ItemPropertyDescriptor descriptor = (ItemPropertyDescriptor)i.next();
              // Each decorator's number is the running counter plus id. With id 0 and three
              // descriptors, the numbers are 1, 2 and 3.
              result.add(new ElementDecorator(eObj, descriptor, (generatedID + id), category));
          }
          return result;
      } else {
          return result;
      }
  }

  public void notifyChanged(Notification notification) {
    // Only standard EMF event types reach the superclass's refresh handling.
    if (notification.getEventType() < Notification.EVENT_TYPE_COUNT) {
        super.notifyChanged(notification);
    }

    // Identifiers are assigned when a notification carries a new value or has a custom event type
    // above the standard range.
    if (notification.getNewValue() != null || notification.getEventType() > Notification.EVENT_TYPE_COUNT) {
        if (notification.getNotifier() instanceof EObject) {
            EObject eObj = (EObject) notification.getNotifier();
            IIdentifierAdapter adapter = WeaverExtensionUtil.createGetIdentifierAdapter(eObj);
            if (adapter.getID() == null) {
                int index = 0;
                // Assumes the element lives in an XMIResource, whose getEObject resolves ids.
                XMIResource res = (XMIResource) eObj.eResource();
                String className = eObj.eClass().getName();

                // find the first free "<ClassName><n>" id in the resource
                do {
                    // Starts at 1 and probes until no object has that id. If "WClass1" is taken
                    // and "WClass2" is free, the element gets "WClass2".
                    index++;
                } while (res.getEObject(className+index) != null);

                adapter.setID(className + index);
            }
        }
    }
  }


  protected Collection getChildrenFeatures(Object object) {
    childrenFeatures = new ArrayList();
    EObject eObject = (EObject)object;
    EClass eClass = eObject.eClass();
    // In mixed content, references are skipped and only feature-map attributes are children.
    if (ExtendedMetaData.INSTANCE.getContentKind(eClass) != ExtendedMetaData.MIXED_CONTENT) {
      for (Iterator i = eClass.getEAllReferences().iterator(); i.hasNext(); ) {
        EReference eReference = (EReference)i.next();
        // Only non-derived containment references that are not grouped in a feature map become
        // children.
        if (eReference.isContainment() &&
            ExtendedMetaData.INSTANCE.getGroup(eReference) == null &&
            !eReference.isDerived()) {
            childrenFeatures.add(eReference);
        }
      }
    }

    for (Iterator i = eClass.getEAllAttributes().iterator(); i.hasNext(); ) {
      EAttribute eAttribute = (EAttribute)i.next();
      if (ExtendedMetaData.INSTANCE.getGroup(eAttribute) == null &&
          (eAttribute.getEType().getInstanceClass() == (featureMapEntryClass == null ? featureMapEntryClass = findFeatureMapEntryClass() : featureMapEntryClass))) {
        childrenFeatures.add(eAttribute);
      }
    }
    return childrenFeatures;
  }

  static Class featureMapEntryClass;

  private static Class findFeatureMapEntryClass() {
    try {
      return Class.forName("org.eclipse.emf.ecore.util.FeatureMap$Entry");
    }
    catch (ClassNotFoundException exception) {
      // A missing EMF core class is reported as a linkage error rather than a checked exception.
      throw new NoClassDefFoundError(exception.getMessage());
    }
  }

  public String getCreateChildText(Object owner, Object feature, Object child, Collection selection) {
    String returnValue = super.getCreateChildText(owner, feature, child, selection);
    if (feature instanceof EReference) {
        EReference ref = (EReference) feature;
        // References that carry at least one annotation and are not derived get a double-angle
        // prefix, for example "<<owner>> WClass". Others get single angles.
        if (ref.getEAnnotations().size() > 0 && !ref.isDerived()) {
            returnValue = "<<" + ref.getName() + ">> " + returnValue;
        } else {
            returnValue = "<" + ref.getName() + "> " + returnValue;
        }
    }
    return returnValue;
  }

  public String getText(Object object) {
      String text = super.getText(object);
      if (object instanceof EObject) {
        EObject eObj = (EObject) object;
        // The prefix follows the same annotation rule as getCreateChildText and uses the reference
        // that contains the object. Root objects keep the plain text.
        if (eObj.eContainingFeature() != null &&
            eObj.eContainingFeature() instanceof EReference) {
            EReference ref = (EReference) eObj.eContainingFeature();
            if (ref.getEAnnotations().size() > 0 && !ref.isDerived()) {
                text = "<<" + ref.getName() + ">> " + text;
            } else {
                text = "<" + ref.getName() + "> " + text;
            }
        }
      }
      return text;
  }

  /**
   * Wraps a descriptor of a nested or contained object so that it shows under a fixed category,
   * has an id made from its number and category (for example "3WElementRef"), and cannot be
   * edited.
   */
  class ElementDecorator extends ItemPropertyDescriptorDecorator {
     int number = 0;
     String category;

     public ElementDecorator(Object obj, IItemPropertyDescriptor descr, int number, String category) {
         super(obj, descr);
         this.number = number;
         this.category = category;
     }

      public String getCategory(Object obj) {
          return category;
      }

      public String getId(Object obj) {
          return number + category;
      }

      public boolean canSetProperty(Object thisObject) {
        // Entries shown for nested objects are always read-only.
        return false;
      }
     
  }


}
