/*
 * Tests the editor's start-up and the weaving panel's jobs on the sample project. Covers which
 * panels and tree roots appear, the expand, collapse and search buttons, and how the weaving root
 * is named on open. Also covers how a new weaving model is initialised and what the panel reports
 * as the selected link end.
 */
package org.eclipse.weaver.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.edit.provider.ReflectiveItemProviderAdapterFactory;
import org.eclipse.emf.edit.provider.resource.ResourceItemProviderAdapterFactory;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.weaver.extension.byADL.init.ByADLWeaverInitialize;
import org.eclipse.weaver.extension.byADL.panel.ByADLWeavingPanel;
import org.eclipse.weaver.extension.byADL.panel.ByADLWovenModelPanel;
import org.junit.Test;

/** The start and the weaving panel's jobs. */
public class WeavingPanelTest extends ExampleFixture {

	/**
	 * Reads the "name" feature reflectively, so it works for any weaving metaclass that declares
	 * one.
	 */
	private static String name(EObject object) {
		return (String) object.eGet(object.eClass().getEStructuralFeature("name"));
	}

	@Test
	public void editorHoldsTheWovenPanelsAndEachPanelShowsItsModel() throws Exception {
		open();
		// The sample metadata lists two woven models, hence two woven panels.
		assertEquals(2, editor.getWeaverModelPanels().size());
		Resource left = (Resource) ((ByADLWovenModelPanel) editor.getWeaverModelPanels().get(0)).getViewer().getInput();
		assertTrue(left.getURI().toString().endsWith("/sample/left.ecore"));
		// The weaving tree's top item is the resource itself, shown by its platform URI.
		assertEquals("platform:/resource/sample/weaving/sample.amw", tree(0).getItem(0).getText());
		assertEquals("EPackage library", tree(1).getItem(0).getText());
		assertEquals("EPackage ADL", tree(2).getItem(0).getText());
		// The weaving panel's toolbar has six items and a woven panel's has four.
		assertEquals(6, button(0, "Collapse all").getParent().getItemCount());
		assertEquals(4, button(1, "Collapse all").getParent().getItemCount());
	}

	@Test
	public void collapseAllAndExpandAllChangeTheWeavingTree() throws Exception {
		open();
		Tree tree = tree(0);
		click(button(0, "Expand all"));
		assertTrue(tree.getItem(0).getItem(0).getExpanded());
		assertTrue(tree.getItem(0).getItem(0).getItem(0).getExpanded());
		click(button(0, "Collapse all"));
		assertFalse(tree.getItem(0).getExpanded());
	}

	@Test
	public void searchSelectsTheLastElementWhoseNameHoldsTheTextOrSaysNotFound() throws Exception {
		open();
		// "lin" selects "Link2", so the name match ignores case.
		answer("lin", "OK", null);
		click(button(0, "Search an element"));
		assertEquals("Link2", name((EObject) tree(0).getSelection()[0].getData()));

		// No match: the nested answer is queued while the input dialog is open, and it closes the
		// "Element not found" message that follows.
		answer("zzz", "OK", () -> answer(null, "OK", null));
		click(button(0, "Search an element"));
		assertEquals("Element not found: Element not found", dialogs.get(dialogs.size() - 1));
	}

	@Test
	public void unnamedRootGetsTheWeavingFileNameAndANamedRootKeepsItsName() throws Exception {
		open();
		EObject root = editor.getModelManager().getWeavingModel().getContents().get(0);
		// The sample root has an empty name, which opening replaces with the weaving file's name
		// without its extension.
		assertEquals("sample", name(root));

		File weaving = new File(project, "weaving/sample.amw");
		Files.writeString(weaving.toPath(), Files.readString(weaving.toPath()).replace("name=\"\"", "name=\"named\""));
		// A new shell is needed because panel(0) reads the shell's first child and the old shell
		// is disposed; closeShell disposes this one.
		shell.dispose();
		shell = new org.eclipse.swt.widgets.Shell(display);
		open();
		assertEquals("named", name(editor.getModelManager().getWeavingModel().getContents().get(0)));
	}

	@Test
	public void newWeavingModelGetsOneRootNamedAfterIt() throws Exception {
		// Without the weaving file the model opens empty, so open passes isNew as true.
		new File(project, "weaving/sample.amw").delete();
		open();
		Resource weaving = editor.getModelManager().getWeavingModel();
		assertEquals(1, weaving.getContents().size());
		assertEquals("sample", name(weaving.getContents().get(0)));

		// A second initialisation with isNew true and another name neither adds a root nor renames
		// the existing one. The null editing domain is accepted here.
		new ByADLWeaverInitialize().initWeaverMetamodel(editor.getModelManager(), null, "again",
				Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), true);
		assertEquals(1, weaving.getContents().size());
		assertEquals("sample", name(weaving.getContents().get(0)));
	}

	@Test
	public void selectingALinkEndHandsItOnAndSelectingALinkDoesNot() throws Exception {
		open();
		EObject link = editor.getModelManager().getWeavingModel().getContents().get(0).eContents().get(0);
		EObject end = link.eContents().get(0);
		// A separate panel is placed directly in the shell, so the sash and its panels stay
		// unchanged.
		ByADLWeavingPanel panel = new ByADLWeavingPanel();
		panel.init(editor);
		panel.createControl(shell, new ComposedAdapterFactory(new AdapterFactory[] {
				new ResourceItemProviderAdapterFactory(), new ReflectiveItemProviderAdapterFactory() }), "weaving");
		panel.setInput(editor.getModelManager().getResourceSet());
		panel.getViewer().setSelection(new StructuredSelection(end), true);
		assertSame(end, panel.getLinkEnd());
		panel.getViewer().setSelection(new StructuredSelection(link), true);
		// Selecting a link leaves the last selected end in place.
		assertSame(end, panel.getLinkEnd());
	}
}
