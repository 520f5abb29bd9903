/*
 * Stand-in for the weaving editor framework's editor: holds the weaving project's model manager,
 * its metadata file, the woven-model panels and the shell its dialogs open on.
 */
package org.eclipse.weaver.editors;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorSite;
import org.eclipse.weaver.core.WeaverModelManager;
import org.eclipse.weaver.core.WeaverXMLMetadata;

public class GlobalWeaverEditor {

	private WeaverModelManager modelManager;

	private WeaverXMLMetadata xmlFile;

	private IEditorSite editorSite;

	private final List weaverModelPanels = new ArrayList();

	public void init(Shell shell, WeaverModelManager modelManager, WeaverXMLMetadata xmlFile) {
		this.editorSite = () -> shell;
		this.modelManager = modelManager;
		this.xmlFile = xmlFile;
	}

	public WeaverModelManager getModelManager() {
		return modelManager;
	}

	public WeaverXMLMetadata getXmlFile() {
		return xmlFile;
	}

	public IEditorSite getEditorSite() {
		return editorSite;
	}

	public List getWeaverModelPanels() {
		return weaverModelPanels;
	}
}
