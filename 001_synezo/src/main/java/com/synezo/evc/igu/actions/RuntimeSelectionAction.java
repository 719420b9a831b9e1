/*
 * History menu item that moves the runtime to the history position it was created for.
 */
package com.synezo.evc.igu.actions;

import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;

import org.eclipse.jface.action.Action;

/** Entry of the forward history menu, labelled with the screen id. */
class RuntimeSelectionAction extends Action {
	private final int position;

	RuntimeSelectionAction(ForwardAction forwardAction, AbstractModel screen, int position) {
		setText(screen.getId());
		// Fixed when the item is created; run passes it unchanged to
		// RuntimeInfo.goToHistoryPosition.
		this.position = position;
	}

	@Override
	public void run() {
		RuntimeInfo.goToHistoryPosition(position);
	}
}
