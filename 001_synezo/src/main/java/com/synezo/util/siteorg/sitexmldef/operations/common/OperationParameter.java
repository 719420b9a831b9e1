/*
 * Mutable holder of one operation parameter in which several differently named accessors share one
 * field. The name doubles as the description, four getters return the declared class, three
 * setters write the value, and the tooltip also holds the error message. The combo values and the
 * column titles are each written under different setter names. Because the aliases share storage,
 * the last write through any of them wins.
 */
package com.synezo.util.siteorg.sitexmldef.operations.common;

import java.util.List;

/**
 * One parameter of an Operation: its name, declared class and value, plus the flags the
 * parameter forms read. Operations fill the value and report problems through the error message,
 * which the form shows as the field's tooltip.
 */
public class OperationParameter {

	private String name;
	private Class type;
	private Object value;
	private Object defaultValue;
	private Object example;
	private String tooltip;
	private List values;
	private List columns;
	private Object filterExtensions;
	private boolean required;
	private boolean mustExist;
	/**
	 * Editable, enabled and shown start true and every other flag starts false, so a parameter
	 * built with the no-argument constructor is editable and enabled unless told otherwise.
	 */
	private boolean editable = true;
	private boolean enabled = true;
	private boolean shown = true;
	private boolean hidden;
	private boolean output;
	private boolean persistent;
	private boolean readOnly;
	private boolean scroll;
	private boolean multiSelection;
	private boolean multiple;
	private boolean modified;
	private boolean category;
	private boolean advanced;
	private boolean list;

	public OperationParameter() {
	}

	/**
	 * @param value the starting value shown in the form
	 */
	public OperationParameter(String name, Class type, Object value, Object defaultValue, boolean editable,
			boolean scroll) {
		// Only these six fields are set here; the tooltip, the lists and every flag except
		// editable and scroll keep their defaults.
		this.name = name;
		this.type = type;
		this.value = value;
		this.defaultValue = defaultValue;
		this.editable = editable;
		this.scroll = scroll;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** The description is the parameter's name. */
	public String getDescription() {
		return name;
	}

	public void setDescription(String description) {
		// Writes the name field, so setDescription and setName overwrite each other.
		this.name = description;
	}

	public Class getType() {
		return type;
	}

	public void setType(Class type) {
		this.type = type;
	}

	/**
	 * getType, getValueType, getValueClass and getParameterClass all return the same type field.
	 */
	public Class getValueType() {
		return type;
	}

	public Class getValueClass() {
		return type;
	}

	public Class getParameterClass() {
		return type;
	}

	public Object getValue() {
		return value;
	}

	/** Same as getValue; some operations read the value under this name. */
	public Object getHelpText() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	/** The internal (starting) value is the value itself. */
	public void setInternalValue(Object value) {
		// setValue, setInternalValue and setParentValue all write the same field, so the last call
		// decides what getValue and getHelpText return.
		this.value = value;
	}

	/** The parent value is the current value of the edited element. */
	public void setParentValue(Object value) {
		this.value = value;
	}

	public Object getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(Object defaultValue) {
		this.defaultValue = defaultValue;
	}

	public void setExample(Object example) {
		this.example = example;
	}

	public String getTooltip() {
		return tooltip;
	}

	public void setTooltip(String tooltip) {
		this.tooltip = tooltip;
	}

	/** Error messages are shown as the field's tooltip. */
	public void setErrorMessage(String message) {
		// Replaces any tooltip set earlier; getTooltip and getMessage then both return the error
		// text, and a later setTooltip overwrites it.
		this.tooltip = message;
	}

	public String getMessage() {
		return tooltip;
	}

	/** Values a combo offers. */
	public List getValues() {
		return values;
	}

	public void setOptions(List options) {
		// setOptions and setPossibleValues both store the given list itself as the list that
		// getValues returns.
		this.values = options;
	}

	public void setPossibleValues(List values) {
		this.values = values;
	}

	/** Column titles of a table parameter. */
	public List getTitles() {
		return columns;
	}

	public void setColumns(List columns) {
		// Stored in the field that getTitles returns.
		this.columns = columns;
	}

	/** A String or String[] of file extensions for file parameters. */
	public Object getFilterExtensions() {
		return filterExtensions;
	}

	public void setFileFilter(String filter) {
		// This is the only setter of filterExtensions, so what is stored is always a single String
		// or null.
		this.filterExtensions = filter;
	}

	/** No caller sets filter names. */
	public Object getFilterNames() {
		return null;
	}

	public boolean isRequired() {
		return required;
	}

	public boolean isRequiredField() {
		return required;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	public void setMandatory(boolean mandatory) {
		// setMandatory and setRequired write the same flag, which isRequired and isRequiredField
		// both read.
		this.required = mandatory;
	}

	public void setMustExist(boolean mustExist) {
		this.mustExist = mustExist;
	}

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setShown(boolean shown) {
		this.shown = shown;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public void setOutput(boolean output) {
		this.output = output;
	}

	public void setPersistent(boolean persistent) {
		this.persistent = persistent;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	public void setScroll(boolean scroll) {
		this.scroll = scroll;
	}

	public void setMultiSelection(boolean multiSelection) {
		this.multiSelection = multiSelection;
	}

	public void setMultiple(boolean multiple) {
		this.multiple = multiple;
	}

	public void setModified(boolean modified) {
		this.modified = modified;
	}

	public void setCategory(boolean category) {
		this.category = category;
	}

	public void setAdvanced(boolean advanced) {
		this.advanced = advanced;
	}

	public void setList(boolean list) {
		this.list = list;
	}
}
