/*
 * Drop-down that edits an OperationParameter from its listed values. Each non-null value is shown
 * under its toLabel text, the labels are sorted, and valueMap maps each label back so getValue can
 * return the value object. The combo is read-only unless the list holds null and the value class
 * is String or Integer; then the user may type text, which is returned as typed. setChecked swaps
 * in a highlight background and later restores the saved one.
 */
package com.synezo.evc.igu.dialogs;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;

import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;

public class ParameterCombo extends Combo implements ParameterControl {
	OperationParameter parameter;
	/**
	 * Maps label to value. If two values share a label, only the last one is kept.
	 */
	Hashtable valueMap;
	private Color savedBackground;

	protected void checkSubclass() {
	}

	/**
	 * Returns "" for null and a name or id for the known model types. Any other type gives null,
	 * which Hashtable refuses as a key, so the constructor throws on such values.
	 */
	public String toLabel(	final Object value) {
		if ( value == null )
			return ""; //$NON-NLS-1$
		else if ( value instanceof String )
			return (String) value;
		else if ( value instanceof com.synezo.evc.model.actions.AbstractCanvas )
			return ((com.synezo.evc.model.actions.AbstractCanvas) value).getName();
		else if ( value instanceof com.synezo.siteXmlDef.Igu.model.AbstractModel )
			return ((com.synezo.siteXmlDef.Igu.model.AbstractModel) value).getId();
		else if ( value instanceof OperationParameter )
			return ((OperationParameter) value).getName();
		return null;
	}

	/**
	 * Example: values [null, "a"] with value class String give SWT.NONE, an editable combo.
	 * Without a null entry, or with any other class, the combo stays SWT.READ_ONLY.
	 */
	private static int getStyleFlags(	final OperationParameter param) {
		int flags = SWT.READ_ONLY;
		if ( !param.getValues().isEmpty() && param.getValues().contains(null)
				&& ((param.getValueClass().equals(String.class)) || (param.getValueClass().equals(Integer.class))) ) {
			flags = SWT.NONE;
		}
		return flags;
	}

	public ParameterCombo(	Composite parent,
							int style,
							OperationParameter param) {
		super(
				parent,
				getStyleFlags(param));
		if ( !param.isEditable() ) {
			setEnabled(false);
		}
		parameter = param;
		valueMap = new Hashtable();
		List values = parameter.getValues();
		Iterator i = values.iterator();
		List labels = new LinkedList();
		while ( i.hasNext() ) {
			Object value = i.next();
			// null entries are skipped
			if ( value == null )
				continue;
			String label = toLabel(value);
			labels.add(label);
			if ( value != null ) {
				valueMap.put(
						label,
						value);
			}
		}
		// Items are added in sorted label order, so an item's index is unrelated to its position
		// in parameter.getValues().
		Collections.sort(labels);
		Iterator item = labels.iterator();
		while ( item.hasNext() ) {
			String string = (String) item.next();
			add(string);
		}
	}

	// **************************************************************************
	// * ParameterControl implementation
	// **************************************************************************
	public boolean isValid() {
		// Invalid only when nothing is selected and the text is empty. Typed text in an editable
		// combo counts as valid.
		if ( (getSelectionIndex() == -1) && ((getText() == null) || getText().equals("")) )
			return false;
		return true;
	}

	/**
	 * Linear search of the current items using equals. Returns -1 when the item is absent.
	 */
	public int indexOfItem(	final String item) {
		String[] items = getItems();
		for ( int i = 0; i < items.length; i++ ) {
			if ( item.equals(items[i]) )
				return i;
		}
		return -1;
	}

	/**
	 * A label that is not among the items gives index -1. Combo.select ignores that, so the
	 * current selection stays.
	 */
	public void setValue(	Object param) {
		if ( param != null ) {
			String label = toLabel(param);
			if ( label != null && label != "" )
				select(indexOfItem(label));
		}
	}

	/**
	 * Looks the text up in valueMap. Typed text with no matching label is returned as the String
	 * itself, and null is returned when isValid fails.
	 */
	public Object getValue() {
		if ( isValid() ) {
			String text = getText();
			Object value = valueMap.get(text);
			if ( value != null )
				return value;
			return text;
		}
		return null;
	}

	public boolean isRequired() {
		return ParameterChecks.checkRequired(
				parameter,
				this);
	}

	public boolean isReadOnly() {
		return ParameterChecks.checkReadOnly(
				parameter,
				this);
	}

	public OperationParameter getParameter() {
		return parameter;
	}

	/**
	 * @return Returns the index.
	 */
	public int getIndex() {
		return ParameterChecks.getIndex();
	}

	public void setEnabled(	final boolean enabled) {
		super.setEnabled(enabled);
	}

	/**
	 * The background is saved only when it is not already the highlight, so repeated true calls
	 * keep the original. false restores it only if one was saved.
	 */
	public void setChecked(	final boolean checked) {
		if ( checked ) {
			if ( !this.getBackground().equals(ColorPalette.HIGHLIGHT_BACKGROUND) )
				savedBackground = this.getBackground();
			this.setBackground(ColorPalette.HIGHLIGHT_BACKGROUND);
		} else {
			if ( savedBackground != null )
				this.setBackground(savedBackground);
		}
	}
}
