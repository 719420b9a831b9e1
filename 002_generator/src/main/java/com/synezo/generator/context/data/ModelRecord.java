/*
 * Template model of one record: a number plus field values keyed by field name in insertion order;
 * adding the same field again replaces its value but keeps its place.
 */
package com.synezo.generator.context.data;

import com.synezo.generator.context.ContextModel;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A numbered record for the template with its field values by field name.
 */
public final class ModelRecord extends ContextModel {

	private final Integer number;
	private final Map<String, String> fields = new LinkedHashMap<String, String>();

	public ModelRecord(Integer number) {
		this.number = number;
	}

	public void add(String field, String value) {
		fields.put(field, value);
	}

	public Integer getNumber() {
		return number;
	}

	public Map<String, String> getFields() {
		return fields;
	}
}
