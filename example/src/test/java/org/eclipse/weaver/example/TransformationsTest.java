/*
 * Tests the weaving panel's compose and migrator-generator buttons, where each result is saved and
 * the dialogs shown. Each button picks an output folder by what exists in the project: a dedicated
 * folder if present, otherwise a fallback, otherwise the project root. The tests remove folders
 * between runs to reach each case. Two static helpers of TransformationsManager are also checked
 * directly.
 */
package org.eclipse.weaver.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;
import org.eclipse.weaver.extension.byADL.transformation.TransformationsManager;
import org.junit.Test;

/** The weaving panel's transformation buttons and the metamodel serialisation. */
public class TransformationsTest extends ExampleFixture {

	private static final String COMPOSE = "Compose the left and right metamodels";

	private static final String SINGLE2COMPOSED = "Generate the single-to-composed migrator";

	private static final String COMPOSED2SINGLE = "Generate the composed-to-single migrator";

	/** Clicks the weaving panel's button and confirms the dialog that it opens, if one does. */
	private void run(String toolTip) {
		// Queued before the click so it waits for the confirmation dialog; if none opens, click
		// cancels it.
		answer(null, "OK", null);
		click(button(0, toolTip));
	}

	/** Deletes the project's folder with what it holds. */
	private void delete(String folder) {
		for (File file : new File(project, folder).listFiles()) {
			file.delete();
		}
		new File(project, folder).delete();
	}

	@Test
	public void composeSavesTheComposedMetamodelInMetamodelsOrElseInTheProject() throws Exception {
		open();
		run(COMPOSE);
		assertTrue(new File(project, "metamodels/sample.ecore").isFile());
		assertEquals("Compose the left and right metamodels: New metamodel created:platform:/resource/sample/metamodels/sample.ecore",
				dialogs.get(0));

		delete("metamodels");
		run(COMPOSE);
		assertTrue(new File(project, "sample.ecore").isFile());
	}

	@Test
	public void migratorGeneratorsSaveInGeneratedMigratorsOrTransformationsOrTheProject() throws Exception {
		open();
		run(COMPOSE);
		// Compose runs first because the generators read the composed metamodel. Both folders are
		// created so the first choice, generatedMigrators, can be tested.
		new File(project, "generatedMigrators").mkdir();
		new File(project, "transformations").mkdir();
		run(SINGLE2COMPOSED);
		assertTrue(new File(project, "generatedMigrators/sampleSingle2ComposedMigrator.ecore").isFile());
		// Index 1 because the compose dialog was recorded first.
		assertEquals("single-2-composed migrator generator: New migrator created:"
				+ "platform:/resource/sample/generatedMigrators/sampleSingle2ComposedMigrator.ecore", dialogs.get(1));

		delete("generatedMigrators");
		run(COMPOSED2SINGLE);
		assertTrue(new File(project, "transformations/sampleComposed2SingleMigrator.ecore").isFile());
		delete("transformations");
		run(COMPOSED2SINGLE);
		assertTrue(new File(project, "sampleComposed2SingleMigrator.ecore").isFile());

		// With metamodels gone, compose writes sample.ecore at the root. With generatedMigrators
		// and transformations also gone, the migrator falls back to the root.
		delete("metamodels");
		run(COMPOSE);
		run(SINGLE2COMPOSED);
		assertTrue(new File(project, "sampleSingle2ComposedMigrator.ecore").isFile());
	}

	@Test
	public void migratorGeneratorWithoutComposedMetamodelShowsAnError() throws Exception {
		open();
		// No compose has run in this test, so the generator finds no composed metamodel, shows the
		// error and writes nothing.
		run(SINGLE2COMPOSED);
		assertEquals("single-2-composed migrator generator: The input or output models of the transformation could not be configured",
				dialogs.get(0));
		assertFalse(new File(project, "sampleSingle2ComposedMigrator.ecore").exists());
	}

	@Test
	public void addMetamodelKeepsTheLastPair() {
		Resource a = new XMIResourceImpl(), b = new XMIResourceImpl(), c = new XMIResourceImpl();
		// The static list is shared across tests, so it is emptied before and after use.
		TransformationsManager.wovenModels.clear();
		TransformationsManager.addMetamodel(a);
		TransformationsManager.addMetamodel(b);
		assertEquals(Arrays.asList(a, b), TransformationsManager.wovenModels);
		TransformationsManager.addMetamodel(c);
		// A third metamodel starts a new pair: [a, b] plus c leaves [c].
		assertEquals(Arrays.asList(c), TransformationsManager.wovenModels);
		TransformationsManager.wovenModels.clear();
	}

	@Test
	public void serializeMetamodelWritesTestMM() throws Exception {
		EPackage metamodel = EcoreFactory.eINSTANCE.createEPackage();
		metamodel.setName("serialized");
		// serializeMetamodel writes testMM.ecore to the working directory. Deleting it first stops
		// a file from an earlier run from passing the check.
		new File("testMM.ecore").delete();
		TransformationsManager.serializeMetamodel(metamodel);
		assertTrue(Files.readString(new File("testMM.ecore").toPath()).contains("name=\"serialized\""));
	}
}
