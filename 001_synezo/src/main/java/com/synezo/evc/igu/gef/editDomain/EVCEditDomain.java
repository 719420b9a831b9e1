/*
 * Each instance gives the holder a new, empty EditDomain2, so no two instances ever share a stack.
 */
package com.synezo.evc.igu.gef.editDomain;

import com.synezo.evc.vp.model.VpProjectModel;

/**
 * Edit domain of an opened project: each project gets a command stack of its own, so undo never
 * reaches the commands of a project closed before.
 */
public class EVCEditDomain extends EditDomainHolder {

	public EVCEditDomain(VpProjectModel project) {
		super(new EditDomain2());
	}
}
