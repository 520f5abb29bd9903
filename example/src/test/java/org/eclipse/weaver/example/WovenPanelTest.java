/*
 * Tests the woven-model panels on the sample project and the conversion of a UML profile into
 * Ecore. The first woven panel shows the left metamodel as loaded; the second shows the profile
 * after conversion, with its own label provider and filter. The tests cover expand, collapse and
 * exact-name search, and the graphical-view button, which first creates a diagram through a wizard
 * and then opens it. The last test checks the identifiers that loadModel gives to elements lacking
 * one.
 */
package org.eclipse.weaver.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.XMIResource;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.ui.internal.Workbench;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.PrimitiveType;
import org.eclipse.uml2.uml.Profile;
import org.eclipse.uml2.uml.Stereotype;
import org.eclipse.uml2.uml.UMLFactory;
import org.eclipse.uml2.uml.resource.UMLResource;
import org.eclipse.weaver.extension.byADL.UMLprofile2Metamodel;
import org.eclipse.weaver.extension.byADL.providers.ByADLWovenModelLabelProvider;
import org.eclipse.weaver.extension.dually.panel.DUALLyViewerFilter;
import org.eclipse.weaver.extension.panel.DefaultWovenModelPanel;
import org.junit.Test;

/** The woven-model panels' jobs and the profile conversion rules. */
public class WovenPanelTest extends ExampleFixture {

	/**
	 * Indexes the editor's woven-panel list: 0 is the left metamodel and 1 is the profile. This
	 * list is offset by one from panel(), where 0 is the weaving panel.
	 */
	private TreeViewer viewer(int wovenPanel) {
		return (TreeViewer) ((DefaultWovenModelPanel) editor.getWeaverModelPanels().get(wovenPanel)).getViewer();
	}

	@Test
	public void metamodelIsShownAsIsAndProfileConverted() throws Exception {
		open();
		// button fails the test when the tooltip is absent, so these calls check that each panel
		// kind carries its own graphical-view button.
		button(1, "Graphical view of the metamodel");
		button(2, "Graphical view of the profile");
		assertEquals("library", ((EPackage) ((Resource) viewer(0).getInput()).getContents().get(0)).getName());
		Resource profile = (Resource) viewer(1).getInput();
		EPackage adl = (EPackage) profile.getContents().get(0);
		// After conversion the profile resource holds exactly one root EPackage named after the
		// profile. That root contains the copied UML metamodel as its "uml" subpackage.
		assertEquals(1, profile.getContents().size());
		assertEquals("ADL", adl.getName());
		assertEquals("uml", adl.getESubpackages().get(0).getName());
		assertTrue(viewer(1).getLabelProvider() instanceof ByADLWovenModelLabelProvider);
		assertTrue(viewer(1).getFilters()[0] instanceof DUALLyViewerFilter);
	}

	@Test
	public void profileConversionRules() throws Exception {
		open();
		// Builds a small profile in a temporary file. Class comes from the UML metamodel and
		// String from the primitive-types library, both resolved through the pathmaps set up by
		// register.
		Resource uml = new ResourceSetImpl().createResource(URI.createFileURI(temporary.newFile("p.uml").getPath()));
		org.eclipse.uml2.uml.Class metaclass = (org.eclipse.uml2.uml.Class) ((Model) uml.getResourceSet()
				.getResource(URI.createURI(UMLResource.UML_METAMODEL_URI), true).getContents().get(0)).getOwnedType("Class");
		PrimitiveType string = (PrimitiveType) ((Model) uml.getResourceSet()
				.getResource(URI.createURI(UMLResource.UML_PRIMITIVE_TYPES_LIBRARY_URI), true).getContents().get(0)).getOwnedType("String");
		Profile profile = UMLFactory.eINSTANCE.createProfile();
		profile.setName("Prof");
		uml.getContents().add(profile);
		profile.createMetaclassReference(metaclass);
		Stereotype node = profile.createOwnedStereotype("Node", false);
		// Node extends the Class metaclass and has one attribute typed by Class and one by String.
		// Plain is an ordinary class with no extension.
		node.createExtension(metaclass, false);
		node.createOwnedAttribute("target", metaclass);
		node.createOwnedAttribute("label", string);
		profile.createOwnedClass("Plain", false);
		uml.save(null);

		// Reloaded in a fresh resource set, so the converter reads the saved form rather than the
		// objects built above.
		Resource input = new ResourceSetImpl().getResource(uml.getURI(), true);
		new UMLprofile2Metamodel().convertUmlInput(input);
		EPackage converted = (EPackage) input.getContents().get(0);
		assertEquals(1, input.getContents().size());
		assertEquals("Prof", converted.getName());
		// The converted package's namespace URI is the URI of the resource it came from.
		assertEquals(uml.getURI().toString(), converted.getNsURI());
		EPackage copy = converted.getESubpackages().get(0);
		EClass copyClass = (EClass) copy.getEClassifier("Class");
		EClass stereotype = (EClass) converted.getEClassifier("Node");
		// The extension becomes a supertype pointing at the copied Class, and the base_Class end
		// does not survive as a feature.
		assertEquals(Arrays.asList(copyClass), stereotype.getESuperTypes());
		assertNull(stereotype.getEStructuralFeature("base_Class"));
		// Types that referred to the UML metaclass now refer to its copy.
		assertSame(copyClass, stereotype.getEStructuralFeature("target").getEType());
		assertTrue(((EClass) converted.getEClassifier("Plain")).getESuperTypes().isEmpty());
		// UML primitives map to Ecore types: String to EString, Boolean to EBoolean, and both
		// Integer and UnlimitedNatural to EInt.
		assertSame(EcorePackage.Literals.ESTRING, ((EClass) copy.getEClassifier("NamedElement")).getEStructuralFeature("name").getEType());
		assertSame(EcorePackage.Literals.EBOOLEAN, ((EClass) copy.getEClassifier("Classifier")).getEStructuralFeature("isAbstract").getEType());
		assertSame(EcorePackage.Literals.EINT, ((EClass) copy.getEClassifier("LiteralInteger")).getEStructuralFeature("value").getEType());
		assertSame(EcorePackage.Literals.EINT, ((EClass) copy.getEClassifier("LiteralUnlimitedNatural")).getEStructuralFeature("value").getEType());
	}

