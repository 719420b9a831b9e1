/*
 * A data-master element exposing its records, each a list of field values, and its categories with
 * their own value lists.
 */
package com.synezo.prototyper.api.ui.data;

import com.synezo.prototyper.api.IElement;

import java.util.List;

/**
 * A data master: its records and categories.
 */
public interface IDataMaster extends IElement {

	List<? extends IRecord> getApiRecords();

	List<? extends ICategory> getApiCategories();
}
