/*
 * Stand-in for the weaving editor framework's weaving panel: a form with a title label and a tree
 * of the weaving model; the subclass builds the title bar. A link end selected in the tree gets
 * the actions that link it to the woven models' elements: here it is kept as the current link end.
 */
package org.eclipse.weaver.editors.weaving;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.custom.ViewForm;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.weaver.editors.GlobalWeaverEditor;
import org.eclipse.weaver.plugin.util.WeaverUtil;

public class GenericWeavingPanel {

	protected GlobalWeaverEditor globalEditor;

	protected ViewForm control;

	protected CLabel titleLabel;

	protected ToolBar actionBar;

	protected Viewer viewer;

	protected MouseListener mouseListener = new MouseAdapter() {
	};

	private String title;

	private EObject linkEnd;

	public void createControl(Composite parent, AdapterFactory adapterFactory, String title) {
		this.title = title;
		control = new ViewForm(parent, SWT.BORDER);
		viewer = new SelectionTreeViewer(control, adapterFactory);
		viewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				Object selected = ((IStructuredSelection) event.getSelection()).getFirstElement();
				if (selected instanceof EObject && WeaverUtil.isInstanceOf((EObject) selected, "WLinkEnd",
						WeaverUtil.getMetamodelPackages((EObject) selected))) {
					createWLinkEndActions((EObject) selected);
				}
			}
		});
		createTitleBar();
	}

	protected void createTitleBar() {
		titleLabel = new CLabel(control, SWT.NONE);
		updateTitles();
		control.setTopLeft(titleLabel);
	}

	protected void updateTitles() {
		titleLabel.setText(title);
	}

	public Viewer getViewer() {
		return viewer;
	}

	/** Shows the resources of the input with their roots. */
	public void setInput(ResourceSet input) {
		viewer.setInput(input);
		((TreeViewer) viewer).expandToLevel(2);
	}

	public void createWLinkEndActions(EObject wLinkEnd) {
		linkEnd = wLinkEnd;
	}

	/** The link end whose actions were created last. */
	public EObject getLinkEnd() {
		return linkEnd;
	}

	public void dispose() {
		control.dispose();
	}
}
