/*
 * Builds the stand-alone weaving editor in one SWT window. main creates the display and shell,
 * hands them to open, and then runs the event loop until the window closes. open first fills EMF's
 * global registries, then loads the metadata file and its weaving model. It then builds a
 * horizontal sash holding the weaving panel followed by one panel per woven model, in metadata
 * order. Last it initialises the weaving model with one reference per woven model and gives the
 * weaving panel its input. The steps must run in that order: later steps read the registries,
 * panels and model built by earlier ones.
 */
package org.eclipse.weaver.example;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.URIConverter;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.impl.EcoreResourceFactoryImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.edit.provider.resource.ResourceItemProviderAdapterFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.uml2.uml.UMLPackage;
import org.eclipse.uml2.uml.resource.UMLResource;
import org.eclipse.weaver.core.WeaverExtensionManager;
import org.eclipse.weaver.core.WeaverModelManager;
import org.eclipse.weaver.core.WeaverXMLMetadata;
import org.eclipse.weaver.core.data.WovenModelDescriptor;
import org.eclipse.weaver.extension.byADL.editors.ByADLGlobalWeaverEditor;
import org.eclipse.weaver.extension.byADL.init.ByADLWeaverInitialize;
import org.eclipse.weaver.extension.byADL.panel.ByADLWeavingPanel;
import org.eclipse.weaver.extension.byADL.panel.ByADLWovenModelPanel;
import org.eclipse.weaver.extension.providers.WElementItemProvider;
import org.eclipse.weaver.extension.providers.WovenModelsAdapterFactory;
import org.eclipse.weaver.extension.providers.XMIElementRefItemProvider;
import org.eclipse.weaver.providers.WeaverAdapterFactory;

/**
 * Does the host's part: registers what Eclipse's plug-in registry would, then opens the weaving
 * editor on the weaving project of a metadata file (the argument), in one window.
 */
public class WeaverExample {

	/**
	 * args[0] must be the path of the metadata file.
	 */
	public static void main(String[] args) throws Exception {
		Display display = new Display();
		Shell shell = new Shell(display);
		shell.setText("Weaving editor");
		shell.setLayout(new FillLayout());
		// The editor and its panels are built before the shell is sized and shown, so the first
		// layout already holds them.
		open(shell, new File(args[0]));
		shell.setSize(1200, 600);
		shell.open();
		// Standard SWT loop: it dispatches events and sleeps when none are queued, until the user
		// closes the shell.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		display.dispose();
	}

