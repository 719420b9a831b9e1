/*
 * Responds to edits of the owner's style combo text: when the text differs from the current
 * style's id, it resolves and stores the new style, fires an "Operation" change, then shows the
 * time controls only for an InputTime style.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos;

import com.synezo.evc.model.businessObjects.style.InputTime;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

class ValueTextListener implements ModifyListener {

	final ValueCompo owner;

	ValueTextListener( ValueCompo owner ){

		this.owner = owner;
	}

	/**
	 * Text equal to the current id fires nothing, so setting the same style again raises no extra
	 * change event.
	 */
	public void modifyText( ModifyEvent e ){

		// si ha cambiado la seleccion
		if( !ValueCompo.getStyleCombo( owner ).getText().equals( ValueCompo.getCurrentStyle( owner ).getId() ) ){

			//Change the style appearance
			ValueCompo.setCurrentStyle( owner, ValueCompo.resolveStyle( owner, 
				ValueCompo.getStyleCombo( owner ).getText() ) );

			//Inform of the change in the look
			owner.firePropertyChange( "Operation", null, null );
			
			if( ValueCompo.getCurrentStyle( owner ) instanceof InputTime )
				owner.setTimeVisible( true );
			else
				owner.setTimeVisible( false );
				
		}
	}

}
