/*
 * Switches a MutableExpressionValue between two mutables of the CategoryItem that holds its
 * current value: mode 0 takes the holder's mutable value, and mode 1 takes its selected value.
 * execute records the current mutable and applies the switch through redo, and undo puts the old
 * mutable back.
 */
package com.synezo.evc.igu.gef.generalUtilities.input.EditParts.commands;

import com.synezo.evc.model.actions.CategoryItem;
import com.synezo.evc.model.businessLogic.Mutable;
import com.synezo.evc.model.businessLogic.values.MutableExpressionValue;

import org.eclipse.gef.commands.Command;

public class SwitchExpressionValueCommand extends Command {

    private int mode;
    private Mutable oldValue;
    private Mutable newValue;
    private MutableExpressionValue expressionValue;

    public SwitchExpressionValueCommand(MutableExpressionValue expressionValue, int mode) {
        this.mode = mode;
        this.expressionValue = expressionValue;
    }

    @Override
    public boolean canUndo() {
        return true;
    }

    @Override
    public void execute() {
        oldValue = expressionValue.getMutableValue();

        // Nothing switches when the type already matches the mode or when the mode is neither 0
        // nor 1. newValue then stays null, and undo and redo only fire the refresh.
        if (oldValue.getMutableType() != mode) {
            if (mode == 0) {
                newValue = ((CategoryItem) oldValue.getHolder()).getMutableValue();
            } else if (mode == 1) {
                newValue = ((CategoryItem) oldValue.getHolder()).getMutableSelectedValue();
            }

            redo();
        }
    }

    @Override
    public void undo() {
        if (newValue != null) {
            // Expression references are removed before the mutable is replaced and added again
            // once the new one is in place.
            expressionValue.removeExpressionReferences();
            expressionValue.setMutableValue(oldValue);
            expressionValue.addExpressionReferences();
        }

        expressionValue.firePropertyChange("_refresh", null, null);
    }

    @Override
    public void redo() {
        if (newValue != null) {
            expressionValue.removeExpressionReferences();
            expressionValue.setMutableValue(newValue);
            expressionValue.addExpressionReferences();
        }

        expressionValue.firePropertyChange("_refresh", null, null);
    }
}
