/*
 * Takes the operation's models out of the surrounding structure and puts them back. detachAll
 * frees the identifiers of the models, removes the expression values held in their mutable values
 * and selected values, and removes the event actions aimed at them, keeping what it removed in two
 * lists. attachAll restores the identifiers and then restores those same expressions and event
 * actions. The two lists are the state shared between the calls, so each detachAll must be
 * followed by attachAll before the next detachAll, because a new detachAll first clears the lists
 * and forgets what the earlier one removed.
 */
package com.synezo.util.siteorg.sitexmldef.operations.interfaces;

import com.synezo.evc.model.businessLogic.IMutableSelectedValueItem;
import com.synezo.evc.model.businessLogic.IMutableValueItem;
import com.synezo.evc.model.businessLogic.MutableSelectedValue;
import com.synezo.evc.model.businessLogic.MutableValue;
import com.synezo.evc.model.businessLogic.Variable;
import com.synezo.evc.model.businessLogic.values.MutableExpressionValue;
import com.synezo.evc.model.businessObjects.BusinessObject;
import com.synezo.evc.model.events.EventAction;
import com.synezo.siteXmlDef.Igu.model.AbstractIdentifiedModel;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class CreateOperation extends Operation {

    /**
     * Event actions removed by the last detachEventActions call, in removal order;
     * reattachEventActions walks it backwards and then empties it.
     */
    private List<EventAction>          removedEventActions = null;
    /**
     * Expressions removed by the last detachExpressions call; reattachExpressions restores them
     * from the last one back to the first.
     */
    private List<MutableExpressionValue> removedExpressions   = null;

    public CreateOperation(AbstractModel model) {
        super(model);
        removedEventActions = new ArrayList<EventAction>();
        removedExpressions = new ArrayList<MutableExpressionValue>();
    }

    /**
     * Only the identifier part of detachAll, leaving expressions and event actions untouched;
     * restoreIds is its counterpart.
     */
    public void freeIds() {
        for (AbstractModel model : getModels()) {
            if (model instanceof AbstractIdentifiedModel) ((AbstractIdentifiedModel) model).freeId();
        }
    }

    public void restoreIds() {
        for (AbstractModel model : getModels()) {
            if (model instanceof AbstractIdentifiedModel) ((AbstractIdentifiedModel) model).restoreId();
        }
    }

    /**
     * A new one-element list with the target model on each call, so callers may change it;
     * overriding it changes which models every detach and attach step handles.
     */
    public List<AbstractModel> getModels() {
        List<AbstractModel> models = new ArrayList<AbstractModel>();

        models.add(getTargetModel());

        return models;

    }

    /**
     * Builds an OperationParameter from the given fields and appends it to the end of the caller's
     * vector.
     */
    protected void addParameter(Vector parameters, String name, Class type, Object defaultValue, Object value,
                                boolean mandatory) {
        OperationParameter parameter = new OperationParameter();
        parameter.setName(name);
        parameter.setType(type);
        parameter.setDefaultValue(defaultValue);
        parameter.setValue(value);
        parameter.setMandatory(mandatory);
        parameters.add(parameter);
    }

    // Removes the event actions targeting the given models, remembering them so they can be restored
    private void detachEventActions(List<AbstractModel> models) {
        removedEventActions.clear();
        List<EventAction> targetEventActions = new ArrayList<EventAction>();

        for (AbstractModel model : models) {
            // Only graphical looks, business objects and variables are asked for the event actions
            // that target them.
            if (model instanceof GraphicalLook) {
                targetEventActions = ((GraphicalLook) model).getTargetEventActions();
            }
            else if ((Object) model instanceof BusinessObject) {
                targetEventActions = ((BusinessObject) (Object) model).getTargetEventActions();
            }
            else if (model instanceof Variable) {
                targetEventActions = ((Variable) model).getTargetEventActions();
            }

            if (!targetEventActions.isEmpty()) {

                // Walks backwards, so if remove() takes the action out of this same list, the
                // entries not yet visited keep their indices.
                for (int i = targetEventActions.size() - 1; i >= 0; i--) {
                    EventAction action = targetEventActions.get(i);
                    removedEventActions.add(action);
                    // The item is looked up before remove(), so the _name notice goes to the item
                    // of the event the action belonged to; an action with no event sends no
                    // notice.
                    GraphicalLook targetGraphicalLook = null;
                    if (action.getEvent() != null) {
                        targetGraphicalLook = action.getEvent().getModel().getItem();
                    }
                    action.remove();
                    if (targetGraphicalLook != null) targetGraphicalLook.firePropertyChange("_name",
                                                                                        null, null);
                }
            }

        }
    }

    private void reattachEventActions() {
        // Backwards over a list filled in reverse, so actions come back in their original list
        // order: actions A, B, C were removed as C, B, A and are restored A, B, C.
        for (int i = removedEventActions.size() - 1; i >= 0; i--) {
            EventAction action = removedEventActions.get(i);
            action.restore();
            if (action.getEvent() != null) {
                action.getEvent().getModel().getItem().firePropertyChange("_name", null, null);
            }
        }

        removedEventActions.clear();
    }

    private void detachExpressions(List<AbstractModel> models) {
        removedExpressions.clear();
        for (AbstractModel model : models) {
            if (model instanceof IMutableValueItem) {
                MutableValue mutableValue = ((IMutableValueItem) model).getMutableValue();
                // Iterates a copy, so the loop is unaffected if remove() changes the list returned
                // by getListExpressionItems.
                List<MutableExpressionValue> expressions = new ArrayList<MutableExpressionValue>();
                expressions.addAll(mutableValue.getListExpressionItems());
                for (MutableExpressionValue expression : expressions) {
                    removedExpressions.add(expression);
                    expression.remove();
                }
            }
            // Not an else: a model implementing both interfaces has the expressions of both its
            // value and its selected value removed.
            if (model instanceof IMutableSelectedValueItem) {
                MutableSelectedValue mutableSelectedValue = ((IMutableSelectedValueItem) model).getMutableSelectedValue();
                List<MutableExpressionValue> expressions = new ArrayList<MutableExpressionValue>();
                expressions.addAll(mutableSelectedValue.getListExpressionItems());
                for (MutableExpressionValue expression : expressions) {
                    removedExpressions.add(expression);
                    expression.remove();
                }
            }
        }
    }

    private void reattachExpressions() {
        // Restores in reverse removal order, then empties the list so a later attach does not
        // restore the same expressions twice.
        for (int i = removedExpressions.size() - 1; i >= 0; i--) {
            MutableExpressionValue expression = removedExpressions.get(i);
            expression.restore();
        }
        removedExpressions.clear();
    }

    protected void detachAll() {
        // Works on one copy of getModels, so the identifier, expression and event-action steps all
        // see the same model set.
        List<AbstractModel> models = new ArrayList<AbstractModel>();
        models.addAll(getModels());

        for (AbstractModel model : models) {

            if (model instanceof AbstractIdentifiedModel) ((AbstractIdentifiedModel) model).freeId();
        }
        // Identifiers are freed first, then expressions, then event actions; attachAll restores
        // identifiers first and then the other two in the same order.
        detachExpressions(models);
        detachEventActions(models);
        models.clear();
    }

    protected void attachAll() {

        for (AbstractModel model : getModels()) {

            if (model instanceof AbstractIdentifiedModel) ((AbstractIdentifiedModel) model).restoreId();
        }
        reattachExpressions();
        reattachEventActions();
    }

}
