/*
 * A woven-model tree panel that adds a toolbar with collapse, expand, element-search and
 * graphical-view buttons, and attaches identifier adapters to every element of a loaded resource.
 * createTitleBar builds the toolbar and its buttons. It has to run before setInput, because
 * setInput sets the graphical button's tooltip, and before dispose, which releases the button
 * images. addIdentifierAdapters stores the metadata file that viewProfile and viewMetamodel later
 * use to find the woven model. It gives generated IDs to elements that lack one and may save the
 * resource, possibly under a new path that is then written back into the metadata XML.
 */
package org.eclipse.weaver.extension.byADL.panel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.ENamedElement;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.xmi.XMIResource;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.ecore.part.EcoreDiagramEditorPlugin;
import org.eclipse.gmf.ecore.part.EcoreDiagramEditorUtil;
import org.eclipse.gmf.ecore.part.EcoreNewDiagramFileWizard;
import org.eclipse.gmf.runtime.emf.core.GMFEditingDomainFactory;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.SaveAsDialog;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.uml2.diagram.profile.part.Messages;
import org.eclipse.uml2.diagram.profile.part.UMLDiagramEditorPlugin;
import org.eclipse.uml2.diagram.profile.part.UMLDiagramEditorUtil;
import org.eclipse.uml2.diagram.profile.part.UMLNewDiagramFileWizard;
import org.eclipse.uml2.uml.internal.resource.UMLResourceImpl;
import org.eclipse.weaver.core.WeaverXMLMetadata;
import org.eclipse.weaver.core.data.WovenModelDescriptor;
import org.eclipse.weaver.editors.weaving.SelectionTreeViewer;
import org.eclipse.weaver.extension.byADL.UMLprofile2Metamodel;
import org.eclipse.weaver.extension.byADL.plugin.WeaverByADLExtensionPlugin;
import org.eclipse.weaver.extension.byADL.providers.ByADLWovenModelLabelProvider;
import org.eclipse.weaver.extension.dually.panel.DUALLyViewerFilter;
import org.eclipse.weaver.extension.dually.util.Util;
import org.eclipse.weaver.extension.panel.DefaultWovenModelPanel;
import org.eclipse.weaver.plugin.util.WeaverUtil;
import org.eclipse.weaver.providers.GenericIdentifierAdapter;
import org.eclipse.weaver.providers.IIdentifierAdapter;
import org.eclipse.weaver.providers.ResourceIdentifierAdapter;
import org.eclipse.weaver.providers.XMIIdentifierAdapter;

public class ByADLWovenModelPanel extends DefaultWovenModelPanel {
	

