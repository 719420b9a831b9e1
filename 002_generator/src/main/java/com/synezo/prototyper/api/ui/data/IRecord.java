/*
 * One row of a data master, read only as its list of field values.
 */
package com.synezo.prototyper.api.ui.data;

import java.util.List;

/**
 * A record of a data master.
 */
public interface IRecord {

	List<? extends IRecordField> getApiFields();
}