	public static ByADLGlobalWeaverEditor open(Shell shell, File metadataFile) throws Exception {
		// register only puts entries into global maps, so opening a second editor in the same
		// process overwrites the same keys with equal values.
		register();
		WeaverXMLMetadata metadata = new WeaverXMLMetadata(metadataFile);
		WeaverModelManager manager = new WeaverModelManager(metadata);
		// Recorded before initWeaverMetamodel runs, because that call can add a root. A weaving
		// file that is missing or empty therefore counts as new.
		boolean isNew = manager.getWeavingModel().getContents().isEmpty();
		ByADLGlobalWeaverEditor editor = new ByADLGlobalWeaverEditor();
		editor.init(shell, manager, metadata);
		// Children are added in creation order: index 0 is the weaving panel, and 1, 2… are the
		// woven panels. The tests rely on this order.
		SashForm panels = new SashForm(shell, SWT.HORIZONTAL);

		WeaverExtensionManager extensions = new WeaverExtensionManager();
		extensions.registerProvider("WElement", WElementItemProvider.class);
		extensions.registerProvider("XMIElementRef", XMIElementRefItemProvider.class);
		WeaverAdapterFactory weaverFactory = new WeaverAdapterFactory(extensions);
		ComposedAdapterFactory weavingFactory = new ComposedAdapterFactory(
				new AdapterFactory[] { new ResourceItemProviderAdapterFactory(), weaverFactory });
		// The weaver factory is given the composed factory that contains it, closing the loop
		// between the two.
		weaverFactory.setComposedFactory(weavingFactory);
		// Woven models get their own composition: WovenModelsAdapterFactory supplies reflective
		// providers for any metamodel, and it is not shared with the weaving tree.
		ComposedAdapterFactory wovenFactory = new ComposedAdapterFactory(
				new AdapterFactory[] { new ResourceItemProviderAdapterFactory(), new WovenModelsAdapterFactory() });

		ByADLWeavingPanel weavingPanel = new ByADLWeavingPanel();
		weavingPanel.init(editor);
		weavingPanel.createControl(panels, weavingFactory, metadata.getWModelName());
		// Four parallel lists with one entry per woven model at the same index. Each describes one
		// WModelRef to create in the wovenModel feature.
		List<String> refClasses = new ArrayList<String>(), refFeatures = new ArrayList<String>();
		List<String> refNames = new ArrayList<String>(), refPaths = new ArrayList<String>();
		for (Object each : metadata.getWovenModels()) {
			WovenModelDescriptor woven = (WovenModelDescriptor) each;
			// A model file given as the literal text "null" means the woven model is the metamodel
			// itself. For example, model "null" and metamodel "/sample/left.ecore" load
			// left.ecore.
			String path = "null".equals(woven.getModelFile()) ? woven.getMetamodelFile() : woven.getModelFile();
			ByADLWovenModelPanel panel = new ByADLWovenModelPanel();
			panel.createControl(panels, wovenFactory, woven.getReferenceName());
			editor.getWeaverModelPanels().add(panel);
			// Each woven model loads into a fresh resource set, eagerly (the second true). A file
			// that fails to load ends open with an exception.
			panel.loadModel(new ResourceSetImpl().getResource(URI.createPlatformResourceURI(path, true), true),
					metadata, woven.getReferenceName());
			refClasses.add("WModelRef");
			refFeatures.add("wovenModel");
			refNames.add(woven.getReferenceName());
			refPaths.add(path);
		}
		// The editing domain wraps the weaving factory, a new command stack and the manager's
		// resource set. Its commands therefore act on the loaded weaving model.
		new ByADLWeaverInitialize().initWeaverMetamodel(manager,
				new AdapterFactoryEditingDomain(weavingFactory, new BasicCommandStack(), manager.getResourceSet()),
				metadata.getWModelName(), refClasses, refFeatures, refNames, refPaths, isNew);
		// The input is set only after initialisation, so the tree shows the root and references
		// that were just added.
		weavingPanel.setInput(manager.getResourceSet());
		weavingPanel.setDefaultRootName(manager.getResourceSet());
		return editor;
	}

	/** What Eclipse's plug-in registry does: resource factories, packages, UML pathmaps, the workspace. */
	private static void register() {
		// Process-wide registries, so every resource set created later resolves these extensions.
		Map<String, Object> factories = Resource.Factory.Registry.INSTANCE.getExtensionToFactoryMap();
		factories.put("ecore", new EcoreResourceFactoryImpl());
		factories.put("xmi", new XMIResourceFactoryImpl());
		factories.put(UMLResource.FILE_EXTENSION, UMLResource.Factory.INSTANCE);
		EPackage.Registry.INSTANCE.put(UMLPackage.eNS_URI, UMLPackage.eINSTANCE);
		// Finds the UML metamodel file on the UML library's class path. trimSegments(2) drops the
		// file name and its "metamodels" folder, leaving the library root.
		URI umlResources = URI.createURI(UMLResource.class.getClassLoader()
				.getResource("metamodels/UML.metamodel.uml").toString()).trimSegments(2);
		// The trailing empty segment ends the URI with a slash, so the pathmap maps a folder
		// prefix rather than a single file.
		URIConverter.URI_MAP.put(URI.createURI(UMLResource.LIBRARIES_PATHMAP), umlResources.appendSegments(new String[] { "libraries", "" }));
		URIConverter.URI_MAP.put(URI.createURI(UMLResource.METAMODELS_PATHMAP), umlResources.appendSegments(new String[] { "metamodels", "" }));
		URIConverter.URI_MAP.put(URI.createURI(UMLResource.PROFILES_PATHMAP), umlResources.appendSegments(new String[] { "profiles", "" }));
		// The returned workspace is not kept; the call is made only for its effect.
		ResourcesPlugin.getWorkspace();
	}
}
