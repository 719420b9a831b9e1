/*
 * restoreReferences undoes removeReferences, so the two calls come in that order.
 */
package com.synezo.evc.model.actions.interfaces;

/**
 * Item that refers to other items of a form; the references are dropped while one of them is
 * removed.
 */
public interface IFormItem {

	void removeReferences();

	void restoreReferences();
}
