/*
 * Stand-in for the UML profile diagram editor's new-diagram wizard (a renderer, not rebuilt here):
 * as the Ecore one, writing "<model file>profile_diagram".
 */
package org.eclipse.uml2.diagram.profile.part;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.ecore.part.EcoreNewDiagramFileWizard;

public class UMLNewDiagramFileWizard extends EcoreNewDiagramFileWizard {

	public UMLNewDiagramFileWizard(URI domainModelURI, EObject diagramRoot, TransactionalEditingDomain editingDomain) {
		super(URI.createURI(domainModelURI + "profile_diagram"));
	}
}
