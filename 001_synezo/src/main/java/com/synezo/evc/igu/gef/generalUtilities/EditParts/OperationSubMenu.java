/*
 * Builds a context submenu whose label comes from the current locale's Operations bundle, falling
 * back to the bare status number, and fills it with operation actions in list order.
 */
package com.synezo.evc.igu.gef.generalUtilities.EditParts;

import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.jface.action.MenuManager;

/**
 * Context submenu grouping the operations that share a status. Its label is the
 * "status&lt;N&gt;" entry of the Operations bundle.
 */
public class OperationSubMenu extends MenuManager {

	public OperationSubMenu(int status) {
		super(label(status));
	}

	private static String label(int status) {
		try {
			return ResourceBundle.getBundle("locale.Operations", SXDLocale.getCurrent()).getString("status" + status);
		} catch (MissingResourceException e) {
			return String.valueOf(status);
		}
	}

	public void addActions(List<OperationAction> actions) {
		for (OperationAction action : actions) {
			add(action);
		}
	}
}
