package com.synezo.evc.igu.dialogs;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Spinner;

/**
 * Modifies the backups retention
 */
class SpinnerValueListener implements ModifyListener {
	final BackupsDialog owner;
	private final Spinner spinner;
	
	/**
	 * Default constructor
	 * 
	 * @param owner The BackupsDialog which contains this object
	 * @param spinner The Spinner whose value is being checked
	 */
	SpinnerValueListener(BackupsDialog owner, Spinner spinner) {
		this.owner = owner;
		this.spinner = spinner;
	}

	/**
	 * Modifies the current value
	 */
	@Override
	public void modifyText(ModifyEvent arg0) {
		// Empty text, such as while the field is being retyped, is ignored and keeps the current
		// retention.
		if (!spinner.getText().equals("")) {
			int oldValue = owner.getCurrentValue();
			int newValue = 0;
			// Non-numeric text puts the spinner back to the current value and changes nothing.
			try {
				newValue = Integer.parseInt(spinner.getText());
			} catch (NumberFormatException e) {
				spinner.setSelection(owner.getCurrentValue());
				return;
			}
			// Retention is applied again only when the number really changes, so repeated events
			// with the same value do no work.
			if (owner.getCurrentValue() != newValue) {
				owner.setCurrentValue(newValue);
				owner.applyRetention(owner.getBackups(), newValue);
			}	
		}
	}
}
