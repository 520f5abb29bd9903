package org.eclipse.weaver.extension.plugin.util;

import java.util.Iterator;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.weaver.providers.IIdentifierAdapter;
import org.eclipse.weaver.providers.XMIIdentifierAdapter;

/**
 * Utilities of the weaver extensions.
 */
public class WeaverExtensionUtil {

  /**
   * Returns the identifier adapter of the object. When it has none, an XMIIdentifierAdapter is
   * created and attached to it.
   */
  public static IIdentifierAdapter createGetIdentifierAdapter(EObject eObj) {
    for (Iterator i = eObj.eAdapters().iterator(); i.hasNext();) {
      Object adapter = i.next();
      if (adapter instanceof IIdentifierAdapter) {
        return (IIdentifierAdapter) adapter;
      }
    }
    IIdentifierAdapter adapter = new XMIIdentifierAdapter(eObj);
    eObj.eAdapters().add(adapter);
    return adapter;
  }
}
