/*
 * Turns an Enter key press in a text field into a "ToolTip" property change on the owner, carrying
 * the look's current tooltip as the old value and the field text as the new one.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos;

import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.widgets.Text;

class ToolTipKeyListener implements KeyListener {

	final PropertiesCompo owner;
	private final Text textField;

	ToolTipKeyListener(PropertiesCompo compo, Text text) {
		owner = compo;
		textField = text;
	}

	public void keyPressed(KeyEvent event) {

		// Only a carriage return commits; every other key, and every key release, is ignored.
		if (event.character != '\r'){
			return;
		}
		owner.firePropertyChange("ToolTip", PropertiesCompo.getLook(owner).getToolTip(), textField
				.getText());
	}

	public void keyReleased(KeyEvent event) {
	}
}
