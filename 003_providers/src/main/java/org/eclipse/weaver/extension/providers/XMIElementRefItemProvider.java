package org.eclipse.weaver.extension.providers;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.weaver.providers.IIdentifierAdapter;
import org.eclipse.weaver.providers.XMIIdentifierAdapter;

public class XMIElementRefItemProvider extends WElementItemProvider
		implements IIdentifierAdapter {

	private IIdentifierAdapter adapter = new XMIIdentifierAdapter(null);

	@Override
	public void setID(Object newID) {
		adapter.setID(newID);
	}

	@Override
	public Object getID() {
		return adapter.getID();
	}

	@Override
	public Notifier getTarget() {
		return adapter.getTarget();
	}

	@Override
	public void setTarget(Notifier newTarget) {
		adapter.setTarget(newTarget);
	}

	@Override
	public void notifyChanged(Notification notification) {
		super.notifyChanged(notification);
	}
}
