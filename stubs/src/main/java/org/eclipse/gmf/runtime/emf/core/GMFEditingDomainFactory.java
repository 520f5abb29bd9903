/* Stand-in for GMF's editing domain factory, which the diagram editors (renderers, not rebuilt here) take. */
package org.eclipse.gmf.runtime.emf.core;

import org.eclipse.emf.transaction.TransactionalEditingDomain;

public class GMFEditingDomainFactory {

	public static final GMFEditingDomainFactory INSTANCE = new GMFEditingDomainFactory();

	public TransactionalEditingDomain createEditingDomain() {
		return new TransactionalEditingDomain() {
		};
	}
}
