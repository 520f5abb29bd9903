/*
 * Builds the weaving panel whose toolbar holds collapse, expand and search buttons plus three
 * transformation buttons. Each transformation click runs the same chain through
 * TransformationsManager: build the input models map, register the metamodels shown in the woven
 * model panels, execute, save the result, refresh the weaving model's folder and show the new
 * model's URI. The button images are created when createTitleBar runs and are released in dispose,
 * so dispose relies on the title bar having been built. The panel also names an unnamed root
 * element after its file and swallows failures from link-end action creation.
 */
package org.eclipse.weaver.extension.byADL.panel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.m2m.atl.drivers.emf4atl.ASMEMFModel;
import org.eclipse.m2m.atl.engine.vm.nativelib.ASMModel;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.weaver.editors.GlobalWeaverEditor;
import org.eclipse.weaver.editors.weaving.GenericWeavingPanel;
import org.eclipse.weaver.extension.byADL.plugin.WeaverByADLExtensionPlugin;
import org.eclipse.weaver.extension.byADL.transformation.TransformationConfig;
import org.eclipse.weaver.extension.byADL.transformation.TransformationsManager;
import org.eclipse.weaver.extension.dually.util.Util;
import org.eclipse.weaver.plugin.WeaverPlugin;
import org.eclipse.weaver.plugin.util.WeaverResourceUtil;

/**
 * This is the panel class.
 * It provides methods to create the Weaver ActionBar, and to show the composition model
 * or to create the generator-migrator model.
 * 
 */
public class ByADLWeavingPanel extends GenericWeavingPanel {
	/**
	 * Image of the composition button
	 */
	private Image composeMetamodels;
	/**
	 * Images of the generator-migrator buttons
	 */
	private Image composed2singleGenerator;

	private Image single2composedGenerator;
	/**
	 * The images for the collapse/Expand All and search Buttons
	 */
	private Image expandAllImage, collapseAllImage, searchImage;

