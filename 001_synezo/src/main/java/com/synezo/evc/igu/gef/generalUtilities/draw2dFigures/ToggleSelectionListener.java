/*
 * Toggles one entry of a ToggleListFigure on button presses, with no read-only check. A toggle
 * flips the target figure's selection, updates the owner's selected-key collection with this
 * entry's key, and passes the collection to the owner's selection listener.
 */
package com.synezo.evc.igu.gef.generalUtilities.draw2dFigures;

import org.eclipse.draw2d.ButtonModel;
import org.eclipse.draw2d.ChangeEvent;
import org.eclipse.draw2d.ChangeListener;

class ToggleSelectionListener implements ChangeListener {
	final ToggleListFigure owner;
	
	private final ButtonModel model;
    
    private final ToggleFigure target;
    
    private final String key;
    
    /**
     * The flag alternates on each "pressed" change event, so only every other one toggles. For
     * example, pressing toggles and releasing re-arms.
     */
    private boolean armed;

    ToggleSelectionListener(ToggleListFigure owner, ButtonModel model,
    		ToggleFigure figure,
    		String selectionValue) {
    	this.owner = owner;
        this.model = model;
        this.target = figure;
        this.key = selectionValue;
        armed = true;
    }

    public void handleStateChanged(ChangeEvent event) {
        if (event.getPropertyName().equals("pressed") && armed) {
            armed = false;
            // The new state is the inverse of the button model's current selection flag.
            boolean selected = !model.isSelected();
            target.setSelected(selected);
            if (selected) {
            	ToggleListFigure.getSelectedKeys(owner).add(key);
            } else {
            	ToggleListFigure.getSelectedKeys(owner).remove(key);
            }
            ToggleListFigure.getSelectionListener(owner).selectionChanged(ToggleListFigure.getSelectedKeys(owner));}
        else if (event.getPropertyName().equals("pressed") && !armed)
            armed = true;
    }
    

}
