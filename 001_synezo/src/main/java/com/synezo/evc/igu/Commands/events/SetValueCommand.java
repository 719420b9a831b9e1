/*
 * Applies a set-value event to a model item. execute saves the item's current value, then takes
 * the new value either as a constant or by evaluating an expression. For mutable items it converts
 * the value to the item's declared type, stores it, and spreads it across grid view rows where
 * needed. The target and the saved value are fields shared by execute, undo, refresh and
 * getGraphicalLook, so execute must run first. refresh fires property-change notifications so the
 * GUI redraws. undo writes the saved value back through the same three paths used to read it.
 */
package com.synezo.evc.igu.Commands.events;

import com.synezo.evc.igu.gef.generalUtilities.EditPartUtils;
import com.synezo.evc.model.actions.AttributeForm;
import com.synezo.evc.model.actions.DataList;
import com.synezo.evc.model.actions.EVCImage;
import com.synezo.evc.model.actions.GridView;
import com.synezo.evc.model.actions.RadioButtonDataView;
import com.synezo.evc.model.actions.Row;
import com.synezo.evc.model.actions.RowInstance;
import com.synezo.evc.model.businessLogic.AbstractExpressionItem;
import com.synezo.evc.model.businessLogic.IMutableSelectedValueItem;
import com.synezo.evc.model.businessLogic.IMutableValueItem;
import com.synezo.evc.model.businessLogic.Variable;
import com.synezo.evc.model.businessLogic.values.ExpressionConstant;
import com.synezo.evc.model.businessObjects.BusinessObjectInstance;
import com.synezo.evc.model.events.EventAction;
import com.synezo.evc.model.events.SetValueElementActionEvent;
import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.util.datamanage.StringUtils;
import com.synezo.util.datamanage.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Concrete Command for SetValueAction
 */
public class SetValueCommand extends ActionCommand {
    /**
     * Set by execute from the event's item. undo, refresh and getGraphicalLook all read it.
     */
    private AbstractModel target;
    /**
     * The value saved before the change. It is never null after execute, because a missing value
     * is stored as an empty string.
     */
    private Object previousValue;

    public SetValueCommand(EventAction event, AbstractExpressionItem expItem, EventRunnerThread parent) {
        super(parent);
        this.event = event;
    }

    @Override
    public boolean canUndo() {
        return false;
    }

    @Override
    public void execute() {

        // Get target of operation
        target = ((SetValueElementActionEvent) event).getItem();

        // Backup value
        if (target instanceof IMutableValueItem) {
            // A list value is copied shallowly, so later edits to the live list leave the backup
            // unchanged; the elements themselves are shared.
            previousValue = copyList(((IMutableValueItem) target).getMutableValue().getValue());
        } else if (target instanceof Variable) {
            previousValue = ((Variable) target).getValue();
        } else {
            // Items that are neither mutable items nor variables keep their value in RuntimeInfo,
            // keyed by UUID.
            previousValue = RuntimeInfo.getInstance().getValue(target.getUuid());
        }
        // Store empty string if null
        if (previousValue == null) {
            previousValue = "";
        }

        // Get eventual value and eventually convert it to target's type
        Object newValue = null;
        SetValueElementActionEvent event = (SetValueElementActionEvent) this.event;
        // "simple" means the event holds a constant. Any other value type is evaluated as an
        // expression.
        if (event.getValueType().equals("simple")) {
            newValue = ((ExpressionConstant) event.getValue()).getValue();
        } else {
            AbstractExpressionItem expression = ((SetValueElementActionEvent) this.event).getValue();
            // Get possible row instance of target
            RowInstance rowInstance = (RowInstance) Utils.returnItem(this.event.getEvent().getModel().getItem(), RowInstance.class);
            AbstractModel model = null;
            if (rowInstance != null) {
                newValue = expression.exec(EditPartUtils.getExecutionContext(rowInstance));
            } else {
                // Without a row instance, the expression is evaluated with a null model.
                newValue = expression.exec(model);
            }
        }

        // Convert value if necessary (GraphicalLooks only)
        if (target instanceof IMutableValueItem) {
            Class<?> targetType = ((IMutableValueItem) target).getMutableValue().getType();
            // For example, Integer 5 becomes "5" for a String target. The result is null when the
            // value cannot be expressed in the target type.
            newValue = convertValue(newValue, targetType);
            // For an image target, a failed conversion still clears the value so that nothing is
            // shown. For other types the old value stays and execute stops below.
            if (newValue == null) {
                // Specific case where images have been deleted in the hd and we want to show nothing.
                if (targetType == EVCImage.class) {
                    ((IMutableValueItem) target).setMutableValue(newValue);
                }
            }
        }

        // Don't set value if null
        if (newValue == null)
            return;

        if (target instanceof IMutableValueItem) {
            // Set value in target
            ((IMutableValueItem) target).setMutableValue(newValue);
            // After the value is replaced, any selected value is reset to null.
            if (target instanceof IMutableSelectedValueItem) {
                ((IMutableSelectedValueItem) target).setMutableSelectedValue(null);
            }
        } else if (target instanceof Variable) {
            // Set value in variable
            ((Variable) target).setValue(newValue);
        }

        // Propagation runs only after the target holds the new value, and never for a null value,
        // because execute has already returned in that case.
        this.propagateValue(newValue);

    }

