/*
 * Stores, through PaletteExpansionPreferences and keyed by the callback, whether the expandable
 * item was expanded at the moment a watched widget is disposed.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette;

import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.PaletteExpansionPreferences;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;

class PaletteDisposeListener implements DisposeListener {
	final PropertiesComposite xf;

	private final ExpandableItem item;
	
	private final PaletteListener callback;

	@Override
	public void widgetDisposed(DisposeEvent e) {
		// Reads the state only while the item is still alive; if it has already been disposed,
		// nothing is saved.
		if(!this.item.isDisposed()) {
			PaletteExpansionPreferences.setPropertiesExpanded(this.callback, this.item.isExpanded());
		}
	}

	PaletteDisposeListener(PropertiesComposite xf, ExpandableItem item, PaletteListener callback) {
		this.xf = xf;
		this.item = item;
		this.callback = callback;
	}

}
