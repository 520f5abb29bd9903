/* Stand-in for EMF Transaction's editing domain, which the diagram editors (renderers, not rebuilt here) take. */
package org.eclipse.emf.transaction;

public interface TransactionalEditingDomain {
}
