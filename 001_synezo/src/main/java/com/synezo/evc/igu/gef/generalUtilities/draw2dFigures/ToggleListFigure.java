/*
 * Lays out ToggleFigures in a row or column, keeping the keys of the initially selected ones in
 * one insertion-ordered set. For each entry, addToggle chooses the guarded or plain selection
 * listener and registers it on the toggle's model. The static accessors hand the live set and the
 * listener to those listener classes.
 */
package com.synezo.evc.igu.gef.generalUtilities.draw2dFigures;

import java.util.LinkedHashSet;
import java.util.Set;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.ToolbarLayout;

/**
 * A column or row of check boxes, one per key. Pressing one toggles its key in the selected set and
 * passes the whole set to the listener; a guarded list ignores presses while the project is read
 * only.
 */
public class ToggleListFigure extends Figure {

	/** Told the selected keys after each toggle. */
	public interface SelectionListener {
		void selectionChanged(Set<String> selectedKeys);
	}

	private final Set<String> selectedKeys = new LinkedHashSet<String>();
	private final SelectionListener listener;
	private final boolean guarded;

	public ToggleListFigure(boolean horizontal, boolean guarded, SelectionListener listener) {
		this.guarded = guarded;
		this.listener = listener;
		ToolbarLayout layout = new ToolbarLayout(horizontal);
		// Leaves 2 pixels between neighbouring toggles.
		layout.setSpacing(2);
		setLayoutManager(layout);
	}

	public ToggleFigure addToggle(String key, String label, boolean selected, boolean radio) {
		ToggleFigure toggle = new ToggleFigure(label, radio);
		// The selection is set before the change listener is attached, so that listener does not
		// receive the initial state.
		toggle.setSelected(selected);
		if (selected) {
			selectedKeys.add(key);
		}
		toggle.getModel().addChangeListener(guarded
				? new GuardedToggleSelectionListener(this, toggle.getModel(), toggle, key)
				: new ToggleSelectionListener(this, toggle.getModel(), toggle, key));
		add(toggle);
		return toggle;
	}

	/**
	 * Returns the live set, not a copy.
	 */
	static Set<String> getSelectedKeys(ToggleListFigure owner) {
		return owner.selectedKeys;
	}

	static SelectionListener getSelectionListener(ToggleListFigure owner) {
		return owner.listener;
	}
}
