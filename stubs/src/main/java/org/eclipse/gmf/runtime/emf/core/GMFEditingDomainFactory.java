// Stand-in for org.eclipse.gmf.runtime.emf.core.GMFEditingDomainFactory (not served by any reachable
// registry); only the members this program calls. Domains come from EMF Transaction's own factory.
package org.eclipse.gmf.runtime.emf.core;

import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.emf.transaction.impl.TransactionalEditingDomainImpl;
import org.eclipse.emf.transaction.internal.EMFTransactionPlugin;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

public class GMFEditingDomainFactory extends TransactionalEditingDomainImpl.FactoryImpl {

	public static final GMFEditingDomainFactory INSTANCE = new GMFEditingDomainFactory();

	/**
	 * EMF Transaction is no started bundle here (its jar is inside the program's bundle, or on the
	 * class path), so its plug-in is started first, as its bundle would, on the bundle holding it.
	 */
	@Override
	public synchronized TransactionalEditingDomain createEditingDomain() {
		if (EMFTransactionPlugin.getPlugin() == null) {
			Bundle holder = FrameworkUtil.getBundle(EMFTransactionPlugin.class);
			try {
				new EMFTransactionPlugin.Implementation().start((holder != null ? holder : Platform.getBundle(Platform.PI_RUNTIME)).getBundleContext());
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		// Unlike GMF's own factory, the domain gets no GMF-specific configuration here, only EMF
		// Transaction's defaults.
		return super.createEditingDomain();
	}
}
