/*
 * Stand-in for the Ecore diagram editor's new-diagram wizard (a renderer, not rebuilt here): one
 * page naming the diagram file; Finish writes that file, empty, beside the model, where the real
 * wizard writes its diagram.
 */
package org.eclipse.gmf.ecore.part;

import java.io.IOException;
import java.io.OutputStream;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.URIConverter;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class EcoreNewDiagramFileWizard extends Wizard {

	private final URI diagramURI;

	public EcoreNewDiagramFileWizard(URI domainModelURI, EObject diagramRoot, TransactionalEditingDomain editingDomain) {
		this(URI.createURI(domainModelURI + "_diagram"));
	}

	protected EcoreNewDiagramFileWizard(URI diagramURI) {
		this.diagramURI = diagramURI;
	}

	public void addPages() {
		addPage(new WizardPage("diagramFile", "New diagram file", null) {
			public void createControl(Composite parent) {
				Label label = new Label(parent, SWT.NONE);
				label.setText(diagramURI.toString());
				setControl(label);
			}
		});
	}

	public boolean performFinish() {
		try (OutputStream out = URIConverter.INSTANCE.createOutputStream(diagramURI)) {
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
