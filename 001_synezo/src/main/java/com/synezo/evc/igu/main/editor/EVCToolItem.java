/*
 * A ToolItem bound to a JFace Action in both directions. Its selection listener copies the item's
 * checked state into the action and runs it. A property-change listener on the action copies the
 * action's enabled and checked state back through updateState. The action listener is removed when
 * the item is disposed, so the action stops calling a dead widget.
 */
package com.synezo.evc.igu.main.editor;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * Tool item bound to an action: pressing it runs the action, and it follows the action's enabled
 * and checked state. The preference id names the item.
 */
public class EVCToolItem extends ToolItem {

	protected final Action action;
	/**
	 * Action changes can still arrive after the item is disposed, and setting state on a disposed
	 * widget throws, hence the check.
	 */
	private final IPropertyChangeListener actionListener = event -> {
		if (!isDisposed()) {
			updateState();
		}
	};

	public EVCToolItem(ToolBar parent, int style, String prefId, String label, Image image, Action action) {
		super(parent, style);
		this.action = action;
		setData("name", prefId);
		setImage(image);
		setToolTipText(label);
		addListener(SWT.Selection, event -> {
			// For a check item, the action's checked state is set before it runs, so the action
			// sees the new state.
			if ((getStyle() & SWT.CHECK) != 0) {
				action.setChecked(getSelection());
			}
			action.runWithEvent(event);
		});
		action.addPropertyChangeListener(actionListener);
		addListener(SWT.Dispose, event -> action.removePropertyChangeListener(actionListener));
		// Copies the starting state once, since the listener fires only on later changes.
		updateState();
	}

	/** Copies the action's state to the item. */
	protected void updateState() {
		setEnabled(action.isEnabled());
		if (action.getStyle() == IAction.AS_CHECK_BOX) {
			setSelection(action.isChecked());
		}
	}

	@Override
	protected void checkSubclass() {
		// subclassing is intended: the item only adds the binding to its action
	}
}
