/*
 * Holds the actions tied to the current page action and sets their enabled state from whether the
 * shared RuntimeInfo has a selection pair, then registers a PageActionListener on RuntimeInfo for
 * the handler.
 */
package com.synezo.evc.igu.gef.generalUtilities.EditParts;

import com.synezo.evc.runtimeinfo.RuntimeInfo;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.IAction;

/**
 * Keeps the actions offered for the page action in progress. When a page action ends
 * ("_pageAction"), the actions are dropped and the handler listens for the next one.
 */
public class PageActionHandler {

	final List<IAction> pageActions = new ArrayList<IAction>();

	public PageActionHandler() {
		updateActions(this);
	}

	/** Enables the kept actions while an operation is registered and listens again. */
	static void updateActions(PageActionHandler handler) {
		// No selection pair disables every kept action, and any pair enables them all.
		boolean active = RuntimeInfo.getInstance().getSelectionPair() != null;
		for (IAction action : handler.pageActions) {
			action.setEnabled(active);
		}
		RuntimeInfo.getInstance().addPropertyChangeListener(new PageActionListener(handler));
	}
}
