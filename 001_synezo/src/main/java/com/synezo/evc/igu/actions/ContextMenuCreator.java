package com.synezo.evc.igu.actions;

import com.synezo.evc.model.actions.AbstractCanvas;
import com.synezo.evc.runtimeinfo.RuntimeInfo;

import java.util.List;
import java.util.ListIterator;

import org.eclipse.jface.action.IMenuCreator;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;

/**
 * Creator of the menu of screen deletion opener. This allows creating context
 * menus to show a list of screen to open or delete.
 * 
  */
class ContextMenuCreator implements IMenuCreator {
	/**
	 * Parent action
	 */
	final BackAction action;

	/**
	 * Create the creator with its action
	 * 
	 * @param backAction
	 */
	private ContextMenuCreator(BackAction backAction) {
		// Private; code elsewhere in the package uses the two-argument constructor.
		super();
		action = backAction;
	}

	/**
	 * Release the held resources
	 */
	public void dispose() {
	}

	/**
	 * Method getMenu.
	 * 
	 * @param parent
	 *            the parent
	 * @return Menu
	 */
	public Menu getMenu(Control parent) {
		MenuManager manager = new MenuManager();
		List canvases = RuntimeInfo.getCanvases();
		// Walks the canvases from last to first. With three canvases, the entries get shifts -1,
		// -2 and -3 for the third, second and first canvas.
		ListIterator canvasesIter = canvases.listIterator(canvases.size());
		int shift = -1;
		while (canvasesIter.hasPrevious()) {
			AbstractCanvas canvas = (AbstractCanvas) canvasesIter.previous();
			ScreenOpenAction aux = new ScreenOpenAction(action, canvas, shift);
			manager.add(aux);
			shift--;
		}

		return manager.createContextMenu(parent);
	}

	/**
	 * Method getMenu.
	 * 
	 * @param arg0
	 *            the arg0
	 * @return Menu
	 */
	public Menu getMenu(Menu arg0) {
		// Returns the given menu unchanged; no submenu is built.
		return arg0;
	}

	/**
	 * Creates the creator for the given action from outside this class.
	 * 
	 * @param backAction
	 *            the parent action
	 * @param unused
	 *            not used
	 */
	ContextMenuCreator(BackAction backAction, ContextMenuCreator unused) {
		// The second argument is ignored and only exists to reach the private constructor.
		this(backAction);
	}
}
