package com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes;

import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * 
 * Listener associated to the properties tab item, it simplifies the task of updating
 * these panels when its tab item is selected.
 */
class PropertiesTabSelectionListener implements SelectionListener {
    final PropertiesPalette owner;
    
    PropertiesTabSelectionListener(PropertiesPalette owner)
    {
        this.owner = owner;
    }
	
	public void widgetDefaultSelected(SelectionEvent e) { }

	public void widgetSelected(SelectionEvent e) {
        CTabItem as = owner.getOwner().getTabFolder().getSelection();
        // The refresh runs only when the properties tab is the selected one. If no tab is
        // selected, nothing happens.
        if (as != null && as.equals(owner.getTabItem())) {
            PropertiesPalette.getTreeSiteView(owner).refresh();
        }
	}
}
