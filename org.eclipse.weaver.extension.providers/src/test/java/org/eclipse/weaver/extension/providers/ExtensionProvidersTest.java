/*
 * Tests the weaving-element item providers and the woven-models factory without any UI. Before
 * each test, an in-memory weaving model is built from the core weaving.ecore: a WModel root
 * holding a link with one end, an association end, and a model reference holding an element
 * reference that the end points to. Providers are then registered and composed as WeaverExample
 * does. The tests check child filtering, new-child menus, identifier assignment, label prefixes,
 * property categories and reflective labels.
 */
package org.eclipse.weaver.extension.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.XMIResource;
import org.eclipse.emf.ecore.xmi.impl.EcoreResourceFactoryImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;
import org.eclipse.emf.edit.command.CommandParameter;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;
import org.eclipse.weaver.core.WeaverExtensionManager;
import org.eclipse.weaver.core.WeaverModelManager;
import org.eclipse.weaver.providers.WeaverAdapterFactory;
import org.junit.Before;
import org.junit.Test;

/** The weaving-element providers and the woven models' factory. */
public class ExtensionProvidersTest {

	/**
	 * Never saved; it only supplies the XMI ids that the providers read and write.
	 */
	private final XMIResource model = new XMIResourceImpl(URI.createURI("platform:/resource/p/w.amw"));

	private final ComposedAdapterFactory factory = new ComposedAdapterFactory();

	private EPackage weaving;

	private EObject root, link, end, modelRef, elementRef;

	/**
	 * Creates an instance of the named weaving metaclass and appends it to a many-valued feature
	 * of its container.
	 */
	private EObject create(String className, EObject container, String feature) {
		EObject object = EcoreUtil.create((EClass) weaving.getEClassifier(className));
		((List) container.eGet(container.eClass().getEStructuralFeature(feature))).add(object);
		return object;
	}

	private WElementItemProvider provider(EObject object) {
		// Adapting through the composed factory reaches the weaver factory, which yields a
		// WElementItemProvider for these classes.
		return (WElementItemProvider) factory.adapt(object, IItemLabelProvider.class);
	}

	@Before
	public void createWeavingModel() throws Exception {
		Resource metamodel = new EcoreResourceFactoryImpl().createResource(
				URI.createURI(WeaverModelManager.class.getResource("weaving.ecore").toString()));
		metamodel.load(null);
		weaving = (EPackage) metamodel.getContents().get(0);
		root = EcoreUtil.create((EClass) weaving.getEClassifier("WModel"));
		model.getContents().add(root);
		link = create("WLink", root, "ownedElement");
		end = create("WLinkEnd", link, "end");
		create("WAssociationEnd", root, "ownedElement");
		modelRef = create("WModelRef", root, "wovenModel");
		elementRef = create("XMIElementRef", modelRef, "ownedElementRef");
		// Links the end to the element reference, so the end's properties also include the
		// reference's.
		end.eSet(end.eClass().getEStructuralFeature("element"), elementRef);

		WeaverExtensionManager extensions = new WeaverExtensionManager();
		extensions.registerProvider("WElement", WElementItemProvider.class);
		extensions.registerProvider("XMIElementRef", XMIElementRefItemProvider.class);
		WeaverAdapterFactory weaverFactory = new WeaverAdapterFactory(extensions);
		weaverFactory.setComposedFactory(factory);
		factory.addAdapterFactory(weaverFactory);
	}

	@Test
	public void childrenAndNewChildMenuHideRefsModelsAndEndsUnderAModel() {
		// The root shows only the link, not the association end or model reference. The model
		// reference shows none of its element references.
		assertEquals(Arrays.asList(link), new ArrayList<Object>(provider(root).getChildren(root)));
		assertEquals(Arrays.asList(end), new ArrayList<Object>(provider(link).getChildren(link)));
		assertTrue(provider(modelRef).getChildren(modelRef).isEmpty());

		List<String> offered = new ArrayList<String>();
		for (Object descriptor : provider(root).getNewChildDescriptors(root, null, null)) {
			offered.add(((EObject) ((CommandParameter) descriptor).getValue()).eClass().getName());
		}
		// The root offers only WLink; a link offers WLinkEnd and WAssociationEnd, in that order.
		assertEquals(Arrays.asList("WLink"), offered);
		offered.clear();
		for (Object descriptor : provider(link).getNewChildDescriptors(link, null, null)) {
			offered.add(((EObject) ((CommandParameter) descriptor).getValue()).eClass().getName());
		}
		assertEquals(Arrays.asList("WLinkEnd", "WAssociationEnd"), offered);
	}