    @SuppressWarnings("unchecked")
    private Object copyList(Object value) {

        // Lists are returned as a new ArrayList with the same elements. Any other value, including
        // null, is returned unchanged.
        if (value instanceof List<?>) {
            List<Object> list = new ArrayList<Object>();
            for (Object element : (List<?>) value) {
                list.add(element);
            }
            return list;
        }
        return value;
    }

    /**
     * Convert given value to given target type
     */
    @SuppressWarnings("unchecked")
    protected Object convertValue(Object value, Class<?> targetType) {
        Object newValue = null;
        Object o = new Object();
        try {

            // A one-element list is unwrapped, so ["7"] with a String target becomes "7". Empty
            // lists and longer lists stay lists.
            if (value instanceof List<?> && ((List<?>) value).size() == 1) {
                o = ((List<?>) value).get(0);
            } else {
                o = value;
            }

            // String target
            if (targetType == String.class) {
                if (o instanceof String) {
                    newValue = (String) o;
                } else if (o instanceof Integer) {
                    newValue = Integer.toString((Integer) o);
                } else if (o instanceof Float) {
                    // Float 3.0f gives "3.0", which is trimmed to "3"; 3.5f stays "3.5".
                    newValue = stripTrailingZero(Float.toString((Float) o));
                } else if (o instanceof List<?>) {
                    // A list of several elements is turned into a single string by StringUtils.
                    newValue = StringUtils.getStringFromList((List<Object>) o);
                } else if (o instanceof EVCImage) {
                    newValue = ((EVCImage) o).getPath();
                } else if (o instanceof Boolean) {
                    newValue = Boolean.toString((Boolean) o);
                } else {
                    newValue = null;
                }
                // Boolean target
            } else if (targetType == Boolean.class) {
                if (o instanceof Boolean) {
                    // A Boolean target receives the text "true" or "false", not a Boolean object.
                    // Strings pass through unchanged, and from a list the first Boolean or image
                    // element is taken.
                    newValue = Boolean.toString((Boolean) o);
                } else if (o instanceof String) {
                    newValue = (String) o;
                } else if (o instanceof List<?>) {
                    newValue = null;
                    for (Object i : (List<?>) o) {
                        if (i instanceof Boolean || i instanceof EVCImage) {
                            newValue = i;
                            break;
                        }
                    }
                } else {
                    newValue = null;
                }
                // List target
            } else if (targetType == List.class) {
                List<Object> aux = new ArrayList<Object>();
                if (o instanceof String) {
                    // For a grid view, an empty string gives an empty list instead of [""].
                    if (target instanceof GridView && ((String) o).equals("")) {
                        newValue = new ArrayList<Object>();
                    } else {
                        aux.add((String) o);
                        newValue = aux;
                    }
                } else if (o instanceof Integer) {
                    aux.add(Integer.toString((Integer) o));
                    newValue = aux;
                } else if (o instanceof Float) {
                    aux.add(stripTrailingZero(Float.toString((Float) o)));
                    newValue = aux;
                } else if (o instanceof BusinessObjectInstance) {
                    aux.add(o);
                    newValue = aux;
                } else if (o instanceof List<?>) {
                    // A list is returned as the same object, not a copy.
                    newValue = (List<Object>) o;
                } else {
                    newValue = null;
                }
            } else if (targetType == EVCImage.class) {
                // An image target accepts a path string or an image, or from a list the first
                // element that is either.
                if (o instanceof String || o instanceof EVCImage) {
                    newValue = o;
                } else if (o instanceof List<?>) {
                    newValue = null;
                    for (Object i : (List<?>) o) {
                        if (i instanceof String || i instanceof EVCImage) {
                            newValue = i;
                            break;
                        }
                    }
                } else {
                    newValue = null;
                }
            }

        } catch (Exception e) {
            // Any exception during conversion gives null, as does a target type not handled above;
            // execute then treats it as nothing to set.
            newValue = null;
        }
        return newValue;
    }

