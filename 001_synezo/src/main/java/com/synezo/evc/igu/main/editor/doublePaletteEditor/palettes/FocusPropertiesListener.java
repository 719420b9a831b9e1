package com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * 
 * Listener that selects the properties tab when its focus is requested.
 */
class FocusPropertiesListener implements PropertyChangeListener {
    final PropertiesPalette owner;
    
    FocusPropertiesListener(PropertiesPalette owner)
    {
        this.owner = owner;
    }
    
    /* (non-Javadoc)
	 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Events that arrive before the tab item exists are ignored. Only the
		// "focus_properties_tab" property changes the selection.
		if (owner.getTabItem() != null) {
			if (evt.getPropertyName().equals("focus_properties_tab")) //NOI18N
			{
				//Only set focus if not already focused into the properties tab
				if (!owner.getTabItem().equals(owner.getOwner().getTabFolder().getSelection()))
					owner.getOwner().getTabFolder().setSelection(owner.getTabItem());
			}
		}		
	}

}
