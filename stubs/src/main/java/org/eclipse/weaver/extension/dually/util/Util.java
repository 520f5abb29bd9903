/* Small working replacement for another weaving plug-in's utilities: file names and woven models. */
package org.eclipse.weaver.extension.dually.util;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.weaver.core.WeaverXMLMetadata;
import org.eclipse.weaver.core.data.WovenModelDescriptor;

public final class Util {

	private Util() {
	}

	/** The resource's file name without its extension. */
	public static String getFileName(Resource resource) {
		return resource.getURI().trimFileExtension().lastSegment();
	}

	/** The woven model of the metadata at that URI, loaded afresh, or null when it names none there. */
	public static Resource getWovenModelFromMetadataFile(WeaverXMLMetadata metadata, URI uri) {
		for (Object each : metadata.getWovenModels()) {
			WovenModelDescriptor descriptor = (WovenModelDescriptor) each;
			String path = "null".equals(descriptor.getModelFile()) ? descriptor.getMetamodelFile() : descriptor.getModelFile();
			URI modelURI = URI.createPlatformResourceURI(path, true);
			if (modelURI.equals(uri)) {
				return new ResourceSetImpl().getResource(modelURI, true);
			}
		}
		return null;
	}
}
