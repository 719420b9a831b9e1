/*
 * Holds the live value of one attribute form and writes changes back to the form. Outside
 * simulation a change goes to the form's default value; during simulation it goes to the form's
 * mutable value. Both paths fire property changes so views refresh. Category forms keep a list of
 * selected values instead of one value, and applyValue routes them to setSelectedValues. In
 * simulation, RuntimeInfo is notified only when the value actually changed for the styles that
 * track it.
 */
package com.synezo.evc.runtimeinfo;

import com.synezo.evc.igu.gef.generalUtilities.EditPartUtils;
import com.synezo.evc.model.actions.AttributeForm;
import com.synezo.evc.model.actions.CategoryItem;
import com.synezo.evc.model.businessObjects.style.DropDown;
import com.synezo.evc.model.businessObjects.style.InputDate;
import com.synezo.evc.model.businessObjects.style.InputFile;
import com.synezo.evc.model.businessObjects.style.InputTime;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the values and changes made in an attribute form.
 */
public class AttributeFormModel extends AbstractModel {

    AttributeForm form;

    /**
     * The empty string is replaced at once by the form's default value in the constructor.
     */
    Object value = ""; //$NON-NLS-1$;

    List<String> selectedValues;

    public AttributeFormModel(AttributeForm form) {
        selectedValues = new ArrayList<String>();
        this.form = form;
        this.value = form.getDefaultValue();
    }

    /**
     * @return Returns the form.
     */
    public AttributeForm getForm() {
        return form;
    }

    /**
     * @return Returns the value.
     */
    public Object getValue2() {
        return value;
    }

    /**
     * @param value
     *            The value to set.
     */
    public void setValue2(Object value) {
        applyValue(value, true);
    }

    @SuppressWarnings("unchecked")
    public void applyValue(Object value, boolean firePropertyChange) {
        // category checkbox
        if (form instanceof CategoryItem) {
            // A single non-list value is wrapped in a one-element list, so it must be a String or
            // the cast fails.
            if (value instanceof List<?>) {
                this.setSelectedValues((List<String>) value);
            } else {
                List<String> auxValue = new ArrayList<String>();
                auxValue.add((String) value);
                this.setSelectedValues(auxValue);
            }
            // Category forms stop here, so value, the property change flag and the date and time
            // checks do not apply to them.
            return;
        }

        // The previous value is read before overwriting, for the null fallback and change
        // detection. It must be a String.
        String oldValue = (String) getForm().getMutableValue().getValue();
        // A null value keeps the previous value, for example null over "10:00" stays "10:00".
        if (value == null) {
            value = oldValue;
        }
        this.value = value;
        // This line decides whether the change is a design-time default or a simulation-only
        // runtime value.
        if (!EditPartUtils.isSimulating()) {
            form.setDefaultValue(value);
        } else if (form.getMutableValue() != null) {
            form.getMutableValue().setValue(value);
        }
        if (firePropertyChange) {
            firePropertyChange("_property", null, value);
            getForm().firePropertyChange("refreshComposite", null, null);
        }

        // Only date, time and file inputs notify, and only when there was a previous value that
        // differs. For example, "1/2" to "1/3" notifies, but "1/2" to "1/2" does not.
        if (EditPartUtils.isSimulating()) {
            // notify the runtime when a date, time or file value changes
            if ((form.getStyle() instanceof InputDate) ||
                    (form.getStyle() instanceof InputTime) ||
                    (form.getStyle() instanceof InputFile)) {
                if ((oldValue != null) && !oldValue.equals(value)) {
                    RuntimeInfo.notifyValueChanged(form);
                }
            }
        }

    }

    @Override
    public String getId() {
        // This model has no identifier of its own.
        return null;
    }

    public void setSelectedValues(List<String> newvalues) {
        // This is a no-op for forms that are not category items, since only they have a selection.
        if (!(form instanceof CategoryItem)) {
            return;
        }

        // The previous selection is copied before selectedValues is cleared, so the comparison
        // below sees the old values.
        List<String> oldValues = new ArrayList<String>();
        oldValues.addAll(((CategoryItem) form).getMutableSelectedValue().getValue());
        selectedValues.clear();
        selectedValues.addAll(newvalues);
        if (!EditPartUtils.isSimulating()) {
            ((CategoryItem) form).setDefaultSelectedValue(selectedValues);
        } else if (((CategoryItem) form).getMutableSelectedValue() != null) {
            ((CategoryItem) form).setMutableSelectedValue(selectedValues);
        }
        // Unlike applyValue, selection changes always fire both refresh events.
        firePropertyChange("_property", null, null);
        getForm().firePropertyChange("refreshComposite", null, null);

        if (EditPartUtils.isSimulating()) {
            // detect changes in value
            if (!(form.getStyle() instanceof DropDown)) {

                // The comparison works as a set, ignoring order and duplicates. For example, [a,
                // b] to [b, a] does not notify, but [a] to [a, b] does. Drop-down styles never
                // notify from here.
                if (!oldValues.containsAll(selectedValues) || !selectedValues.containsAll(oldValues)) {
                    RuntimeInfo.notifyValueChanged(form);
                }
            }

        }
    }

    public List<String> getSelectedValues() {
        // This returns the internal list itself, so callers' changes affect this model.
        return selectedValues;
    }

}