    /**
     * Removes a trailing ".0" from the given float number string
     */
    private String stripTrailingZero(String num) {
        // "12.0" splits into "12" and "0" and returns "12". "12.05" and "1.0E10" (fraction part
        // "0E10") keep the full text because their fraction is not exactly "0".
        String[] numberParts = num.split("\\.");
        if (numberParts.length == 2 && numberParts[1].length() == 1 && numberParts[1].equals("0")) {
            return numberParts[0];
        }
        return num;
    }

    /**
     * Restores previousValue through the same branch that read it. For mutable items it sets the
     * value on the mutable value object directly, and it does not touch other grid rows.
     */
    @Override
    public void undo() {
        // Recover last value
        if (target instanceof IMutableValueItem) {
            ((IMutableValueItem) target).getMutableValue().setValue(previousValue);
        } else if (target instanceof Variable) {
            ((Variable) target).setValue(previousValue);
        } else {
            RuntimeInfo.getInstance().setValue(target.getUuid(), previousValue);
        }
    }

    /**
     * Fires "simulateEvent", then "_layout" for every target except a DataList, then "_property";
     * an AttributeForm also gets "_layout" on its style.
     */
    @Override
    public void refresh() {
        // Propagate change to target so gui is updated
        target.firePropertyChange("simulateEvent", null, null);

        // Hack to repaint the Grid Views
        if (!(target instanceof DataList)) {
            target.firePropertyChange("_layout", null, null);
        }

        // Notify property change and refresh styles
        target.firePropertyChange("_property", null, null);
        if (target instanceof AttributeForm) {
            ((AttributeForm) target).getStyle().firePropertyChange("_layout", null, null);
        }

    }

    @SuppressWarnings("unchecked")
    private void propagateValue(Object newValue) {
        // Check item's row instance
        RowInstance targetRowInstance = (RowInstance) Utils.returnItemByClass(this.target, RowInstance.class);
        // Check item's row
        Row targetRow = (Row) Utils.returnItemByClass(this.target, Row.class);
        // Check event item's row
        Row eventRow = (Row) Utils.returnItemByClass(this.event.getEvent().getModel().getItem(), Row.class);
        // If target is a grid view and no target row instance was selected via the select instance attribute
        if (targetRow != null && (eventRow == null || eventRow.equals(eventRow.getGridView().getHeaderRow()))) {
            // Get target item index
            @SuppressWarnings("rawtypes")
            int targetIndex = ((List) targetRow.getGraphicalLookList(true)).indexOf(this.target);
            // For a radio button, the string "true" is not spread; only other values are copied to
            // every row.
            if (this.target instanceof RadioButtonDataView) {
                // Don't execute propagation in radio button case if the new value of the target is "true"
                if (newValue instanceof String && Boolean.parseBoolean((String) newValue)) {
                    return;
                }
            }
            // Iterate through all grid view rows
            for (@SuppressWarnings("rawtypes")
            RowInstance row : (List<RowInstance>) (List) targetRow.getGridView().getDataRow().getRowInstances()) {
                IMutableValueItem iterationItem = (IMutableValueItem) row.getGraphicalLookList(true).get(targetIndex);
                iterationItem.setMutableValue(newValue);
                ((GraphicalLook) iterationItem).firePropertyChange("_layout", null, null);
            }
            // If target is inside a grid view and a target row instance was selected via the select instance
            // attribute
        } else if (targetRowInstance != null) {
            // Get target item index
            int targetIndex = targetRowInstance.getGraphicalLookList(true).indexOf(this.target);
            // If the target is a radio button, uncheck all of it's brothers
            if (this.target instanceof RadioButtonDataView) {
                // Iterate through all grid view rows
                for (@SuppressWarnings("rawtypes")
                RowInstance row : (List<RowInstance>) (List) targetRowInstance.getGridView().getDataRow().getRowInstances()) {
                    // The item at the same column index in each row, for example index 2 in every
                    // row instance.
                    IMutableValueItem iterationItem = (IMutableValueItem) row.getGraphicalLookList(true).get(targetIndex);
                    // Only the selected row gets newValue.
                    if (row.equals(targetRowInstance)) {
                        iterationItem.setMutableValue(newValue);
                    } else {
                        // Other rows are always unchecked: "false", the text a radio button holds.
                        iterationItem.setMutableValue("false");
                    }
                    ((GraphicalLook) iterationItem).firePropertyChange("_layout", null, null);
                }
            }
        }
    }

    @Override
    public GraphicalLook getGraphicalLook() {
        // The target must be a GraphicalLook; any other model type throws ClassCastException here.
        return (GraphicalLook) target;
    }

}
