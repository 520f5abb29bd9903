/*
 * Extends the weaver element item provider so that the same adapter object also serves as an
 * identifier adapter. Each identifier and target call is forwarded to an XMIIdentifierAdapter held
 * in a field, created with a null argument. Change notifications go through the parent's id
 * assignment unchanged.
 */
package org.eclipse.weaver.extension.providers;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.weaver.providers.IIdentifierAdapter;
import org.eclipse.weaver.providers.XMIIdentifierAdapter;

/**
 * Element item provider that also acts as an identifier adapter,
 * delegating to an XMI identifier adapter.
 */
public class XMIElementRefItemProvider extends WElementItemProvider implements IIdentifierAdapter {
  /**
   * Every IIdentifierAdapter call on this provider is forwarded to this instance, so id and target
   * state live there.
   */
  private IIdentifierAdapter adapter = new XMIIdentifierAdapter(null);

  public void setID(Object obj) {
      adapter.setID(obj);
  }

  public Object getID() {
      return adapter.getID();
  }

  public Notifier getTarget() {
      return adapter.getTarget();
  }

  public void setTarget(Notifier source) {
      adapter.setTarget(source);
  }

  public void notifyChanged(Notification notification) {
    super.notifyChanged(notification);
  }
}
