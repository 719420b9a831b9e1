/*
 * Copies the repeat-X toggle button's selection into the owning background composite, then fires
 * the repeat-X property change with the literal values false and true.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos;

import com.synezo.evc.model.lookAndFeel.BackgroundStyle.BackgroundProperties;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class BackgroundRepeatXListener implements SelectionListener {

	final BackgroundComposite owner;
	
	BackgroundRepeatXListener (final BackgroundComposite owner){
		this.owner=owner;
	}		
	
	public void widgetDefaultSelected(final SelectionEvent e) {
	}
	
	
	public void widgetSelected(final SelectionEvent e) {
		// The button is read after the click, so the stored flag takes the button's new state.
		BackgroundComposite.setRepeatX(this.owner, BackgroundComposite.getRepeatXButton(this.owner).getSelection()	);
		this.owner.firePropertyChange(BackgroundProperties.P_REPEAT_X.getPropertyName(),
				false, true);
	}

}
