/*
 * Outline edit part that adds nothing to OutlineEditPart beyond passing its model to it.
 */
package com.synezo.evc.igu.main.editor.outline;

/**
 * Outline part of an item whose tree entry holds the entries of its parts; when the outline
 * removes it, those entries are cleared first (see OutlineEditPart.removeChildVisual).
 */
public class ItemTreeEditPart extends OutlineEditPart {

	public ItemTreeEditPart(Object model) {
		super(model);
	}
}
