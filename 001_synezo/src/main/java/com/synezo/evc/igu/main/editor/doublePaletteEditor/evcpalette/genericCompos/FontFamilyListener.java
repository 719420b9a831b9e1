/*
 * Watches the family text field of a TextStyleCompo. When the text becomes a family that is not
 * empty, differs from the current selection and is available, it stores that family as the compo's
 * selection and announces a P_FAMILY property change.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos;

import com.synezo.evc.model.lookAndFeel.FontStyle.FontProperties;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

/**
 * Family controls listener
 */
class FontFamilyListener implements ModifyListener {

	private final TextStyleCompo textStyleCompo;

	/**
	 * @param textStyleCompo the compo whose family field is listened to
	 */
	FontFamilyListener(TextStyleCompo textStyleCompo) {
		this.textStyleCompo = textStyleCompo;
	}

	@Override
	public void modifyText(ModifyEvent e) {
		String currentSelection = TextStyleCompo.getFamilyField(this.textStyleCompo).getText();
		// NOT SELECTED => nothing to do 
		if (!currentSelection.equals("") && !currentSelection.equals(TextStyleCompo.getSelectedFamily(this.textStyleCompo))){
			if(this.textStyleCompo.isFamilyAvailable(currentSelection)){
				TextStyleCompo.setSelectedFamily(this.textStyleCompo, currentSelection);
				// Both the old and the new value are null, so a listener must read the new family
				// back from the compo rather than from the event.
				this.textStyleCompo.firePropertyChange(
						FontProperties.P_FAMILY.getPropertyName(), null, null);
			}		
		}
	}
}
