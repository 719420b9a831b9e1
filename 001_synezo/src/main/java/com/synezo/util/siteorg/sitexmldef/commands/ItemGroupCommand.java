/*
 * Refreshes the canvas that owns a target's item group. Execute and undo both go through apply,
 * which resolves the target (an item, a canvas or another container) to an item group. It then
 * acts according to the kind of canvas object that group belongs to. For a Screen, execute saves
 * and updates its last date and undo puts the saved date back, both through the single
 * previousDate field. setTarget must be called before execute; it also captures the model that
 * getModels and getTeamworkUnits report.
 */
package com.synezo.util.siteorg.sitexmldef.commands;

import com.synezo.evc.igu.gef.generalUtilities.thumbnails.ThumbnailManager;
import com.synezo.evc.model.actions.AbstractCanvas;
import com.synezo.evc.model.actions.AbstractItemGroup;
import com.synezo.evc.model.actions.ItemContainer;
import com.synezo.evc.model.actions.Screen;
import com.synezo.evc.model.actions.Template;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.evc.model.businessObjects.ObjectAttribute;
import com.synezo.evc.model.customComponents.CustomComponent;
import com.synezo.evc.model.projects.EVCProjectManagerModel;
import com.synezo.evc.model.teamwork.ITeamworkUnit;
import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.siteXmlDef.Igu.model.comments.Comment;
import com.synezo.siteXmlDef.Igu.model.requirements.RequirementModel;
import com.synezo.siteXmlDef.Igu.model.requirements.RequirementVersionModel;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.gef.commands.Command;

/**
 * Generic operation for performing actions in all group members.
 */
public class ItemGroupCommand extends Command {

    /**
     * ItemGroup affected.
     */
    private Object target;
    /**
     * Refresh flag.
     */
    private boolean refreshEnabled = true;
    /**
     * Undoable flag.
     */
    private boolean undoable = true;

    /**
     * Model
     */
    private AbstractModel model;

    /*_ Command Implementation _*/

    /**
     * Apply the operation.
     */
    @Override
    public void execute() {
        // Runs the shared path in forward mode, so a Screen canvas has its current last date saved
        // and then updated before the refresh.
        apply(true);
    }

    /**
     * Revert the operation.
     */
    @Override
    public void undo() {
        // Runs the same path in reverse mode: a Screen gets back the date saved by the last
        // execute, and other canvases are only refreshed.
        apply(false);
    }

    /*-----------------*/
    /*_ Auxiliar methods _*/
    /*-----------------*/

    /**
     * Apply operation/
     *
     * @param execute
     */
    public void apply(boolean execute) {
        // first translate to itemgroup
        if (target instanceof IItem) {
            // target is overwritten with the resolved group, so any later call starts from the
            // group rather than the object first passed to setTarget.
            target = ((IItem) target).getParentItemGroup();
        } else if (target instanceof ItemContainer) {
            // Canvases are checked before the generic container case because a canvas returns its
            // own group, while other containers report their parent group.
            if (target instanceof AbstractCanvas) {
                target = ((AbstractCanvas) target).getItemGroup();
            } else {
                target = ((ItemContainer) target).getParentItemGroup();
            }
        }
        // apply to group.
        if (target instanceof AbstractItemGroup) {
            // A target that does not resolve to an item group, including null, is ignored without
            // error.
            applyToGroup((AbstractItemGroup) target, execute);
        }
    }

    /**
     * Apply to group
     *
     * @param group
     * @param execute
     */
    private void applyToGroup(final AbstractItemGroup group, boolean execute) {

        // Only custom component, screen and template canvases are handled; any other canvas object
        // is neither dated nor refreshed.
        if (group.getCanvasObject() instanceof CustomComponent) {
            // recordDate and restoreDate only act on screens, so for custom components this branch
            // only refreshes.
            if (execute) {
                recordDate((Object) group.getCanvasObject());
            } else {
                restoreDate(group.getCanvasObject());
            }
            this.refreshCanvas((CustomComponent) group.getCanvasObject());
        } else if (group.getCanvasObject() instanceof Screen) {
            if (execute) {
                recordDate(group.getCanvasObject());
            } else {
                restoreDate(group.getCanvasObject());
            }
            this.refreshCanvas((Screen) group.getCanvasObject());
        } else if (group.getCanvasObject() instanceof Template) {
            if (execute) {
                recordDate(group.getCanvasObject());
            } else {
                restoreDate(group.getCanvasObject());
            }
            refreshCanvas((Template) group.getCanvasObject());
        }
    }

