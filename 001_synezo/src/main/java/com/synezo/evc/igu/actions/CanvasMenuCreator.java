package com.synezo.evc.igu.actions;

import com.synezo.evc.model.actions.AbstractCanvas;
import com.synezo.evc.runtimeinfo.RuntimeInfo;

import java.util.List;

import org.eclipse.jface.action.IMenuCreator;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;

/**
 * Drop-down listing the canvases after the current one, numbered from 1, nearest first. Each entry is a
 * RuntimeSelectionAction bound to the forward action.
 */
class CanvasMenuCreator implements IMenuCreator {
	final ForwardAction action;

	private CanvasMenuCreator(ForwardAction action) {
		this.action = action;
	}

	public void dispose() {
	}

	public Menu getMenu(Control parent) {
		MenuManager menuMgr = new MenuManager();

		List<AbstractCanvas> pages = RuntimeInfo.getCanvasManager().getForwardCanvases();
		int i = 1;
		for (AbstractCanvas page : pages) {
			menuMgr.add(new RuntimeSelectionAction(this.action, page, i));
			i++;
		}
		Menu menu = menuMgr.createContextMenu(parent);

		return menu;
	}

	/**
	 * The Menu-parent variant adds no entries and returns the parent unchanged.
	 */
	public Menu getMenu(Menu parent) {
		return parent;
	}

	/**
	 * The creator argument is ignored; this only delegates to the private constructor.
	 */
	CanvasMenuCreator(ForwardAction action, CanvasMenuCreator creator) {
		this(action);
	}
}
