/*
 * When a tab is selected, refreshes the property tab of the folder's active palette. Nothing
 * happens when the folder has no active palette.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Refreshes the active palette of the folder on selection.
 */
class FloatingTabSelectionListener extends SelectionAdapter {
    final PaletteFolder owner;
    
    FloatingTabSelectionListener(PaletteFolder owner)
    {
        this.owner = owner;
    }
    
    public void widgetSelected(SelectionEvent e) {
        if (owner.getActivePalette() != null) {
            owner.getActivePalette().refreshPropertyTab();
        }
    }
}