    /**
     * Last date of the screen before the command was executed.
     */
    private String previousDate;

    /**
     * Record previous date in screen.
     *
     * @param object
     */
    public void recordDate(Object object) {
        if (object instanceof Screen) {
            // Only one date is kept, so a second execute overwrites the value saved by the first.
            previousDate = ((Screen) object).getLastDate();
            ((Screen) object).updateLastDate();
        }
    }

    /**
     * Puts back the date saved by recordDate; if no execute ran first, previousDate is still null
     * and null is what gets set.
     */
    private void restoreDate(Object object) {
        if (object instanceof Screen) {
            ((Screen) object).setLastDate(previousDate);
        }
    }

    /**
     * Refresh the given cancas.
     *
     * @param canvas
     */
    protected void refreshCanvas(AbstractCanvas canvas) {
        // The refresh_bounds change is always fired; the thumbnail update runs only while
        // refreshEnabled is true, and setRefreshEnabled can turn it off.
        canvas.firePropertyChange("refresh_bounds", null, null);
        if (getRefreshEnabled()) {
            ThumbnailManager.getInstance().updateThumbnail(canvas);
        }
    }

    /*-----------------*/
    /*_ Getters \ Setters _*/
    /*-----------------*/

    /**
     * Set the target item group.
     *
     * @param target
     */
    public void setTarget(Object target) {
        this.target = target;
        // The model is replaced only when the target is an AbstractModel; otherwise an earlier
        // model stays in place.
        if (target instanceof AbstractModel) {
            this.model = (AbstractModel) target;
        }
    }

    /**
     * Gets the refresh flag.
     */
    public boolean getRefreshEnabled() {
        return this.refreshEnabled;
    }

    /**
     * Sets the refresh flag.
     *
     * @param refreshEnabled
     */
    public void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
    }

    /*-----------------*/
    /*- Setters -*/
    /*-----------------*/

    /**
     * Sets the undoable flag.
     *
     * @param undoable
     */
    public void setUndoable(boolean undoable) {
        this.undoable = undoable;
    }

    public void reset() {
    }

    public boolean isSkippable() {
        return false;
    }

    public AbstractModel getModel() {
        return model;
    }

    protected List<AbstractModel> getModels() {
        // Returns a one-element list that may hold null; getTeamworkUnits iterates whatever this
        // returns, including a subclass override.
        List tmpModels = new ArrayList();
        tmpModels.add(getModel());
        return tmpModels;
    }

    public void setModel(AbstractModel model) {
        this.model = model;
    }

    public void notifyModelChanged() {
        // Without a model there is nothing to report, so no change notification is sent.
        if (getModel() == null) {
            return;
        }

        RuntimeInfo.modelChanged(getModel());
    }

    /**
     * Gets affected units
     *
     * @return List of units
     */
    public List<ITeamworkUnit> getTeamworkUnits() {
        List<ITeamworkUnit> result = new ArrayList<ITeamworkUnit>();

        // Each model yields at most one unit, picked by the first matching check, and repeated
        // units are not removed.
        for (AbstractModel tmpModel : this.getModels()) {
            if ((Object) tmpModel instanceof ITeamworkUnit) {
                result.add((ITeamworkUnit) (Object) tmpModel);
            } else if (tmpModel instanceof GraphicalLook) {
                GraphicalLook tmpModelGraphicalLook = (GraphicalLook) tmpModel;
                // A graphical look is represented by its canvas object.
                result.add(tmpModelGraphicalLook.getCanvasObject());
            } else if ((Object) tmpModel instanceof ObjectAttribute) {
                ObjectAttribute tmpModelAttribute = (ObjectAttribute) (Object) tmpModel;
                // An attribute is represented by its parent.
                result.add(tmpModelAttribute.getParent());
            } else if ((Object) tmpModel instanceof RequirementModel || (Object) tmpModel instanceof RequirementVersionModel) {
                // Requirements and comments both map to a manager of the current project rather
                // than to their own element; a null model matches no branch and adds nothing.
                result.add(EVCProjectManagerModel.getEvcProjectManagerModel().getCurrentProject().getRequirements_manager());
            }
            else if ((Object) tmpModel instanceof Comment) {
                result.add(EVCProjectManagerModel.getEvcProjectManagerModel().getCurrentProject().getComments_manager());
            }
        }

        return result;
    }

}
