package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * Listener that is added to the image of buttons that enable/disable a pair of entry&lt;-&gt;slider. <br>
 * <br>
 * It must perform the following actions:<br>
 * -Toggle the flag of the owning EntrySliderCompo<br>
 * -Exchange the image<br>
 * -Refresh both entry&lt;-&gt;slider pairs<br>
 * 
 *
 */
class ToggleImageListener implements SelectionListener {

	private final EntrySliderCompo nefSliderButton;		

	/**
	 * @param ntuHoriz the compo whose state this listener toggles
	 */
	ToggleImageListener(EntrySliderCompo ntuHoriz){
		nefSliderButton =  ntuHoriz;

	}

	@Override
	public void widgetDefaultSelected(SelectionEvent e) {
		//Do nothing

	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		// The flag is flipped first, so the checks below read the new state.
		EntrySliderCompo.setMaxEnabled(this.nefSliderButton, !EntrySliderCompo.isMaxEnabled(this.nefSliderButton));
		if (EntrySliderCompo.isMaxEnabled(this.nefSliderButton)) {
			// Enabled shows the blocked image and disabled shows the standard image.
			EntrySliderCompo.getEnlargeImage(this.nefSliderButton).setImage(EntrySliderCompo.getBlockedImage());
		}
		else{
			EntrySliderCompo.getEnlargeImage(this.nefSliderButton).setImage(EntrySliderCompo.getStandardImage());
		}
		// Entries and sliders are refreshed only when the max width is positive. With zero or
		// less, only the flag and the image change.
		if (EntrySliderCompo.getMaxWidth(this.nefSliderButton) > 0){
			// Both pairs are refreshed from each slider's own value, entries before sliders.
			EntrySliderCompo.getCurrentSlider(this.nefSliderButton).updateEntry((double) EntrySliderCompo.getCurrentSlider(this.nefSliderButton).getValue());
			EntrySliderCompo.getOtherSlider(this.nefSliderButton).updateEntry((double) EntrySliderCompo.getOtherSlider(this.nefSliderButton).getValue());
			EntrySliderCompo.getCurrentSlider(this.nefSliderButton).updateSlider(EntrySliderCompo.getCurrentSlider(this.nefSliderButton).getValue());
			EntrySliderCompo.getOtherSlider(this.nefSliderButton).updateSlider(EntrySliderCompo.getOtherSlider(this.nefSliderButton).getValue());
		}
	}
};
