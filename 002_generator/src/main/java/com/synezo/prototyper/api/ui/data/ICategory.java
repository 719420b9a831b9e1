/*
 * A named data-master element that carries a plain list of string values.
 */
package com.synezo.prototyper.api.ui.data;

import com.synezo.prototyper.api.IElement;

import java.util.List;

/**
 * A category of a data master with its values.
 */
public interface ICategory extends IElement {

	List<String> getApiValues();
}
