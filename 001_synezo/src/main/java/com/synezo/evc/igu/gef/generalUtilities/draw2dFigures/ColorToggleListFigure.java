/*
 * Builds a vertical list of texts, each wrapped in a Clickable that runs on a ToggleModel. The
 * keys of initially selected entries go into one insertion-ordered set shared by all entries. A
 * ToggleColorListener is registered on each toggle's model and given this figure. The
 * package-level static accessors at the end let it read the four colours, the key set and the
 * selection listener.
 */
package com.synezo.evc.igu.gef.generalUtilities.draw2dFigures;

import java.util.LinkedHashSet;
import java.util.Set;

import org.eclipse.draw2d.Clickable;
import org.eclipse.draw2d.MarginBorder;
import org.eclipse.draw2d.ToggleModel;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.swt.graphics.Color;

/**
 * A list of texts that are selected by pressing them: a selected text is drawn with the selected
 * colours on an opaque background. The listener gets the selected keys after each press.
 */
public class ColorToggleListFigure extends Figure {

	/**
	 * Keys stay in the order they were first added. Adding a key that is already present keeps a
	 * single entry.
	 */
	private final Set<String> selectedKeys = new LinkedHashSet<String>();
	private final ToggleListFigure.SelectionListener listener;
	private final Color selectedBackground, selectedForeground, defaultBackground, defaultForeground;

	public ColorToggleListFigure(Color selectedBackground, Color selectedForeground, Color defaultBackground,
			Color defaultForeground, ToggleListFigure.SelectionListener listener) {
		this.selectedBackground = selectedBackground;
		this.selectedForeground = selectedForeground;
		this.defaultBackground = defaultBackground;
		this.defaultForeground = defaultForeground;
		this.listener = listener;
		setLayoutManager(new ToolbarLayout());
	}

	public void addToggle(String key, String label, boolean selected) {
		TextFigure text = new TextFigure(label);
		text.setBorder(new MarginBorder(1, 3, 1, 3));
		// Only a selected text is opaque. TextFigure paints its background only when opaque, so an
		// unselected entry shows whatever lies behind it.
		text.setOpaque(selected);
		text.setBackgroundColor(selected ? selectedBackground : defaultBackground);
		text.setForegroundColor(selected ? selectedForeground : defaultForeground);
		Clickable toggle = new Clickable(text);
		toggle.setModel(new ToggleModel());
		// The initial state is set before the change listener below is attached, so that listener
		// does not receive it.
		toggle.setSelected(selected);
		if (selected) {
			selectedKeys.add(key);
		}
		toggle.getModel().addChangeListener(new ToggleColorListener(this, toggle.getModel(), text, key));
		add(toggle);
	}

	static Color getSelectedBackground(ColorToggleListFigure owner) {
		return owner.selectedBackground;
	}

	static Color getSelectedForeground(ColorToggleListFigure owner) {
		return owner.selectedForeground;
	}

	static Color getDefaultBackground(ColorToggleListFigure owner) {
		return owner.defaultBackground;
	}

	static Color getDefaultForeground(ColorToggleListFigure owner) {
		return owner.defaultForeground;
	}

	/**
	 * Returns the live set rather than a copy, so changes made through it change this figure's
	 * selection.
	 */
	static Set<String> getSelectedKeys(ColorToggleListFigure owner) {
		return owner.selectedKeys;
	}

	static ToggleListFigure.SelectionListener getSelectionListener(ColorToggleListFigure owner) {
		return owner.listener;
	}
}
