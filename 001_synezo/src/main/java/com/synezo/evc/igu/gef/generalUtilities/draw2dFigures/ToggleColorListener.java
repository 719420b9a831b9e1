/*
 * Toggles one entry of a ColorToggleListFigure on button presses, showing the state through
 * colors. A selected text figure takes the owner's selected background and foreground and turns
 * opaque. A deselected one returns to the default colors and turns transparent. The key is then
 * added or removed, and the owner's selection listener gets the selected-key collection.
 */
package com.synezo.evc.igu.gef.generalUtilities.draw2dFigures;

import org.eclipse.draw2d.ButtonModel;
import org.eclipse.draw2d.ChangeEvent;
import org.eclipse.draw2d.ChangeListener;

class ToggleColorListener implements ChangeListener {
	final ColorToggleListFigure owner;

	private final ButtonModel model;

	private final TextFigure target;

	private final String key;

	/**
	 * The flag alternates on each "pressed" change event, so only the event that finds it armed
	 * toggles the entry. The next such event just re-arms it.
	 */
	private boolean armed;

	ToggleColorListener(ColorToggleListFigure owner,
			ButtonModel model, TextFigure figure,
			String applyAllKey) {
		this.owner = owner;
		this.model = model;
		this.target = figure;
		this.key = applyAllKey;
		armed = true;
	}

	public void handleStateChanged(ChangeEvent event) {
		if (event.getPropertyName().equals("pressed") && armed) {
			armed = false;
			// The new state is the inverse of the button model's current selection flag.
			boolean selected = !model.isSelected();
			if (selected) {
				target.setBackgroundColor(ColorToggleListFigure.getSelectedBackground(owner));
				target.setForegroundColor(ColorToggleListFigure.getSelectedForeground(owner));
				// The figure must be opaque for the selected background to be painted. Turning
				// opacity off on deselect hides the background again.
				target.setOpaque(true);
				ColorToggleListFigure.getSelectedKeys(owner).add(key);
			} else {
				target.setBackgroundColor(ColorToggleListFigure.getDefaultBackground(owner));
				target.setForegroundColor(ColorToggleListFigure.getDefaultForeground(owner));
				target.setOpaque(false);
				ColorToggleListFigure.getSelectedKeys(owner).remove(key);
			}
			ColorToggleListFigure.getSelectionListener(owner).selectionChanged(ColorToggleListFigure.getSelectedKeys(owner));
		} else if (event.getPropertyName().equals("pressed") && !armed)
			armed = true;
	}
}
