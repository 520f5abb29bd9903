/*
 * Stand-in for the weaving editor framework's resource utilities. Refreshing tells Eclipse's
 * workspace of files written beside it; the workspace stand-in reads the disk itself, so there is
 * nothing to refresh.
 */
package org.eclipse.weaver.plugin.util;

import org.eclipse.emf.ecore.resource.Resource;

public final class WeaverResourceUtil {

	private WeaverResourceUtil() {
	}

	public static void refreshResourceFolder(Resource resource) {
	}
}
