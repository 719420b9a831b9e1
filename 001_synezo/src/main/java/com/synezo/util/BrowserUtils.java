/*
 * Checks whether a model is a browser item, or is a DataList or lies inside one.
 */
package com.synezo.util;

import com.synezo.evc.model.actions.DataList;
import com.synezo.evc.model.items.BrowserItem;
import com.synezo.util.datamanage.Utils;

/**
 * Rules for embedded browsers: a data list (listado) repeats its rows, so it takes no browser.
 */
public class BrowserUtils {

	/** Whether the element is a data list or lies inside one. */
	public static boolean isListadoElement(Object model) {
		return Utils.returnItemByClass(model, DataList.class) != null;
	}

	public static boolean isBrowser(Object model) {
		// True only for BrowserItem instances; null gives false.
		return model instanceof BrowserItem;
	}
}