	/**
	 * Used only in setInput, to convert resources that isUML accepts before they are shown.
	 */
	private UMLprofile2Metamodel transformer = new UMLprofile2Metamodel();
	/**
	 * Each image is created by its toolbar-building method and released in dispose, so it stays
	 * null until createTitleBar has run.
	 */
	private Image graphicalViewImage ;  
	private Image collapseAllImage ;
	private Image expandAllImage ;
	private Image searchImage ;
	private ToolBar actionBar;
	private ToolItem graphicalViewButton;
	
	
	// ADICIONANDO BOTÃO DE VISUALIZAÇÃO GRÁFICA DO PROFILE
	private void setGraphicalViewButton(){
		
		// Inserting at index 0 puts the item at the front of the bar. createTitleBar adds
		// collapse, expand, search and then this one, so they display as graphical, search,
		// expand, collapse.
		graphicalViewButton= new ToolItem(actionBar,SWT.PUSH,0);
		graphicalViewImage= ImageDescriptor.createFromURL(WeaverByADLExtensionPlugin.getPlugin().getImage("icons/graphic.gif")).createImage();
		graphicalViewButton.setImage(graphicalViewImage);
		graphicalViewButton.setSelection(false);

		graphicalViewButton.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				if (viewer != null) {

					// A .uml input opens or creates a UML profile diagram; any other input gets an
					// Ecore diagram.
					if(isUML(viewer.getInput())){
						viewProfile();
					}else{
						viewMetamodel();						
					}
				}
			}
		});		
	}

	/**
	 * Set by addIdentifierAdapters, so both diagram actions depend on that method having run for
	 * the current input.
	 */
	private WeaverXMLMetadata metadataFile;
	private void viewProfile() {
		// Resolves the woven model that the metadata file records for the URI of the resource
		// currently shown in the tree.
		Resource profile= Util.getWovenModelFromMetadataFile(metadataFile,(( Resource)viewer.getInput()).getURI()	);
		
		// BUSCANDO PELO RESOURCE PROFILE EXISTENTE
		String path = profile.getURI().toPlatformString(true) ;
		// The suffix is appended with no separator, so "/p/a.uml" becomes
		// "/p/a.umlprofile_diagram".
		path += "profile_diagram" ;
		IResource resource = ResourcesPlugin.getWorkspace().getRoot().findMember(new Path(path));

		  
		// findMember returns null for a missing path, and instanceof is false for null. A missing
		// file, or a folder at that path, therefore leads to the creation wizard.
		if(resource instanceof IFile){
			
			IWorkbenchWindow dw = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
			IWorkbenchPage page = dw.getActivePage();
		    try {
		      // Opens the existing diagram file in the editor registered under the UML profile
		      // diagram editor ID.
		      page.openEditor(new FileEditorInput((IFile) resource), "org.eclipse.uml2.diagram.profile.part.UMLDiagramEditorID");
		    } catch (PartInitException e) {
		      e.printStackTrace();
		      MessageDialog.openError(getControl().getShell(), WeaverByADLExtensionPlugin.getPlugin().getString("_UI_panel_action_graphic_profile"), e.getMessage());
		    }
		    
		// CASO NÃO POSSUA CRIAR UM NOVO
		}else{

			
			// The new diagram wizard gets a fresh transactional editing domain, separate from any
			// domain the panel uses.
			TransactionalEditingDomain editingDomain=GMFEditingDomainFactory.INSTANCE.createEditingDomain();
			EObject diagramRoot=null;
			try
			{
				// get(0) throws on an empty resource. The exception is logged and diagramRoot
				// stays null, which the check below turns into an error dialog.
				diagramRoot=profile.getContents().get(0);
			}
			
			catch(Exception ex){

				UMLDiagramEditorPlugin.getInstance().logError("Unable to load resource: "+ profile.getURI(), ex);
			}

			if(diagramRoot==null)
			{
				MessageDialog.openError(getControl().getShell(),
						Messages.UMLInitDiagramFileAction_InitDiagramFileResourceErrorDialogTitle,
						Messages.UMLInitDiagramFileAction_InitDiagramFileResourceErrorDialogMessage
						);
				// Returns without opening any wizard when the model has no root element.
				return;
			}


			// The wizard is seeded with the model URI and its first root object, which becomes the
			// diagram's element.
			Wizard wizard= new UMLNewDiagramFileWizard(profile.getURI(),diagramRoot,editingDomain);
			wizard.setWindowTitle(WeaverByADLExtensionPlugin.getPlugin().getString("_UI_panel_action_graphic_profile"));
			UMLDiagramEditorUtil.runWizard(getControl().getShell(),wizard,"InitDiagramFile");

		}
	}
	


	private void viewMetamodel() {
		Resource metamodel = Util.getWovenModelFromMetadataFile(metadataFile,(( Resource)viewer.getInput()).getURI()	);
		
		// BUSCANDO PELO DIAGRAMA DO METAMODELO EXISTENTE
		String path = metamodel.getURI().toPlatformString(true) ;
		// For example, "/p/m.ecore" becomes "/p/m.ecore_diagram" here.
		path += "_diagram" ;
		IResource resource = ResourcesPlugin.getWorkspace().getRoot().findMember(new Path(path));
 
		if(resource instanceof IFile){
			IWorkbenchWindow dw = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
			IWorkbenchPage page = dw.getActivePage();
			try {
				// Opens the existing file in the Ecore diagram editor.
				page.openEditor(new FileEditorInput((IFile) resource), "org.eclipse.gmf.ecore.part.EcoreDiagramEditorID");
			} catch (PartInitException e) {
			    e.printStackTrace();
			    MessageDialog.openError(getControl().getShell(), WeaverByADLExtensionPlugin.getPlugin().getString("_UI_panel_action_graphic_metamodel"), e.getMessage());
			}
		}else{

			TransactionalEditingDomain editingDomain=GMFEditingDomainFactory.INSTANCE.createEditingDomain();
			EObject diagramRoot=null;
			try
			{
				// As in viewProfile, an empty resource throws here and leaves diagramRoot null.
				diagramRoot=metamodel.getContents().get(0);
			}
			catch(Exception ex){
				EcoreDiagramEditorPlugin.getInstance().logError("Unable to load resource: "+ metamodel.getURI(), ex);
			}


			if(diagramRoot==null)
			{
				MessageDialog.openError(getControl().getShell(),
						org.eclipse.gmf.ecore.part.Messages.EcoreInitDiagramFileAction_InitDiagramFileResourceErrorDialogTitle,
						org.eclipse.gmf.ecore.part.Messages.EcoreInitDiagramFileAction_InitDiagramFileResourceErrorDialogMessage
						);
				return;
			}
			// Builds the Ecore counterpart of the profile wizard from the same three inputs.
			Wizard wizard= new EcoreNewDiagramFileWizard(metamodel.getURI(),diagramRoot,editingDomain);
						

			wizard.setWindowTitle(WeaverByADLExtensionPlugin.getPlugin().getString("_UI_panel_action_graphic_metamodel"));
			EcoreDiagramEditorUtil.runWizard(getControl().getShell(),wizard,"InitDiagramFile");
		}
	}
	
	
	// COLAPSAR TODOS OS ELEMENTOS
	private void setCollapseAllButton(){

		// Also inserted at index 0, so it ends up to the right of the buttons created after it.
		ToolItem ti= new ToolItem(actionBar,SWT.PUSH,0);
		collapseAllImage= ImageDescriptor.createFromURL(WeaverByADLExtensionPlugin.getPlugin().getImage("icons/collapseAll.gif")).createImage();
		ti.setImage(collapseAllImage);
		ti.setSelection(false);
		ti.setToolTipText(WeaverByADLExtensionPlugin.getPlugin().getString("_UI_panel_action_collapse"));

		ti.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {

				// The cast assumes the panel's viewer is a TreeViewer. setInput and the expand
				// button make the same assumption.
				if (viewer != null) {
					( (TreeViewer) viewer ).collapseAll();
				}
			}
		});		
	}
	
	
	

	// EXPANDIR TODOS OS ELEMENTOS
	private void setExpandAllButton(){

		ToolItem ti= new ToolItem(actionBar,SWT.PUSH,0);
		expandAllImage= ImageDescriptor.createFromURL(WeaverByADLExtensionPlugin.getPlugin().getImage("icons/expandAll.gif")).createImage();
		ti.setImage(expandAllImage);
		ti.setSelection(false);
		ti.setToolTipText(WeaverByADLExtensionPlugin.getPlugin().getString("_UI_panel_action_expand"));

		ti.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {

				if (viewer != null) {

					((TreeViewer) viewer).expandAll();
				}
			}
		});		
	}



	
	
	private void setSearchElementButton(){
		
		// Element search is started from this button.
		ToolItem ti= new ToolItem(actionBar,SWT.PUSH,0);
		searchImage= ImageDescriptor.createFromURL(WeaverByADLExtensionPlugin.getPlugin().getImage("icons/search.gif")).createImage();
		ti.setImage(searchImage);
		ti.setSelection(false);
		ti.setToolTipText(WeaverByADLExtensionPlugin.getPlugin().getString("_UI_panel_action_search_element"));
		
		ti.addSelectionListener(new SelectionAdapter() {
			
			public void widgetSelected(SelectionEvent e) {
				if (viewer != null) {
					InputDialog msgDialog = new InputDialog(viewer.getControl()
							.getShell(), WeaverByADLExtensionPlugin.getPlugin().getString("_UI_search_element_title"),
							WeaverByADLExtensionPlugin.getPlugin().getString("_UI_search_element_caption"), "",
							null);

					// Only the OK button starts a search. Cancelling does nothing.
					if (msgDialog.open() == InputDialog.OK) {
						boolean found = false;

						// Walks the full containment tree of every package returned by
						// WeaverUtil.getAllPackages, testing only EClassifier and EPackage
						// objects.
						for (Iterator i = WeaverUtil.getAllPackages(
								(Resource) getViewer().getInput()).iterator(); i
								.hasNext();) {
							Iterator contents = (((EPackage) i.next()).eAllContents());

							while (contents.hasNext()) {
								Object obj = contents.next();
								if ((obj instanceof EClassifier)
										|| (obj instanceof EPackage)) {
									String name = ((ENamedElement) obj)
											.getName();
									// Names are compared case-insensitively with the entered text.
									// The first match is selected and the handler returns at once,
									// so later duplicates are never reached.
									found = name.equalsIgnoreCase(msgDialog
											.getValue());
									if (found) {
										getViewer().setSelection(
												new StructuredSelection(obj));
										return;
									}
								}
							}
						}
						// found can only be false here, because every match returns early; this
						// branch therefore runs exactly when nothing matched.
						if (!found) {
							MessageDialog aDialog = new MessageDialog(
									viewer.getControl().getShell(), WeaverByADLExtensionPlugin.getPlugin().getString("_UI_element_not_found")	,
									null, WeaverByADLExtensionPlugin.getPlugin().getString("_UI_element_not_found"), MessageDialog.NONE,
									new String[] { "OK" }, 0);

							aDialog.open();
						}				
					}					
				}
			}
		});	
		
		
		
		
		
	}
	

	
	
	protected void createTitleBar() {

		// The title label is created once and reused, while the toolbar below is created anew on
		// every call.
		if (titleLabel == null) {

			titleLabel = new CLabel(viewForm, SWT.SHADOW_NONE);
			titleLabel.setAlignment(SWT.LEFT);
			titleLabel.setBackground(null, null);
			updateTitles();
			viewForm.setTopLeft(titleLabel);


			// Reuses the mouse listener inherited from the base panel so the title label keeps its
			// click handling.
			titleLabel.addMouseListener(mouseListener);
			
		}
		actionBar= new ToolBar(viewForm,SWT.FLAT | SWT.WRAP);


		setCollapseAllButton();
		setExpandAllButton();
		setSearchElementButton();
		// The graphical button is created last so it sits first in the bar. setInput's tooltip
		// change needs it to exist.
		setGraphicalViewButton();


		viewForm.setTopCenter(actionBar);
		
	}
	
	
	

	/**
	 * Sets the new input for the tree
	 * 
	 * @param input the new tree view input
	 */
	public void setInput(Object input) {
		
		( (TreeViewer) viewer ).setLabelProvider(new ByADLWovenModelLabelProvider(
				adapterFactory));
		// Only Resource inputs reach the viewer. The label provider is replaced and the tree
		// expanded to level 1 whatever the input type.
		if(input instanceof Resource){
			
			// SE O ARQUIVO FOR .UML CONVERTE O ARQUIVO
			if(isUML(input)){
				// Conversion runs before viewer.setInput, so the tree shows the converted
				// resource.
				transformer.convertUmlInput((Resource) input);
				graphicalViewButton.setToolTipText(WeaverByADLExtensionPlugin.getPlugin().getString("_UI_panel_action_graphic_profile"));
				
			}else{
				
				graphicalViewButton.setToolTipText(WeaverByADLExtensionPlugin.getPlugin().getString("_UI_panel_action_graphic_metamodel"));
			}
			
			viewer.setInput(input);

			// A new filter is added on each setInput. If the viewer is not a SelectionTreeViewer,
			// the exception is printed and the tree stays unfiltered.
			DUALLyViewerFilter filter = new DUALLyViewerFilter();
			try {
				((SelectionTreeViewer) viewer).addFilter(filter);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		( (TreeViewer) viewer ).expandToLevel(1);		
		
	}	
	
	/**
	 * Identifica Profile por extensão
	 */
	private boolean isUML(Object input){
		
		// True only for a UMLResourceImpl whose URI extension is exactly "uml", case-sensitive.
		// Any other resource type returns false.
		if(input instanceof UMLResourceImpl){
			if(((UMLResourceImpl)input).getURI().fileExtension().equals("uml")){
				return true;				
			}

		}
		return false;
		
	}
	
	
	
	
	/**
	 * Adiciona os adapters para todos os elementos da Arvore da view 
	 */
	protected Resource addIdentifierAdapters(Resource resource, WeaverXMLMetadata xmlFile, String modelID){
		
		// Stored before any branch, so the diagram actions see the latest metadata even when no
		// adapters are added.
		metadataFile = xmlFile;
		
		// isXMI sends resources to addXMIIdentifierAdapters, which never saves. Other XMIResources
		// take the generic path below, which may ask the user and save.
		if(isXMI(resource)){
			
			return addXMIIdentifierAdapters(resource, xmlFile, modelID);
		}else if (resource instanceof XMIResource){
			XMIResource xmiRes = (XMIResource) resource;
			boolean idCreated = false;
			// One counter is shared by all classes. A first class without an ID becomes "Class1"
			// if that ID is free, and a following package without an ID becomes "Package2".
			int index = 0;
			xmiRes.eAdapters().add(new ResourceIdentifierAdapter(xmiRes));

			Iterator elements = resource.getAllContents();

			while(elements.hasNext()){
				Object obj = elements.next();
				if(obj instanceof EObject){

					// PROCURA ADAPTER DE IDENTIFICAÇÃO
					IIdentifierAdapter adapter = new GenericIdentifierAdapter((EObject) obj);
					((EObject) obj).eAdapters().add(adapter);

					// CASO NÃO CONTENHA UMA ID AUTOMATICA
					if(adapter.getID() == null) {
						String className = ((EObject) obj).eClass().getName();
						do
						{
							index++;							
						}
						while(xmiRes.getEObject(className+index) != null);

						adapter.setID(className+index);
						idCreated = true;
					}
				}
			}
			try {
				
				// SE NÃO CRIOU NENHUM ID , RETORNA O MODELO 
				if (!idCreated)
					return resource;

				String filename = xmiRes.getURI().path();

				//PERGUNTA AO USUARIO SE DESEJA SALVAR POR NOVO NOME
				boolean response = MessageDialog.openQuestion(getControl().getShell(),
						WeaverByADLExtensionPlugin.getPlugin().getString("_UI_woven_panel_question_title"),
						WeaverByADLExtensionPlugin.getPlugin().getString("_UI_woven_panel_question_message",titleLabel.getText(),filename));

				if(!response)
				{
					//ABRE DIALOGO PARA GRAVAR POR DIFERENTE NOME
					SaveAsDialog saveAsDialog = new SaveAsDialog(getControl().getShell());
					saveAsDialog.open();
					
					// getResult is null when the Save As dialog is cancelled, which leads to the
					// branch that returns without saving.
					IPath path = saveAsDialog.getResult();
					//SE O USUARIO ESCOLHER UM PATH
					if(path!=null){
						//ALTERA O XMIRESOURCE PARA O PATH NOVO
						URI uri = URI.createPlatformResourceURI(path.toString());
						// Changing the URI redirects the later save to the new file. The original
						// file is left as it was.
						xmiRes.setURI(uri);


						//PARTE QUE ALTERA O XML DO WEAVEMODEL
						List wovenModels = xmlFile.getWovenModels();
						
						List tempList = new ArrayList();

						// Every descriptor is copied into tempList. Only those whose reference
						// name equals the panel title get the new path.
						for (int i=0;i<wovenModels.size();i++){
							WovenModelDescriptor desc = (WovenModelDescriptor) wovenModels.get(i);

							//USA REFERENCENAME PARA COMPARAR
							if (desc.getReferenceName().equals(getTitleLabel().getText()) ){
								//SE O MODELFILE FOR NULL  EH UM METAMODELO
								if(desc.getModelFile().equals("null")) {
									desc.setMetamodelFile(path.toString());
								}else{
									//SENAO EH UM MODEL
									desc.setModelFile(path.toString());
								}
							}
							tempList.add(desc);
						}
						
						try {
							//TENTA CRIAR U NOVO ARQUIVO XML
							File propertiesFile = xmlFile.getFile();

							// Rewrites the metadata XML at its existing file, with the updated
							// descriptor list and every other setting copied from xmlFile. A
							// failure only shows a warning, and the model save below still runs.
							WeaverXMLMetadata xmlFileTemp= new WeaverXMLMetadata(propertiesFile);

							xmlFileTemp.createXMLConfigFile(tempList,					
									xmlFile.getWeavingModelPR(),
									xmlFile.getWeavingModelPanel(),
									xmlFile.getWModelName(),
									xmlFile.getMetamodelExtension(),
									xmlFile.getLocalMetamodelExtension(), 
									xmlFile.getWeavingEcore());

						} catch (Exception e1) {
							e1.printStackTrace();
							MessageDialog.openWarning(getControl().getShell(),
									WeaverByADLExtensionPlugin.getPlugin().getString("_UI_woven_panel_warning_title") , 
									WeaverByADLExtensionPlugin.getPlugin().getString("_UI_woven_panel_warning_message" , e1.getMessage() ));	
						}
					}else{
						// save as cancelled: the original file is not overwritten
						return xmiRes;
					}
				}
				// Saves with default options, reached after a yes answer or after a Save As with a
				// chosen path.
				xmiRes.save(null);
				return xmiRes;
			} catch (IOException e) {
				e.printStackTrace();
				MessageDialog.openWarning(getControl().getShell(),
						WeaverByADLExtensionPlugin.getPlugin().getString("_UI_woven_panel_warning_title") , 
						WeaverByADLExtensionPlugin.getPlugin().getString("_UI_woven_panel_warning_message" , e.getMessage() ) );	
				// On a failed save the warning is shown and the resource is returned, still
				// carrying its new IDs in memory.
				return resource;
			}
		}else{

			// Resources that are not XMIResources get no adapters.
			return resource;
		}
	}
	
	
	
	
	
	/**
	 * Classifies the resource from its first content element only. An identifier not starting with
	 * "/" marks the whole resource as XMI.
	 */
	private boolean isXMI(Resource resource){
		
		
		if(resource instanceof XMIResource ){
			
			Iterator elements = resource.getAllContents();

			// RECURSO VAZIO NAO TEM ELEMENTO PARA VERIFICAR
			if(!elements.hasNext()){
				// An empty resource returns false, so addIdentifierAdapters takes the generic
				// branch, which finds nothing to number and returns without saving.
				return false;
			}

			Object obj = elements.next();
			if(obj instanceof EObject){

				// PROCURA ADAPTER DE IDENTIFICAÇÃO
				IIdentifierAdapter adapter = new GenericIdentifierAdapter((EObject) obj);
				// SE O ADAPTER DE IDENTIFICAÇÃO NÃO POSSUIR INICIO COM "/"
				// É XMI
				return !(adapter.getID().toString()).startsWith("/");
			}
		}
		
		return false;
		
	}
	
	
	
	
	
	// adiciona identifiacadores para arquivos XMI
	protected Resource addXMIIdentifierAdapters(Resource resource, WeaverXMLMetadata xmlFile, String modelID){
		
		// Uses the same shared-counter numbering as the generic branch, but with
		// XMIIdentifierAdapter. It never asks the user or saves, so generated IDs live only in
		// memory.
		if(resource instanceof XMIResource ){

			XMIResource xmiRes = (XMIResource) resource;
			

			// VARIAVEL CONTADORA PARA IDENTIFICAR TODOS OS ELEMENTOS
			int index = 0;
			
			
			xmiRes.eAdapters().add(new ResourceIdentifierAdapter(xmiRes));

			Iterator elements = resource.getAllContents();

			while(elements.hasNext()){

				Object obj = elements.next();

				if(obj instanceof EObject){

					IIdentifierAdapter adapter = new XMIIdentifierAdapter((EObject) obj);
					((EObject) obj).eAdapters().add(adapter);

					if(adapter.getID() == null) {
						
						String className = ((EObject) obj).eClass().getName();
						do
						{
							index++;
							
						}
						while(xmiRes.getEObject(className+index) != null);

						// With one counter for all classes, the IDs given out in one pass are
						// distinct and skip any ID the resource already resolves.
						adapter.setID(className+index);
						
					}
				}
			}
			// Both branches return the same object passed in. Adapters are added to that resource
			// directly rather than to a copy.
			return resource;
		}else{

			return resource;
		}
	}
	
	@Override
	public void dispose() {		
		// Disposes the four images created by the toolbar builders. This relies on createTitleBar
		// having run, so that none of them is null.
		super.dispose();
		graphicalViewImage.dispose();
		collapseAllImage.dispose();
		expandAllImage.dispose();
		searchImage.dispose();
	}	
	
	
	
	
}
