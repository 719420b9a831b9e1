/*
 * Enables or disables the element of an EnableElementActionEvent through RuntimeInfo, keyed by the
 * element's uuid. execute records the prior enabled state so undo can restore it, and refresh
 * fires a property change on the element so its view redraws.
 */
package com.synezo.evc.igu.Commands.events;

import com.synezo.evc.model.businessLogic.AbstractExpressionItem;
import com.synezo.evc.model.events.EnableElementActionEvent;
import com.synezo.evc.model.events.EventAction;
import com.synezo.evc.model.items.abstracts.AbstractItem;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.evc.igu.gef.generalUtilities.EditPartUtils;
import com.synezo.evc.runtimeinfo.RuntimeInfo;

/**
 * Command that enables or disables a element
 */
public class EnableElementCommand extends ActionCommand {

    private GraphicalLook item;
    private boolean wasEnabled;

    /**
     * The condition argument is not used; the item is read from the action only when execute runs.
     */
    public EnableElementCommand(EventAction eventAction, AbstractExpressionItem condition, EventRunnerThread eventRunnerThread) {
        super(eventRunnerThread);
        super.eventAction = eventAction;
    }

    @Override
    public boolean canUndo() {
        return false;
    }

    @Override
    public void execute(){

        item = (GraphicalLook) ((EnableElementActionEvent)super.eventAction).getItem();
        // Read before the change, so undo restores the state the element had at execution time.
        wasEnabled = EditPartUtils.isEnabled((AbstractItem)item);

        //Set the element enable or disabled
        RuntimeInfo.getInstance().setEnabled(((AbstractModel)item).getUuid(),((EnableElementActionEvent)super.eventAction).isEnable());
    }

    @Override
    public void undo(){

        //Put the element back to the same status as it was before toggling it
        RuntimeInfo.getInstance().setEnabled(((AbstractModel)item).getUuid(),wasEnabled);
    }

    /**
     * @return   the glook that this action refers to
     */
    @Override
    public GraphicalLook getLook(){
        // Null until execute has run.
        return item;
    }

    @Override
    public void refresh() {
        //just refresh the element
        ((AbstractModel)item).firePropertyChange("_name", null, null);
    }
}
