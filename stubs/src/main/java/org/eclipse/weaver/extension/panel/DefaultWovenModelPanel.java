/*
 * Stand-in for the weaving editor framework's woven-model panel: a form with a title label and a
 * tree of one woven model; the subclass builds the title bar. On loading a model the host gives it
 * identifier adapters, then shows it.
 */
package org.eclipse.weaver.extension.panel;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.custom.ViewForm;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.weaver.core.WeaverXMLMetadata;
import org.eclipse.weaver.editors.weaving.SelectionTreeViewer;

public class DefaultWovenModelPanel {

	protected ViewForm viewForm;

	protected CLabel titleLabel;

	protected Viewer viewer;

	protected AdapterFactory adapterFactory;

	protected MouseListener mouseListener = new MouseAdapter() {
	};

	private String title;

	public void createControl(Composite parent, AdapterFactory adapterFactory, String title) {
		this.adapterFactory = adapterFactory;
		this.title = title;
		viewForm = new ViewForm(parent, SWT.BORDER);
		viewer = new SelectionTreeViewer(viewForm, adapterFactory);
		createTitleBar();
	}

	protected void createTitleBar() {
		titleLabel = new CLabel(viewForm, SWT.NONE);
		updateTitles();
		viewForm.setTopLeft(titleLabel);
	}

	protected void updateTitles() {
		titleLabel.setText(title);
	}

	/** What the host does with a woven model it has loaded. */
	public void loadModel(Resource model, WeaverXMLMetadata xmlFile, String modelID) {
		setInput(addIdentifierAdapters(model, xmlFile, modelID));
	}

	protected Resource addIdentifierAdapters(Resource resource, WeaverXMLMetadata xmlFile, String modelID) {
		return resource;
	}

	public void setInput(Object input) {
		viewer.setInput(input);
	}

	public Viewer getViewer() {
		return viewer;
	}

	public CLabel getTitleLabel() {
		return titleLabel;
	}

	public Control getControl() {
		return viewForm;
	}

	public void dispose() {
		viewForm.dispose();
	}
}
