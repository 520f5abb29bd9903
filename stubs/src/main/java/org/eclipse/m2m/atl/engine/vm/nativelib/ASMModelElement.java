/* Stand-in for the ATL engine's model element (the ATL VM is not rebuilt here). */
package org.eclipse.m2m.atl.engine.vm.nativelib;

public abstract class ASMModelElement {
}
