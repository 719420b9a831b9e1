/*
 * Toggles one entry of a ToggleListFigure when its button is pressed, unless RuntimeInfo.readOnly
 * is set. Each toggle flips the target figure's selection, adds or removes the entry's key in the
 * owner's selected-key collection, and then passes that collection to the owner's selection
 * listener.
 */
package com.synezo.evc.igu.gef.generalUtilities.draw2dFigures;

import com.synezo.evc.runtimeinfo.RuntimeInfo;

import org.eclipse.draw2d.ButtonModel;
import org.eclipse.draw2d.ChangeEvent;
import org.eclipse.draw2d.ChangeListener;

class GuardedToggleSelectionListener implements ChangeListener {
	final ToggleListFigure owner;
	
	private final ButtonModel model;
    
    private final ToggleFigure target;
    
    private final String key;
    
    /**
     * The flag flips on every "pressed" change event, so only every other such event toggles. For
     * example, pressing toggles and disarms, and releasing re-arms.
     */
    private boolean armed;

    GuardedToggleSelectionListener(ToggleListFigure owner, ButtonModel model,  ToggleFigure figure,
    		String selectionValue) {
    	this.owner = owner;
        this.model = model;
        this.target = figure;
        this.key = selectionValue;
        armed = true;
    }

    public void handleStateChanged(ChangeEvent event) {
    	if (!RuntimeInfo.readOnly) {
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
    

}
