// Stand-in for org.eclipse.gmf.runtime.emf.core.GMFEditingDomainFactory (not served by any reachable
// registry); only the members this program calls. Domains come from EMF Transaction's own factory.
package org.eclipse.gmf.runtime.emf.core;

import org.eclipse.emf.transaction.impl.TransactionalEditingDomainImpl;

public class GMFEditingDomainFactory extends TransactionalEditingDomainImpl.FactoryImpl {

	public static final GMFEditingDomainFactory INSTANCE = new GMFEditingDomainFactory();
}