	@Test
	public void collapseExpandAndSearchByExactName() throws Exception {
		open();
		click(button(2, "Expand all"));
		assertTrue(tree(2).getItem(0).getExpanded());
		click(button(2, "Collapse all"));
		assertFalse(tree(2).getItem(0).getExpanded());

		// "component" finds "Component" while "compo" finds nothing, so the woven search matches
		// whole names and ignores case.
		answer("component", "OK", null);
		click(button(2, "Search an element"));
		// panel(2) and viewer(1) are the same profile panel.
		EClass found = (EClass) viewer(1).getStructuredSelection().getFirstElement();
		assertEquals("Component", found.getName());
		assertEquals("ADL", found.getEPackage().getName());

		answer("compo", "OK", () -> answer(null, "OK", null));
		click(button(2, "Search an element"));
		assertEquals("Element not found: Element not found", dialogs.get(dialogs.size() - 1));
	}

	@Test
	public void graphicalViewCreatesTheDiagramThenOpensIt() throws Exception {
		open();
		// First click: no diagram exists, so a wizard opens and Finish creates left.ecore_diagram
		// next to the model. Second click: the file exists, so it opens without a dialog.
		answer(null, "Finish", null);
		click(button(1, "Graphical view of the metamodel"));
		assertTrue(new File(project, "left.ecore_diagram").isFile());
		click(button(1, "Graphical view of the metamodel"));
		// The workbench records the last opened input and editor id, which these checks read.
		assertEquals("left.ecore_diagram", Workbench.getInstance().getOpenedInput().getFile().getName());
		assertEquals("org.eclipse.gmf.ecore.part.EcoreDiagramEditorID", Workbench.getInstance().getOpenedEditorId());

		answer(null, "Finish", null);
		click(button(2, "Graphical view of the profile"));
		assertTrue(new File(project, "profile.umlprofile_diagram").isFile());
		click(button(2, "Graphical view of the profile"));
		assertEquals("profile.umlprofile_diagram", Workbench.getInstance().getOpenedInput().getFile().getName());
		assertEquals("org.eclipse.uml2.diagram.profile.part.UMLDiagramEditorID", Workbench.getInstance().getOpenedEditorId());
	}

	@Test
	public void graphicalViewOfAModelWithoutRootShowsAnError() throws Exception {
		open();
		// Overwrites the model with an XMI document that has no root object, after the panel has
		// already shown the original.
		Files.writeString(new File(project, "left.ecore").toPath(),
				"<?xml version=\"1.0\" encoding=\"UTF-8\"?><xmi:XMI xmi:version=\"2.0\" xmlns:xmi=\"http://www.omg.org/XMI\"/>");
		answer(null, "OK", null);
		click(button(1, "Graphical view of the metamodel"));
		assertEquals("Resource error: Model file loading failed", dialogs.get(0));
	}

	@Test
	public void identifiersGoToElementsWithoutAnXmiIdAndFragmentModelsStayUnchanged() throws Exception {
		open();
		// Only pkg and named get explicit XMI ids; unnamed has none.
		XMIResource model = new XMIResourceImpl(URI.createPlatformResourceURI("/sample/ids.xmi", true));
		EPackage pkg = EcoreFactory.eINSTANCE.createEPackage();
		EClass named = EcoreFactory.eINSTANCE.createEClass(), unnamed = EcoreFactory.eINSTANCE.createEClass();
		pkg.getEClassifiers().addAll(Arrays.asList(named, unnamed));
		model.getContents().add(pkg);
		model.setID(pkg, "pkg");
		model.setID(named, "EClass1");
		DefaultWovenModelPanel panel = (DefaultWovenModelPanel) editor.getWeaverModelPanels().get(0);
		panel.loadModel(model, editor.getXmlFile(), "left");
		assertEquals("pkg", model.getID(pkg));
		assertEquals("EClass1", model.getID(named));
		// The missing id is the class name plus the first free number: EClass1 is taken, so the
		// new one is EClass2. Existing ids stay as they were.
		assertEquals("EClass2", model.getID(unnamed));

		// An .ecore resource addresses elements by fragment paths such as "//Book", and loadModel
		// leaves those unchanged without showing a dialog.
		Resource left = new ResourceSetImpl().getResource(URI.createPlatformResourceURI("/sample/left.ecore", true), true);
		panel.loadModel(left, editor.getXmlFile(), "left");
		assertSame(left, panel.getViewer().getInput());
		assertEquals("//Book", left.getURIFragment(((EPackage) left.getContents().get(0)).getEClassifier("Book")));
		assertTrue(dialogs.isEmpty());
	}
}
