/*
 * Weaver editor subclass that adds nothing to its parent.
 */
package org.eclipse.weaver.extension.byADL.editors;

import org.eclipse.weaver.editors.GlobalWeaverEditor;

public class ByADLGlobalWeaverEditor extends GlobalWeaverEditor {

}
