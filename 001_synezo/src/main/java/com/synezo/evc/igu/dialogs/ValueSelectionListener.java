package com.synezo.evc.igu.dialogs;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class ValueSelectionListener implements SelectionListener {
	
	/**
	 * Refers to the object this listener triggers
	 */
	final TemplateSelectionDialog owner;
	
	/**
	 * Default constructor
	 * 
	 * @param owner The TemplateSelectionDialog containing this object
	 */
	ValueSelectionListener(TemplateSelectionDialog owner) {
		this.owner = owner;
	}

	/**
	 * Every selection copies the combo text into the dialog's selected template. Default selection
	 * does nothing.
	 */
	public void widgetSelected(SelectionEvent arg0) {
		TemplateSelectionDialog.setSelectedTemplate(owner, TemplateSelectionDialog.getTemplateCombo(owner).getText());
	}

	public void widgetDefaultSelected(SelectionEvent arg0) {
	}	
}
