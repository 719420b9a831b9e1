/*
 * Removes a graphical model so that the removal can be undone. removeModel detaches the look and
 * its nested looks from events, expression values, grid views, pagination, forms, custom
 * components, requirements and comments, keeping every detached piece in this instance's lists and
 * maps. restoreModel reattaches them from those collections in reverse order. Each removal clears
 * the collections it fills, so an instance only holds the state of its latest removal, and restore
 * must follow that removal. Removing the item also snapshots positions in its parent group, or
 * ungroups that group, and restoreGroup undoes whichever happened.
 */
package com.synezo.util.siteorg.sitexmldef.operations.common;

import com.synezo.evc.igu.swtwidgets.OverlayRegistry;
import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.model.actions.GridView;
import com.synezo.evc.model.actions.GroupContainer;
import com.synezo.evc.model.actions.PaginationItems;
import com.synezo.evc.model.actions.interfaces.IFormItem;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.evc.model.businessLogic.IMutableSelectedValueItem;
import com.synezo.evc.model.businessLogic.IMutableValueItem;
import com.synezo.evc.model.businessLogic.MutableSelectedValue;
import com.synezo.evc.model.businessLogic.MutableValue;
import com.synezo.evc.model.businessLogic.values.MutableExpressionValue;
import com.synezo.evc.model.customComponents.CustomComponentItem;
import com.synezo.evc.model.events.EventAction;
import com.synezo.evc.model.items.abstracts.AbstractWidgetItem;
import com.synezo.evc.model.projects.EVCProjectModel;
import com.synezo.evc.operations.actions.UngroupOperation;
import com.synezo.siteXmlDef.Igu.model.AbstractIdentifiedModel;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.siteXmlDef.Igu.model.ICommentable;
import com.synezo.siteXmlDef.Igu.model.comments.Comment;
import com.synezo.siteXmlDef.Igu.model.comments.RootComment;
import com.synezo.siteXmlDef.Igu.model.requirements.RequirementVersionModel;
import com.synezo.util.Pair;
import com.synezo.util.datamanage.EventsUtils;
import com.synezo.util.datamanage.Utils;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class RemoveOperation extends Operation {
    /**
     * Each of these lists holds the pieces detached by the latest removal, in the order they were
     * detached; restore walks them from the end, and the next removal clears them.
     */
    private List<GridView> gridViews = null;
    private List<PaginationItems> paginationItems = null;
    private List<EventAction> eventActions = null;
    private List<MutableExpressionValue> expressionValues = null;
    private List<IFormItem> formItems = null;
    private List<CustomComponentItem> customComponentItems = null;
    /**
     * Keyed by commentable; holds the requirement versions and comments whose link to it was
     * cleared, so restoreCommentReferences can set those links again.
     */
    private HashMap<ICommentable, List<RequirementVersionModel>> requirementsByCommentable;
    private HashMap<ICommentable, List<Comment>> commentsByCommentable;
    /**
     * Set only when a removal ungrouped its parent group; restoreGroup then reverts this operation
     * instead of using groupPositions.
     */
    private UngroupOperation ungroupOperation;
    /**
     * Copies of member and group positions taken when the group was kept, used to move them back
     * on restore.
     */
    private List<Pair<IItem, EVCPoint>> groupPositions;

    // ///////////////////
    // CONSTRUCTOR
    // ///////////////////

    public RemoveOperation(AbstractModel model) {
        // Every collection starts empty, so a restore before any removal reattaches nothing.
        super(model);
        gridViews = new ArrayList<GridView>();
        paginationItems = new ArrayList<PaginationItems>();
        eventActions = new ArrayList<EventAction>();
        expressionValues = new ArrayList<MutableExpressionValue>();
        formItems = new ArrayList<IFormItem>();
        customComponentItems = new ArrayList<CustomComponentItem>();
        requirementsByCommentable = new HashMap<ICommentable, List<RequirementVersionModel>>();
        commentsByCommentable = new HashMap<ICommentable, List<Comment>>();
        groupPositions = new ArrayList<Pair<IItem, EVCPoint>>();
    }

    // ///////////////////
    // INHERIT
    // ///////////////////

    protected GraphicalLook getGraphicalLook(AbstractModel runtimeModel) {
        // Returns null for any model that is not a graphical look, which makes removeModel and
        // restoreModel do nothing for it.
        GraphicalLook graph = null;
        if (runtimeModel instanceof GraphicalLook) {
            graph = (GraphicalLook) runtimeModel;
        }
        return graph;
    }

    /**
     * The detach steps below run in a fixed order, and restoreModel calls their counterparts in
     * exactly the reverse order.
     */
    protected void removeModel(AbstractModel runtimeModel) {
        GraphicalLook object = getGraphicalLook(runtimeModel);
        if (object != null) {

            //Remove all references to this items removing the events
            com.synezo.util.datamanage.EventsUtils.removeEventsReferences(object);

            //Get all items
            List listItem = Utils.getGraphicalLookList(object, false);
            //This method should be triggered when model is removed.
            freeId2(runtimeModel);

            // Delete Events from the graphicalLooks
            removeEventActions(listItem);
            // Delete all MutableValues and ExpressionItems
            collectMutableValues(listItem);
            // Delete all Grid view references to the business object
            removeGridViewReferences(object, listItem);
            // Delete all Pagination references to the business object
            removePaginationReferences(object, listItem);
            //Remove all form components associations
            removeFormReferences(object, listItem);

            removeCustomItemReferences(object, listItem);
            // Delete all requirement and comment references from the commentables
            List<AbstractModel> tmpData = new ArrayList<AbstractModel>();
            // Comment and requirement links are saved for every nested look and for the removed
            // model, which is added explicitly.
            tmpData.addAll(listItem);
            tmpData.add(runtimeModel);
            notifyDeleted(tmpData);

            // Unregister widgets
            for (GraphicalLook graphicalLook : (List<GraphicalLook>) listItem) {
                // Widget items are also unregistered from the overlay registry by their UUID.
                if (graphicalLook instanceof AbstractWidgetItem) {
                    OverlayRegistry.getInstance().unregister((((AbstractWidgetItem) graphicalLook).getUuid()));
                }
            }

            // The item is removed only after all its references are detached, and its group is
            // handled afterwards; a look that is not an IItem loses its references but is not
            // removed here.
            if (object instanceof IItem) {
                ((IItem) object).remove(enabled.booleanValue());
                if (((IItem) object).getParentItemGroup() instanceof GroupContainer) {
                    prepareGroupRemoval((GroupContainer) ((IItem) object).getParentItemGroup());
                }
            }
        }
    }

    /**
     * Removes the model; also the redo of the removal.
     */
    public int performRemove() {
        // Always returns 0; redo calls this, so a redo repeats the full removal and saves the
        // detached state again.
        removeModel(model);
        return 0;
    }

    @Override
    public int redo() {
        return performRemove();
    }

    /**
     * Frees the identifier only for identified models; restoreId2 is the counterpart that runs
     * last in restoreModel.
     */
    protected void freeId2(AbstractModel abstractModel) {
        if (abstractModel instanceof AbstractIdentifiedModel) {
            ((AbstractIdentifiedModel) abstractModel).freeId();
        }
    }

    /**
     * Restores the item and its group first, then reattaches references in the reverse of the
     * detach order, and restores the identifier last.
     */
    protected void restoreModel(AbstractModel runtimeModel) {
        GraphicalLook object = getGraphicalLook(runtimeModel);
        if (object != null) {
            if (object instanceof IItem) {
                ((IItem) object).restore();
                if (((IItem) object).getParentItemGroup() instanceof GroupContainer) {
                    restoreGroup((GroupContainer) ((IItem) object).getParentItemGroup());
                }
            }
            //When restoring, everything is restored, no relation is checked
            // Restore all references from the commentables
            restoreCommentReferences();
            // Restore custom component and form item references
            restoreCustomItemReferences();
            restoreFormReferences();
            // Restore all Pagination references to the business object
            restorePaginationReferences();
            // Restore all grid view references to the business object
            restoreGridViewReferences();
            // Restore all MutableValues and ExpressionItems
            restoreMutableValues();
            // Restore Events
            restoreEventActions();
            // Restore all references to this items restoring the events
            com.synezo.util.datamanage.EventsUtils.restoreEventsReferences(object);
            //This method should be triggered when model is restored.
            restoreId2(object);
        }
    }

    protected void restoreId2(AbstractModel abstractModel) {
        if (abstractModel instanceof AbstractIdentifiedModel) {
            ((AbstractIdentifiedModel) abstractModel).restoreId();
        }
    }

    // ///////////////////
    // RESTORE AND FREE EVENTS
    // ///////////////////

    protected void removeEventActions(List<GraphicalLook> listItem) {
        // Cleared first so that restore only sees actions detached by this removal.
        eventActions.clear();
        for (GraphicalLook item : listItem) {
            if (!item.getTargetEventActions().isEmpty()) {
                List actions = item.getTargetEventActions();
                // Walks each item's actions from the end, so the indexes stay valid if remove()
                // takes the action out of this same list.
                for (int i = actions.size() - 1; i >= 0; i--) {
                    EventAction action = (EventAction) actions.get(i);
                    eventActions.add(action);
                    //The caster is the item holding the event, not necessarily the referenced item
                    GraphicalLook caster = null;
                    // The caster is read before remove() while the action still points to its
                    // event; a missing event or event model leaves it null and no change is fired.
                    if (action.getEvent() != null && action.getEvent().getModel() != null) {
                        caster = action.getEvent().getModel().getItem();
                    }
                    action.remove();
                    if (caster != null) {
                        // An empty _name change on the caster notifies its listeners that one of
                        // its actions has gone.
                        caster.firePropertyChange("_name", null, null);
                    }
                }
            }
        }
    }

    protected void restoreEventActions() {
        // Restores in reverse of the save order, then clears the list, so a second restore does
        // nothing.
        for (int i = eventActions.size() - 1; i >= 0; i--) {
            EventAction event = eventActions.get(i);
            event.restore();
            if (event.getEvent() != null && event.getEvent().getModel() != null) {
                GraphicalLook caster = event.getEvent().getModel().getItem();
                if (caster != null) {
                    caster.firePropertyChange("_name", null, null);
                }
            }
        }
        eventActions.clear();
    }

    // ///////////////////
    // RESTORE AND FREE GRIDVIEWS
    // ///////////////////

    protected void removeGridViewReferences(GraphicalLook graphicalLook, List<GraphicalLook> listItem) {
        gridViews.clear();
        for (GraphicalLook item : listItem) {
            // The removed look itself is skipped; only nested grid views are detached and
            // recorded.
            if (item instanceof GridView && !item.equals(graphicalLook)) {
                GridView gView = (GridView) item;
                gridViews.add(gView);
                gView.removeReferences();
            }
        }
    }

    protected void restoreGridViewReferences() {
        GridView gridView = null;
        // Reattaches in reverse order; the list is not cleared here but at the start of the next
        // removal.
        for (int i = gridViews.size() - 1; i >= 0; i--) {
            gridView = gridViews.get(i);
            gridView.restoreReferences();
        }
    }

    // ///////////////////
    // RESTORE AND FREE PAGINATION, FORM AND CUSTOM COMPONENT ITEMS
    // ///////////////////

    protected void removePaginationReferences(GraphicalLook graphicalLook, List<GraphicalLook> listItem) {
        paginationItems.clear();
        for (GraphicalLook item : listItem) {
            // Follows the grid view pattern: nested pagination items other than the removed look
            // are detached and recorded.
            if ((Object) item instanceof PaginationItems && !item.equals(graphicalLook)) {
                PaginationItems pItem = (PaginationItems) (Object) item;
                paginationItems.add(pItem);
                pItem.removeReferences();
            }
        }
    }

    protected void restorePaginationReferences() {
        PaginationItems pItem = null;
        for (int i = paginationItems.size() - 1; i >= 0; i--) {
            pItem = paginationItems.get(i);
            pItem.restoreReferences();
        }
    }

    protected void removeFormReferences(GraphicalLook object, List<GraphicalLook> listItem) {
        formItems.clear();
        for (GraphicalLook item : listItem) {
            // Nested form items other than the removed look are detached and recorded.
            if (item instanceof IFormItem && !item.equals(object)) {
                IFormItem formItem = (IFormItem) item;
                formItems.add(formItem);
                formItem.removeReferences();
            }
        }
    }

    protected void restoreFormReferences() {
        IFormItem formItem = null;
        for (int i = formItems.size() - 1; i >= 0; i--) {
            formItem = formItems.get(i);
            formItem.restoreReferences();
        }
    }

    protected void removeCustomItemReferences(GraphicalLook object, List<GraphicalLook> listItem) {
        customComponentItems.clear();
        for (GraphicalLook item : listItem) {
            // Nested custom component items other than the removed look are detached and recorded.
            if (item instanceof CustomComponentItem && !item.equals(object)) {
                CustomComponentItem customComp = (CustomComponentItem) item;
                customComponentItems.add(customComp);
                customComp.removeReferences();
            }
        }
    }

    protected void restoreCustomItemReferences() {
        CustomComponentItem customItem = null;
        for (int i = customComponentItems.size() - 1; i >= 0; i--) {
            customItem = customComponentItems.get(i);
            customItem.restoreReferences();
        }
    }

    protected void notifyDeleted(List<? extends AbstractModel> listItem) {
        // Both maps are rebuilt for each removal, so only the links from the latest removal are
        // kept.
        requirementsByCommentable.clear();
        commentsByCommentable.clear();

        for (AbstractModel item : listItem) {
            if (item.isCommentable()) {
                saveCommentReferences(item.getCommentable());
            }
        }

        // The delete_element event names the operation's own model as the old value, whatever list
        // was passed, and is skipped when no project is found.
        EVCProjectModel project = Utils.getProjectFromAbstractModel(model);
        if (project != null) {
            project.firePropertyChange("delete_element", model, null);
        }
    }

    private void saveCommentReferences(ICommentable commentable) {
        // The list goes into the map before it is filled, so a commentable with no requirements
        // still gets an empty entry.
        List<RequirementVersionModel> requirements = new ArrayList<RequirementVersionModel>();
        requirementsByCommentable.put(commentable, requirements);
        // Each value in the requirement versions map is a list; every version in it is detached
        // from its element and kept.
        for (Object requirementVersions : commentable.getRequirementVersions().values()) {
            for (RequirementVersionModel requirement : (List<RequirementVersionModel>) requirementVersions) {
                requirement.setElement(null);
                requirements.add(requirement);
            }
        }

        List<Comment> comments = new ArrayList<Comment>();
        commentsByCommentable.put(commentable, comments);
        for (Comment comment : (Collection<Comment>) (Collection) commentable.getComments().values()) {
            // Only root comments are detached from the component, though every comment is
            // recorded.
            if ((Object) comment instanceof RootComment) {
                RootComment root = (RootComment) (Object) comment;
                root.setComponent(null);
            }
            comments.add(comment);
        }
    }

    protected void restoreCommentReferences() {
        // Sets every saved requirement version back onto the commentable it was taken from.
        for (ICommentable commentable : requirementsByCommentable.keySet()) {
            List<RequirementVersionModel> requirements = requirementsByCommentable.get(commentable);
            for (RequirementVersionModel requirement : requirements) {
                requirement.setElement(commentable);
            }
        }

        for (ICommentable commentable : commentsByCommentable.keySet()) {
            List<Comment> comments = commentsByCommentable.get(commentable);
            for (Comment comment : comments) {
                // Only root comments get their component back, matching what was cleared on
                // removal.
                if ((Object) comment instanceof RootComment) {
                    RootComment root = (RootComment) (Object) comment;
                    root.setComponent(commentable);
                }
            }
        }

        // Fires create_element for the operation's model, the counterpart of the delete_element
        // fired on removal.
        EVCProjectModel project = Utils.getProjectFromAbstractModel(model);
        if (project != null) {
            project.firePropertyChange("create_element", model, null);
        }
    }

    /**
     * Unlike the reference steps, this does not skip the removed look: any item with mutable
     * values has its expressions detached.
     */
    public void collectMutableValues(List<GraphicalLook> listItem) {
        expressionValues.clear();
        for (GraphicalLook item : listItem) {
            if (item instanceof IMutableValueItem) {
                IMutableValueItem IMutable = (IMutableValueItem) item;
                MutableValue mutableValue = IMutable.getMutableValue();
                // The expression list is copied first, so the loop is not affected if remove()
                // changes the original list.
                List<MutableExpressionValue> listExpression2 = new ArrayList<MutableExpressionValue>();
                listExpression2.addAll(mutableValue.getListExpressionItems());

                for (MutableExpressionValue expressionItem : listExpression2) {
                    expressionValues.add(expressionItem);
                    expressionItem.remove();
                }
            }
            //Mutable values and MutableSelectedValues have a similar behaviour
            if (item instanceof IMutableSelectedValueItem) {
                IMutableSelectedValueItem IMutable = (IMutableSelectedValueItem) item;
                MutableSelectedValue mutableSelectedValue = IMutable.getMutableSelectedValue();
                List<MutableExpressionValue> listExpression2 = new ArrayList<MutableExpressionValue>();
                listExpression2.addAll(mutableSelectedValue.getListExpressionItems());
                for (MutableExpressionValue expressionItem : listExpression2) {
                    expressionValues.add(expressionItem);
                    expressionItem.remove();
                }
            }
        }
    }

    public void restoreMutableValues() {
        // Restores in reverse of the save order, then clears the list.
        for (int i = expressionValues.size() - 1; i >= 0; i--) {
            expressionValues.get(i).restore();
        }
        expressionValues.clear();
    }

    /**
     * Saves the data required to restore the group after an item removal.
     * A group left with a single item is ungrouped.
     *
     * @param group The group the removed item belonged to.
     */
    public void prepareGroupRemoval(GroupContainer group) {
        // For example, a group reporting two items saves three pairs (two members plus the group)
        // and recalculates its bounds; an empty group saves only its own pair; a group reporting
        // exactly one item is ungrouped instead.
        if (group.getIItems().size() != 1) {
            groupPositions.clear();
            for (IItem item : (List<IItem>) (List) group.getIItems()) {
                // Positions are copied, so later moves do not change the saved points.
                Pair<IItem, EVCPoint> pair = new Pair<IItem, EVCPoint>(item, ((GraphicalLook) item).getPosition().getCopy());
                groupPositions.add(pair);
            }
            Pair<IItem, EVCPoint> tmpPair = new Pair<IItem, EVCPoint>(group, ((GraphicalLook) group).getPosition().getCopy());

            groupPositions.add(tmpPair);
            // Bounds are recalculated after the snapshot, so the saved positions are the ones from
            // before the recalculation.
            group.recalculateGroupBounds();
        } else {
            // The ungroup runs with its own default parameters and is kept so that restoreGroup
            // can revert it.
            ungroupOperation = new UngroupOperation(group);

            ungroupOperation.run(ungroupOperation.getExtraModels());
        }
    }

    /**
     * Restores the group.
     */
    public void restoreGroup(GroupContainer group) {

        // A recorded ungroup takes precedence; the saved positions are only used when no ungroup
        // happened.
        if (ungroupOperation != null) {
            ungroupOperation.revert();
        } else if (!groupPositions.isEmpty()) {
            for (Pair<IItem, EVCPoint> pair : groupPositions) {
                ((GraphicalLook) pair.first).setPosition(pair.second); //restores the position
            }
            group.recalculateGroupBounds();
        }
    }

    /**
     * Declares one unnamed Boolean parameter whose default and value are both true, and which is
     * neither hidden, output nor persistent.
     */
    @Override
    public List getExtraModels() {
        ArrayList list = new ArrayList();
        addParameter(list, "", Boolean.class, true, true, false, false, false);
        return list;
    }

    /**
     * Builds a parameter like CopyOperation.addParameter but also sets the persistent flag.
     */
    private void addParameter(List param, String name, Class type, Object def, Object value, boolean hidden, boolean output, boolean persistent) {
        OperationParameter parameter = new OperationParameter();
        parameter.setName(name);
        parameter.setType(type);
        parameter.setDefaultValue(def);
        parameter.setValue(value);
        parameter.setHidden(hidden);
        parameter.setOutput(output);
        parameter.setPersistent(persistent);
        param.add(parameter);
    }
}