	/**
	 * Add the composition Button
	 * @param tc : Transformation Configuration for the composition action
	 */
	private void setComposeMetamodelsButton(final TransformationConfig tc) {
		// Each button is inserted at index 0, so it lands left of the ones added before it;
		// createTitleBar adds collapse, expand, search, compose, single2composed, composed2single,
		// which shows left to right as composed2single, single2composed, compose, search, expand,
		// collapse.
		ToolItem ti = new ToolItem(actionBar, SWT.PUSH, 0);
		// The Image is owned by this panel and released in dispose; its tooltip text comes from
		// the plugin's string table.
		composeMetamodels = ImageDescriptor.createFromURL(
				WeaverByADLExtensionPlugin.getPlugin().getImage(
				"icons/composeMetamodels.gif")).createImage();
		ti.setImage(composeMetamodels);
		ti.setSelection(false);
		ti.setToolTipText(WeaverByADLExtensionPlugin.getPlugin().getString("_UI_panel_action_composeMetamodels"));
		ti.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Clicks do nothing until the panel has a viewer, so the button stays inert before
				// input is set.
				if(viewer!=null){
					executeTransformation(tc);
				}
			}
		});
	}
	
	/**
	 * Runs the migrator/generator chain rather than the composition chain; only the
	 * TransformationConfig passed in tells it which direction to generate.
	 */
	private void setSingle2composedGeneratorButton(final TransformationConfig tc) {
		ToolItem ti = new ToolItem(actionBar, SWT.PUSH, 0);
		single2composedGenerator = ImageDescriptor.createFromURL(
				WeaverByADLExtensionPlugin.getPlugin().getImage(
				"icons/single2composedGenerator.gif")).createImage();
		ti.setImage(single2composedGenerator);
		ti.setSelection(false);
		ti.setToolTipText(WeaverByADLExtensionPlugin.getPlugin().getString("_UI_panel_action_single2composedGenerator"));
		ti.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if(viewer!=null){
					executeMigratorGeneratorTransformation(tc);
				}
			}
		});
	}
	
	/**
	 * Uses the same executeMigratorGeneratorTransformation path as the single2composed button; the
	 * two differ only in the config they capture.
	 */
	private void setComposed2singleGeneratorButton(final TransformationConfig tc) {
		ToolItem ti = new ToolItem(actionBar, SWT.PUSH, 0);
		composed2singleGenerator = ImageDescriptor.createFromURL(
				WeaverByADLExtensionPlugin.getPlugin().getImage(
				"icons/composed2singleGenerator.gif")).createImage();
		ti.setImage(composed2singleGenerator);
		ti.setSelection(false);
		ti.setToolTipText(WeaverByADLExtensionPlugin.getPlugin().getString("_UI_panel_action_composed2singleGenerator"));
		ti.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if(viewer!=null){
					executeMigratorGeneratorTransformation(tc);
				}
			}
		});
	}
	/**
	 * Initialize the panel GlobalWeaverEditor
	 * @param editor
	 */
	public void init(GlobalWeaverEditor editor){
		// The transformation methods read the model manager, XML file and shell through
		// globalEditor, so init must run before any transformation button is clicked.
		this.globalEditor = editor;
	}
	
	/**
	 * Overridden with an empty body so the context menu gets no panel-specific entries.
	 */
	public void populateMenuAboutToShow(IMenuManager parentMenu) {
		// no menu actions
	}

	


	private void setCollapseAllButton(){
		ToolItem ti = new ToolItem(actionBar, SWT.PUSH, 0);
		collapseAllImage = ImageDescriptor.createFromURL( 
				WeaverByADLExtensionPlugin.getPlugin().getImage("icons/collapseAll.gif")).createImage();
		ti.setImage(collapseAllImage);
		ti.setSelection(false);
		ti.setToolTipText(WeaverByADLExtensionPlugin.getPlugin().getString("_UI_panel_action_collapse"));
		ti.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// The viewer is cast to TreeViewer, so this panel expects a tree-based viewer.
				if(viewer!=null){
					((TreeViewer)viewer).collapseAll();
				}
			}
		});
	}
	private void setExpandAllButton(){
		ToolItem ti = new ToolItem(actionBar, SWT.PUSH, 0);
		expandAllImage = ImageDescriptor.createFromURL(
				WeaverByADLExtensionPlugin.getPlugin().getImage("icons/expandAll.gif")).createImage();
		ti.setImage(expandAllImage);
		ti.setSelection(false);
		ti.setToolTipText(WeaverByADLExtensionPlugin.getPlugin().getString("_UI_panel_action_expand"));
		ti.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if(viewer!=null){
					((TreeViewer)viewer).expandAll();
				}
			}
		});
	}
	private void setSearchElementButton(){
		ToolItem ti = new ToolItem(actionBar, SWT.PUSH, 0);
		searchImage = ImageDescriptor.createFromURL(
				WeaverByADLExtensionPlugin.getPlugin().getImage("icons/search.gif")).createImage();
		ti.setImage(searchImage);
		ti.setSelection(false);
		ti.setToolTipText(WeaverByADLExtensionPlugin.getPlugin().getString("_UI_panel_action_search_element"));
		ti.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if(viewer!=null){
					// found is reset for every element tested; the list, not this flag, decides
					// whether the not-found dialog appears.
					boolean found=false;
					InputDialog msgDialog=new InputDialog(viewer.getControl().getShell(), WeaverPlugin.getPlugin().getString("_UI_search_element_title"), WeaverPlugin.getPlugin().getString("_UI_search_element_caption"), "", null);
					if(msgDialog.open()==InputDialog.OK){
						List list = new ArrayList();
						// Only the first resource of the viewer's ResourceSet is searched, through
						// all of its nested contents.
						for (Iterator i = ((ResourceSet)getViewer().getInput()).getResources().get(0).getAllContents(); i.hasNext();) {
							Object obj = i.next();
							if (obj instanceof EObject) {
								// Elements whose class has no feature called name, or whose name
								// is not a String, are skipped.
								EStructuralFeature feature=((EObject)obj).eClass().getEStructuralFeature("name");
								if(feature!=null){
									Object name = ((EObject)obj).eGet(feature);
									if (name != null && name instanceof String) {
										// The match is a case-insensitive substring test: a query
										// of comp matches both Component and Composite, and an
										// empty query matches every named element because indexOf
										// of an empty string returns 0.
										found = (((String) name).toLowerCase().indexOf(msgDialog.getValue().toLowerCase())>=0);
										if (found) {
											list.add(obj);
											// Each match replaces the selection, so after the loop
											// the last matching element in traversal order is the
											// one selected.
											getViewer().setSelection(new StructuredSelection(obj));
										}
									}
								}
							}
						}
						// The collected list is used only for this emptiness check, which shows a
						// single-button dialog when nothing matched.
						if(list.size()==0){
							MessageDialog aDialog = new MessageDialog(viewer.getControl().getShell(), WeaverByADLExtensionPlugin.getPlugin().getString("_UI_element_not_found"), null,
									WeaverByADLExtensionPlugin.getPlugin().getString("_UI_element_not_found"), MessageDialog.NONE,
									new String[] { WeaverByADLExtensionPlugin.getPlugin().getString("_UI_confirm_button") }, 0);
							aDialog.open();
						}
					}
				}
			}
		});
	}
	/**
	 * override the createTitleBar method to add the buttons on the ActionBar
	 */
	protected void createTitleBar() {		
		// The title label is built once and reused, while the action bar and its buttons are
		// created anew on each call.
		if (titleLabel == null) {
			titleLabel = new CLabel(this.control, SWT.SHADOW_NONE);	
			titleLabel.setAlignment(SWT.LEFT);
			titleLabel.setBackground(null, null);
			updateTitles();
			this.control.setTopLeft(titleLabel);	
			titleLabel.addMouseListener(mouseListener);	
		}		

		// Create action bar
		actionBar = new ToolBar(this.control,SWT.FLAT|SWT.WRAP);

		// Add expand/collapse buttons
		setCollapseAllButton();
		// The order of these calls fixes the on-screen order, because each button is inserted
		// before the previous ones.
		setExpandAllButton();
		setSearchElementButton();
		
		//Add transformation button, insert here ALL transfoConfig
		setComposeMetamodelsButton(TransformationsManager.getCompositionTransformation());
		// Each transformation button captures its config here, so the config a button runs is
		// fixed when the bar is built.
		setSingle2composedGeneratorButton(TransformationsManager.getSingle2ComposedGenerator());
		setComposed2singleGeneratorButton(TransformationsManager.getComposed2SingleGenerator());

		// put the bar
		control.setTopCenter(actionBar);
	}

	/**
	 * Execute a transformation with info from a TransformationConfig (for the composition action)
	 * @param tc : TransformationConfig to execute
	 */
	private void executeTransformation(TransformationConfig tc) {
		// The steps must stay in this order: the models map is built first, then the woven panels'
		// metamodels are registered, and only then does the transformation run and its output get
		// saved.
		try {
			//== transformation chain ##
			// init PivotModel/ASMModels TransformationsManager
			Map pivotModelsFromTM = TransformationsManager.setModelsMap(null, globalEditor.getModelManager(), false, false, null, null);
			// research metamodels that will be used by the transformation and store them to TransformationsManager.pivotModels
			this.storeMetamodelsToTransformationsManager();

			// execute transformation
			ASMModel out = TransformationsManager.executeCompositionTransfo(pivotModelsFromTM, 
					globalEditor.getModelManager(), globalEditor.getXmlFile(), tc);

			// save new created model
			ASMModel createdMetamodel = TransformationsManager.saveNewModel(tc, out, globalEditor.getModelManager(), globalEditor.getXmlFile());

			// refresh resources
			WeaverResourceUtil.refreshResourceFolder(globalEditor.getModelManager().getWeavingModel());

			// last step : inform the user
			MessageDialog.openInformation(
					globalEditor.getEditorSite().getShell(),
					tc.description,
					"New metamodel created:" + ((ASMEMFModel)createdMetamodel).getExtent().getURI().toString());

		} catch (Exception e) {
			// Any failure in the chain ends it at that step and is reported in an error dialog
			// titled with the config's description and showing the exception message.
			e.printStackTrace();
			MessageDialog.openError(globalEditor.getEditorSite().getShell(), tc.description, e.getMessage());
		}
	}
	/**
	 * Execute a migrator/generator transformation with info from a TransformationConfig
	 * @param tc : TransformationConfig to execute
	 */
	private void executeMigratorGeneratorTransformation(TransformationConfig tc){
		// Follows the same sequence as the composition chain but uses the migrator/generator
		// models map, execution and save calls from TransformationsManager.
		try {
			//== transformation chain ##
			// init PivotModel/ASMModels TransformationsManager
			Map inputModelsContainer = TransformationsManager.setMigratorGeneratorModelsMap(null, globalEditor.getModelManager(), false, false, null, null);
			// research metamodels that will be used by the transformation and store them to TransformationsManager.pivotModels
			this.storeMetamodelsToTransformationsManager();

			// execute transformation
			ASMModel out = TransformationsManager.executeGeneratorsTransfo(inputModelsContainer, globalEditor.getModelManager(), this.globalEditor.getXmlFile(), tc);

			// save new created model
			ASMModel createdMigrator = TransformationsManager.saveNewMigrator(tc, out, globalEditor.getModelManager(), globalEditor.getXmlFile());

			// refresh resources
			WeaverResourceUtil.refreshResourceFolder(globalEditor.getModelManager().getWeavingModel());

			// last step : inform the user
			MessageDialog.openInformation(
					globalEditor.getEditorSite().getShell(),
					tc.description,
					"New migrator created:" + ((ASMEMFModel)createdMigrator).getExtent().getURI().toString());

		} catch (Exception e) {
			e.printStackTrace();
			// As with composition, a failing step stops the chain and the exception message is
			// shown in an error dialog.
			MessageDialog.openError(globalEditor.getEditorSite().getShell(), tc.description, e.getMessage());
		}

	}
	/**
	 * store required target metamodels to the TransformationsManager
	 */
	private void storeMetamodelsToTransformationsManager() {
		// Only panels that are ByADLWovenModelPanel contribute, and each one's viewer input is
		// expected to be a Resource.
		for(int i=0; i<globalEditor.getWeaverModelPanels().size(); i++){
			if(globalEditor.getWeaverModelPanels().get(i) instanceof ByADLWovenModelPanel){
				ByADLWovenModelPanel currentPanel= (ByADLWovenModelPanel)globalEditor.getWeaverModelPanels().get(i);
				TransformationsManager.addMetamodel((Resource)currentPanel.getViewer().getInput());
			}
		}
	}
	/**
	 *on dispose call the GenericWeavingPanel method dispose() and release the buttons' images.
	 */
	@Override
	public void dispose() {
		// The parent is disposed first, then the six button images; all of them exist only if
		// createTitleBar has run.
		super.dispose();
		composeMetamodels.dispose();
		composed2singleGenerator.dispose();
		single2composedGenerator.dispose();
		expandAllImage.dispose();
		collapseAllImage.dispose();
		searchImage.dispose();
	}
	@Override
	public void setInput(ResourceSet input) {
		// Delegates to the parent without adding anything.
		super.setInput(input);
	}

	
	public void setDefaultRootName(ResourceSet rs) {
		 try {
			// The root is the data of the first child of the first top-level tree item, which
			// assumes the tree shows the resource at the top with the root element beneath it.
			EObject root=(DynamicEObjectImpl)((TreeViewer)getViewer()).getTree().getItems()[0].getItems()[0].getData();
			EAttribute feature=(EAttribute)root.eClass().getEStructuralFeature("name");
			String rootName=(String) root.eGet(feature);
			// use the file name when the root has no name
			if(rootName==null || rootName.trim().equals(""))
			{
				// A null or blank name is replaced with the file name of the resource held by the
				// first top-level tree item, and the root is updated in place.
				rootName=Util.getFileName((Resource)((TreeViewer)getViewer()).getTree().getItems()[0].getData());
				root.eSet(feature, rootName);
			}
		} catch (Exception e1) {
			// Any failure, such as an empty tree or a root class without a name attribute, is
			// printed and leaves the name unchanged.
			e1.printStackTrace();
		}

}

	
		
	
	@Override
	public void createWLinkEndActions(EObject wLinkEnd) {
		// Exceptions raised by the parent's link-end action creation are discarded, so a failure
		// there leaves no actions and no message.
		try {
			super.createWLinkEndActions(wLinkEnd);
		}
		catch(Exception e){
			// ignored
		}
	}
}
