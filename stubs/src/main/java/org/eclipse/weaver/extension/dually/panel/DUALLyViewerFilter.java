/*
 * Small working replacement for another weaving plug-in's viewer filter. Nothing here says what it
 * hides, so it hides nothing.
 */
package org.eclipse.weaver.extension.dually.panel;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

public class DUALLyViewerFilter extends ViewerFilter {

	public boolean select(Viewer viewer, Object parentElement, Object element) {
		return true;
	}
}
