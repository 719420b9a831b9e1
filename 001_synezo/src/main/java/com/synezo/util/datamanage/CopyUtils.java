/*
 * Replaces the look-and-feel of an element and of every element it holds with a clone, so later
 * style edits do not reach the source.
 */
package com.synezo.util.datamanage;

import com.synezo.siteXmlDef.Igu.model.GraphicalLook;

/**
 * Gives a copied element its own look: after the copy it shares no style with the original.
 */
public class CopyUtils {

	public static void copy(GraphicalLook look, CopyMode mode) {
		if (mode == CopyMode.ALL) {
			for (GraphicalLook l : Utils.getGraphicalLookList(look, true)) {
				l.setLookNFeel(l.getLookNFeel().getClone());
			}
		}
	}
}
