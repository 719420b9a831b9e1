/*
 * Copies the repeat-Y toggle button's selection into the owning background composite, then fires
 * the repeat-Y property change with the literal values false and true.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos;

import com.synezo.evc.model.lookAndFeel.BackgroundStyle.BackgroundProperties;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class BackgroundRepeatYListener implements SelectionListener {
	
	final BackgroundComposite owner;
		
	BackgroundRepeatYListener (final BackgroundComposite owner){
		this.owner=owner;
	}
	
	public void widgetDefaultSelected(final SelectionEvent e) {

	}

	public void widgetSelected(final SelectionEvent e) {
		// The button is read after the click, so the stored flag takes the button's new state.
		BackgroundComposite.setRepeatY(this.owner, BackgroundComposite.getRepeatYButton(this.owner).getSelection()	);
		this.owner.firePropertyChange(BackgroundProperties.P_REPEAT_Y.getPropertyName(),
				false, true);
	}

}
