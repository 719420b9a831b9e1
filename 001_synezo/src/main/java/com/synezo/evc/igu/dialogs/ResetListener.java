/*
 * Resets a color parameter in a ColorParametersDialog. It disposes the parameter's content area
 * and sets its value to null. It then rebuilds the owner's add-button row and lays out the panel's
 * parent again.
 */
package com.synezo.evc.igu.dialogs;

import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class ResetListener implements Listener {

	private Composite panel;
	private Composite contentArea;
	private OperationParameter parameter;
	private ColorParametersDialog owner;
	
	public ResetListener(ColorParametersDialog outer, ColorParametersDialog owner, Composite panel,Composite contentArea,
			OperationParameter parameter) {
		super();
        this.outer = outer;
        this.panel = panel;
        this.contentArea =contentArea;
        this.parameter =parameter;  
        this.owner = owner;
	}
	
	final ColorParametersDialog outer;
	
	
	
	public void handleEvent(Event arg0) {
		while (!contentArea.isDisposed()) contentArea.dispose();
		parameter.setValue(null);
		panel.update();
		// The old add-button composite is disposed before addAddButtonRow creates a new one, so
		// only one row is left.
		while (!owner.addButtonComposite.isDisposed()) { owner.addButtonComposite.dispose(); }
		owner.addAddButtonRow();
		// The layout runs on the parent so the space freed by the disposed widgets is reclaimed.
		panel.getParent().layout();
		
		
	}

}
