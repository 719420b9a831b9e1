/*
 * Shows or hides an element, or in panel mode makes a panel visible, by setting its hidden state
 * in RuntimeInfo by uuid. execute saves the target's prior hidden state and applies the new one.
 * For a tab target that was hidden, the tabbed box's other tabs are hidden and the visible one is
 * remembered so undo can show it again. refresh fires change events on the target and on its group
 * or that group's parent so views redraw, but only while the active flag is set.
 */
package com.synezo.evc.igu.Commands.events;

import com.synezo.evc.model.actions.AbstractItemGroup;
import com.synezo.evc.model.actions.ItemGroup;
import com.synezo.evc.model.actions.Tab;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.evc.model.actions.navigationComponents.NavigationItem;
import com.synezo.evc.model.businessLogic.AbstractExpressionItem;
import com.synezo.evc.model.events.EventAction;
import com.synezo.evc.model.events.EventActionType;
import com.synezo.evc.model.events.HideElementActionEvent;
import com.synezo.evc.model.events.SetActivePanelActionEvent;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.evc.igu.gef.generalUtilities.EditPartUtils;
import com.synezo.evc.runtimeinfo.RuntimeInfo;

import java.util.Iterator;

/**
 * Command that shows or hides an element or activates a panel
 */
public class SetPanelVisibilityCommand extends ActionCommand {

    private IItem target;
    private Boolean previousState;
    private boolean active;
    private boolean applied;
    private boolean panelMode;
    private Tab previousActiveTab;

    public SetPanelVisibilityCommand (EventAction eventAction, AbstractExpressionItem condition, EventRunnerThread eventRunnerThread) {
        super(eventRunnerThread);
        super.eventAction = eventAction;
        applied=false;

        // The action type decides, once, the mode and where the target is read from.
        panelMode = super.eventAction instanceof SetActivePanelActionEvent;
        if(panelMode){
            target=(IItem) ((SetActivePanelActionEvent)super.eventAction).getItem();
        } else{
            target=(IItem) ((HideElementActionEvent)super.eventAction).getItem();
        }
    }

    @Override
    public void execute(){

        //Store the previous hidden state and apply the new one
        active = true;
        previousState = (RuntimeInfo.getInstance().getHidden(((AbstractModel)target).getUuid()));
        // A target with no recorded hidden state counts as visible.
        if (previousState == null){
            previousState = Boolean.FALSE;
        }
        applyVisibility();
    }

    /**
     * For a tab target this needs previousState, which execute stores first.
     */
    public void applyVisibility(){
        if(target instanceof Tab){
            updateTabSelection(false);
        }

        if(panelMode){
            RuntimeInfo.getInstance().setHidden(((AbstractModel)target).getUuid(),false);
        }else{
            RuntimeInfo.getInstance().setHidden(((AbstractModel)target).getUuid(),((HideElementActionEvent)super.eventAction).isHide());
        }

        // Overrides the false that updateTabSelection may set, so refresh always runs after
        // applying.
        active = true;
        applied = true;
    }

    /**
     * Sets the hidden state of the other tabs of the tabbed box
     * @param state false hides the other tabs, noting the active one; true shows that one again
     */
    private void updateTabSelection(boolean state) {
        // Example with tabs A, B and C, where target B is hidden and A is visible: applying (state
        // false) notes A and hides A and C. Undoing (state true) shows A and keeps C hidden. A
        // target tab that was visible leaves the other tabs untouched.
        if (previousState.booleanValue()) {
            Iterator iter = ((Tab)target).getTabbedBox().getTabList().iterator();
            while (iter.hasNext()) {
                Tab tab = (Tab) iter.next();
                if(tab != target){
                    if (!state && Boolean.FALSE.equals(RuntimeInfo.getInstance().getHidden(tab.getUuid()))) {
                        previousActiveTab = tab;
                    }
                    RuntimeInfo.getInstance().setHidden(tab.getUuid(), !state || tab != previousActiveTab);
                }
            }
        } else {
            //Nothing changed, so there is nothing to refresh
            active = false;
        }
    }


    @Override
    public void undo(){

        //Put the active panel back to the same status as it was before showing it
        if (!applied){
            active = false;
        }

        // Restores the state execute saved, so undo assumes execute ran first.
        RuntimeInfo.getInstance().setHidden(((AbstractModel)target).getUuid(),previousState);

        //If it is a tab update the tab selection
        if(target instanceof Tab){
            // For a tab that was visible before, this clears active, so the next refresh does
            // nothing.
            updateTabSelection(previousState.booleanValue());
        }
    }

    @Override
    public void refresh() {
        //Refresh the target and its container
        if (!active){
            return;
        }

        AbstractItemGroup itemGroup = null;
        if (target instanceof IItem){
            itemGroup = EditPartUtils.findItemGroup(target);
        }else{
            itemGroup = target.getParentItemGroup();
        }
        // Inside an ItemGroup, the layout change goes to the group when it is the main one and to
        // its parent otherwise.
        if (itemGroup instanceof ItemGroup){
            ((AbstractModel)target).firePropertyChange("simulateEvent", target, EventActionType.HIDE_ELEMENT);

            //If it is the main item group just refresh the main item group otherwise refresh one level up
            if (((ItemGroup)itemGroup).isMain()){
                ((ItemGroup)itemGroup).firePropertyChange("_layout", target, null);
            }else {
                ((ItemGroup)itemGroup).getParent().firePropertyChange("_layout", target, null);
            }
        }else{
            ((AbstractModel)target).firePropertyChange("simulateEvent", target, EventActionType.HIDE_ELEMENT);
        }

        if (panelMode){
            target.firePropertyChange("_activatePanel",null,target);
        }

        // A navigation item also lays out its parent navigation component again.
        if(target instanceof NavigationItem){
            ((NavigationItem)target).getParentNavigationComponent().firePropertyChange("_layout", target, null);
        }
    }

    /**
     * @return   the glook that this action refers to
     */
    @Override
    public GraphicalLook getLook(){
        GraphicalLook targetLook = (GraphicalLook) target;
        if (target instanceof Tab){
            // A tab reports its tabbed box as its look.
            targetLook = ((Tab)target).getTabbedBox();
        }

        return targetLook;
    }

}