	@Test
	public void changedElementWithoutIdGetsTheFirstFreeClassNumber() {
		// Adapting the link attaches its provider, which is what lets the later name change
		// trigger an identifier.
		provider(link);
		// With WLink1 taken by the root, the link's first change gives it WLink2. A second change
		// keeps the id it already has.
		model.setID(root, "WLink1");
		link.eSet(link.eClass().getEStructuralFeature("name"), "l");
		assertEquals("WLink2", model.getID(link));
		link.eSet(link.eClass().getEStructuralFeature("name"), "m");
		assertEquals("WLink2", model.getID(link));
	}

	@Test
	public void textsArePrefixedByTheContainingReference() {
		link.eSet(link.eClass().getEStructuralFeature("name"), "l");
		// Text is the containing feature in angle brackets, then the class and the name. The root
		// has no container, so it gets no prefix.
		assertEquals("<ownedElement> WLink l", provider(link).getText(link));
		assertEquals("WModel", provider(root).getText(root));
		EReference ownedElement = (EReference) root.eClass().getEStructuralFeature("ownedElement");
		ownedElement.getEAnnotations().add(EcoreFactory.eINSTANCE.createEAnnotation());
		// Once the containing reference carries an annotation, the brackets are doubled, both in
		// labels and in the create-child menu.
		assertEquals("<<ownedElement>> WLink l", provider(link).getText(link));
		assertTrue(provider(root).getCreateChildText(root, ownedElement, link, null).startsWith("<<ownedElement>> "));
		assertTrue(provider(modelRef).getCreateChildText(modelRef, modelRef.eClass().getEStructuralFeature("ownedElementRef"),
				elementRef, null).startsWith("<ownedElementRef> "));
	}

	@Test
	public void propertiesAreFlatOrNestedReadOnlyRefs() {
		List<String> categories = new ArrayList<String>();
		for (Object each : provider(root).getPropertyDescriptors(root)) {
			IItemPropertyDescriptor descriptor = (IItemPropertyDescriptor) each;
			categories.add(descriptor.getCategory(root) + (descriptor.canSetProperty(root) ? "" : "!"));
		}
		// The root's own property is editable under "_WModel". The others are read-only (marked
		// "!"): two have no category, and two belong to the model reference, grouped under its
		// identifier WModelRef1.
		assertEquals(Arrays.asList("_WModel", "null!", "null!", "WModelRef1!", "WModelRef1!"), categories);

		categories.clear();
		for (Object each : provider(end).getPropertyDescriptors(end)) {
			categories.add(((IItemPropertyDescriptor) each).getCategory(end));
		}
		// The end's own properties fall under "_WLinkEnd", and the referenced element's under
		// "XMIElementRef".
		assertEquals(Arrays.asList("_WLinkEnd", "_WLinkEnd", "XMIElementRef", "XMIElementRef"), categories);
	}

	@Test
	public void elementRefProviderIsItsElementsXmiIdentifier() {
		XMIElementRefItemProvider provider = (XMIElementRefItemProvider) factory.adapt(elementRef, IItemLabelProvider.class);
		assertSame(elementRef, provider.getTarget());
		provider.setID("R1");
		// setID writes the XMI id into the resource, and getID reads it back.
		assertEquals("R1", model.getID(elementRef));
		assertEquals("R1", provider.getID());
	}

	@Test
	public void wovenModelsFactoryGivesReflectiveProvidersOfAnyMetamodel() {
		EClass book = EcoreFactory.eINSTANCE.createEClass();
		book.setName("Book");
		// EClass has no generated provider in this factory; the reflective one labels it "EClass
		// Book".
		Object provider = new WovenModelsAdapterFactory().adapt(book, IItemLabelProvider.class);
		assertTrue(provider instanceof WovenElementItemProvider);
		assertEquals("EClass Book", ((IItemLabelProvider) provider).getText(book));
	}
}
