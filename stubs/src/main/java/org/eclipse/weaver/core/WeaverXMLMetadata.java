/*
 * Stand-in for the weaving editor framework's metadata file, the weaving project's description:
 * <weaver weavingModel="/p/f.amw" panel=".." name=".." metamodelExtension=".."
 *         localMetamodelExtension=".." weavingEcore="..">
 *   <wovenModel referenceName=".." modelFile="/p/m.xmi or null" metamodelFile="/p/mm.ecore"/>
 * </weaver>
 * Paths are workspace paths.
 */
package org.eclipse.weaver.core;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.eclipse.weaver.core.data.WovenModelDescriptor;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class WeaverXMLMetadata {

	private static final String[] ATTRIBUTES = { "weavingModel", "panel", "name", "metamodelExtension",
			"localMetamodelExtension", "weavingEcore" };

	private final File file;

	private final String[] values = new String[ATTRIBUTES.length];

	private final List<WovenModelDescriptor> wovenModels = new ArrayList<WovenModelDescriptor>();

	/** Reads the file when it exists. */
	public WeaverXMLMetadata(File file) throws Exception {
		this.file = file;
		if (!file.exists()) {
			return;
		}
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
		for (int i = 0; i < ATTRIBUTES.length; i++) {
			values[i] = root.getAttribute(ATTRIBUTES[i]);
		}
		NodeList models = root.getElementsByTagName("wovenModel");
		for (int i = 0; i < models.getLength(); i++) {
			Element model = (Element) models.item(i);
			wovenModels.add(new WovenModelDescriptor(model.getAttribute("referenceName"),
					model.getAttribute("modelFile"), model.getAttribute("metamodelFile")));
		}
	}

	/** Writes the file anew. */
	public void createXMLConfigFile(List wovenModels, String weavingModel, String panel, String name,
			String metamodelExtension, String localMetamodelExtension, String weavingEcore) throws Exception {
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element root = document.createElement("weaver");
		String[] given = { weavingModel, panel, name, metamodelExtension, localMetamodelExtension, weavingEcore };
		for (int i = 0; i < ATTRIBUTES.length; i++) {
			root.setAttribute(ATTRIBUTES[i], given[i] == null ? "" : given[i]);
		}
		for (Object each : wovenModels) {
			WovenModelDescriptor descriptor = (WovenModelDescriptor) each;
			Element model = document.createElement("wovenModel");
			model.setAttribute("referenceName", descriptor.getReferenceName());
			model.setAttribute("modelFile", descriptor.getModelFile());
			model.setAttribute("metamodelFile", descriptor.getMetamodelFile());
			root.appendChild(model);
		}
		document.appendChild(root);
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		transformer.transform(new DOMSource(document), new StreamResult(file));
	}

	public File getFile() {
		return file;
	}

	public List getWovenModels() {
		return wovenModels;
	}

	public String getWeavingModelPR() {
		return values[0];
	}

	public String getWeavingModelPanel() {
		return values[1];
	}

	public String getWModelName() {
		return values[2];
	}

	public String getMetamodelExtension() {
		return values[3];
	}

	public String getLocalMetamodelExtension() {
		return values[4];
	}

	public String getWeavingEcore() {
		return values[5];
	}
}
