/* Stand-in for the ATL engine's EMF model handler (see AtlModelHandler). */
package org.eclipse.m2m.atl.engine;

public class AtlEMFModelHandler extends AtlModelHandler {
}
