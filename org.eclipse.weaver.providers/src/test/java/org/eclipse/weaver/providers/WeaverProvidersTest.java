/*
 * Checks two parts of the weaving editor's providers against a small weaving model built before
 * each test: a WModel root owning one WLink, inside an XMI resource with a platform URI. The
 * identifier adapters derive an element's or resource's ID from its URI fragment, from the XMI
 * resource's ID map, or from the resource URI. WeaverAdapterFactory picks the item provider class
 * registered for an element's EClass name or else a reflective WeaverItemProvider, and gives a
 * provider the composed factory set on it. When a registered provider cannot be created, the
 * factory opens an error dialog and adapts to null.
 */
package org.eclipse.weaver.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.XMIResource;
import org.eclipse.emf.ecore.xmi.impl.EcoreResourceFactoryImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.eclipse.emf.edit.provider.ITreeItemContentProvider;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.weaver.core.WeaverExtensionManager;
import org.eclipse.weaver.core.WeaverModelManager;
import org.eclipse.weaver.editors.interfaces.IWeaverItemProvider;
import org.junit.Before;
import org.junit.Test;

/** The editor's adapter factory and the identifier adapters. */
public class WeaverProvidersTest {

	/** A provider as an extension registers one. */
	public static class LinkProvider extends WeaverItemProvider implements IWeaverItemProvider {
		public LinkProvider() {
			// The provider starts with no adapter factory; the registered-provider test expects
			// the composed factory in it afterwards, so WeaverAdapterFactory must set it through
			// this setter.
			super(null);
		}

		public void setAdapterFactory(AdapterFactory adapterFactory) {
			this.adapterFactory = adapterFactory;
		}
	}

	public static class BrokenProvider extends LinkProvider {
		public BrokenProvider() {
			// Constructing the registered class always fails, which drives the factory's error
			// path.
			throw new IllegalStateException("broken");
		}
	}

	/**
	 * A platform resource URI, which the resource identifier adapter reduces to its workspace
	 * path.
	 */
	private XMIResource model = new XMIResourceImpl(URI.createURI("platform:/resource/p/a.xmi"));

	private EObject root, link;

	@Before
	public void createWeavingModel() throws Exception {
		// The weaving metamodel is read from the class path beside WeaverModelManager, so that
		// file must be present there for every test.
		Resource metamodel = new EcoreResourceFactoryImpl().createResource(
				URI.createURI(WeaverModelManager.class.getResource("weaving.ecore").toString()));
		metamodel.load(null);
		EPackage weaving = (EPackage) metamodel.getContents().get(0);
		root = EcoreUtil.create((EClass) weaving.getEClassifier("WModel"));
		link = EcoreUtil.create((EClass) weaving.getEClassifier("WLink"));
		((List) root.eGet(root.eClass().getEStructuralFeature("ownedElement"))).add(link);
		// Adding the root puts both elements in the XMI resource, which XMIIdentifierAdapter needs
		// to store and read IDs.
		model.getContents().add(root);
	}

	@Test
	public void identifierAdapters() {
		assertEquals("//@ownedElement.0", new GenericIdentifierAdapter(link).getID());

		new XMIIdentifierAdapter(link).setID("L1");
		assertEquals("L1", model.getID(link));
		// A new adapter reads the same ID, so the ID is kept in the resource and not in the
		// adapter.
		assertEquals("L1", new XMIIdentifierAdapter(link).getID());

		assertEquals("/p/a.xmi", new ResourceIdentifierAdapter(model).getID());
		// A URI that is not a platform resource URI is returned whole.
		assertEquals("file:/p/a.xmi", new ResourceIdentifierAdapter(new XMIResourceImpl(URI.createURI("file:/p/a.xmi"))).getID());
	}

	@Test
	public void registeredProviderOrReflectiveOneReusedAndNoneForResources() {
		WeaverExtensionManager extensions = new WeaverExtensionManager();
		extensions.registerProvider("WLink", LinkProvider.class);
		WeaverAdapterFactory factory = new WeaverAdapterFactory(extensions);
		ComposedAdapterFactory composed = new ComposedAdapterFactory(new AdapterFactory[] { factory });
		// The composed factory exists only after the factory, so it is set afterwards; providers
		// created before this call would not have it.
		factory.setComposedFactory(composed);

		Object linkProvider = composed.adapt(link, IItemLabelProvider.class);
		assertTrue(linkProvider instanceof LinkProvider);
		assertSame(composed, ((LinkProvider) linkProvider).getAdapterFactory());
		Object rootProvider = composed.adapt(root, IItemLabelProvider.class);
		// WModel has no registered class, so the reflective provider is used, exactly of the base
		// class.
		assertEquals(WeaverItemProvider.class, rootProvider.getClass());
		// The same instance serves both interfaces, so each element's provider is created once and
		// reused.
		assertSame(rootProvider, composed.adapt(root, ITreeItemContentProvider.class));
		assertNull(factory.adapt(model, IItemLabelProvider.class));
	}

	@Test
	public void failingProviderShowsAnErrorDialog() {
		WeaverExtensionManager extensions = new WeaverExtensionManager();
		extensions.registerProvider("WModel", BrokenProvider.class);
		Display display = Display.getDefault();
		String[] dialog = new String[1];
		// The error dialog blocks the adapt call on this thread, so this timer, run from the
		// dialog's event loop, checks every 50 ms for a shell backed by a JFace Window, records
		// its title, closes it and stops; otherwise it schedules itself again.
		display.timerExec(50, new Runnable() {
			public void run() {
				for (Shell shell : display.getShells()) {
					if (shell.getData() instanceof Window) {
						dialog[0] = shell.getText();
						((Window) shell.getData()).close();
						return;
					}
				}
				display.timerExec(50, this);
			}
		});
		// adapt returns only once the dialog is closed, and gives null because the provider could
		// not be built.
		assertNull(new WeaverAdapterFactory(extensions).adapt(root, IItemLabelProvider.class));
		assertEquals("Error", dialog[0]);
	}
}
