/*
 * Template model of one data master: its name, its numbered records, and a list of values per
 * category name. Both collections are returned live, so a caller fills them after construction,
 * and categories keep their insertion order.
 */
package com.synezo.generator.context.data;

import com.synezo.generator.context.ContextModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A data master for the template: its records and its categories' values.
 */
public final class ModelDataMaster extends ContextModel {

	private final String name;
	private final List<ModelRecord> records = new ArrayList<ModelRecord>();
	private final Map<String, List<String>> categories = new LinkedHashMap<String, List<String>>();

	public ModelDataMaster(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<ModelRecord> getRecords() {
		return records;
	}

	public Map<String, List<String>> getCategories() {
		return categories;
	}
}
