/*
 * Stand-in for the ATL engine's model handlers ("EMF", and "AMW" for weaving models): models over
 * EMF resources, whose metametamodel (MOF) is Ecore itself. The ATL metamodel is not shipped: an
 * empty "ATL" package stands for it.
 */
package org.eclipse.m2m.atl.engine;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;
import org.eclipse.m2m.atl.drivers.emf4atl.ASMEMFModel;
import org.eclipse.m2m.atl.engine.vm.nativelib.ASMModel;

public abstract class AtlModelHandler {

	private static final Map<String, AtlModelHandler> handlers = new HashMap<String, AtlModelHandler>();

	private static ASMEMFModel mof;

	private static ASMEMFModel atl;

	public static synchronized AtlModelHandler getDefault(String repository) {
		return handlers.computeIfAbsent(repository, key -> new AtlEMFModelHandler());
	}

	public synchronized ASMModel getMof() {
		if (mof == null) {
			mof = new ASMEMFModel(EcorePackage.eINSTANCE.eResource(), null);
		}
		return mof;
	}

	public synchronized ASMModel getAtl() {
		if (atl == null) {
			EPackage pkg = EcoreFactory.eINSTANCE.createEPackage();
			pkg.setName("ATL");
			Resource extent = new XMIResourceImpl(URI.createURI("ATL"));
			extent.getContents().add(pkg);
			atl = new ASMEMFModel(extent, getMof());
		}
		return atl;
	}

	public ASMModel loadModel(String name, ASMModel metamodel, InputStream in) throws IOException {
		Resource extent = new XMIResourceImpl(URI.createURI(name));
		extent.load(in, null);
		return new ASMEMFModel(extent, metamodel);
	}

	public ASMModel newModel(String name, String uri, ASMModel metamodel) {
		return new ASMEMFModel(new XMIResourceImpl(URI.createURI(uri.isEmpty() ? name : uri)), metamodel);
	}

	/** Saves the model to that workspace path ("/project/folder/file"). */
	public void saveModel(ASMModel model, String path) throws IOException {
		Resource extent = ((ASMEMFModel) model).getExtent();
		extent.setURI(URI.createPlatformResourceURI(path, true));
		extent.save(null);
	}
}
