package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class TemplateSelectionListener implements SelectionListener {

	final TemplateCompo owner;

	TemplateSelectionListener( TemplateCompo owner ){

		this.owner = owner;
	}

	public void widgetSelected(SelectionEvent e) {

		//If a new template was selected
		if( !owner.template.getName().equals( owner.templateCombo.getText() ) ){

			//find the selected template
			if( owner.look.getProject().getTemplate( owner.templateCombo.getText() ) != null ){

				//Change the template
				owner.template = owner.look.getProject().getTemplate( owner.templateCombo.getText() );

				//Inform of the change in the look
				owner.firePropertyChange( "Operation", null, null );
			}
			//If the select template does not exist anymore
			else{

				//Restore the list of templates and the combo text
				owner.templateCombo.setItems(TemplateCompo.templateNamesOf( owner ) );
				owner.templateCombo.setText( owner.template.getName() );
			}
		}
	}

	public void widgetDefaultSelected(SelectionEvent e) {
	}

}
