/*
 * Gives a copied element ids made from the ids of its source.
 */
package com.synezo.util;

import com.synezo.evc.model.actions.interfaces.IItemGroupAdapter;
import com.synezo.siteXmlDef.Igu.model.AbstractIdentifiedModel;

import java.util.List;

/**
 * Ids of copied elements.
 */
public class IDUtils {

	/**
	 * Gives a copy (and the elements it holds) ids made from the ids of the original; both hold
	 * their elements in the same order.
	 */
	public static void cloneIds(AbstractIdentifiedModel source, AbstractIdentifiedModel clone) {
		if (source instanceof IItemGroupAdapter && clone instanceof IItemGroupAdapter) {
			List<? extends AbstractIdentifiedModel> sources = ((IItemGroupAdapter) source).getIdentifiedModelList(false);
			List<? extends AbstractIdentifiedModel> clones = ((IItemGroupAdapter) clone).getIdentifiedModelList(false);
			// Pairs children by index and stops at the shorter list; e.g. 3 sources and 2 clones
			// give ids to the first two clones only.
			for (int i = 0; i < clones.size() && i < sources.size(); i++) {
				clones.get(i).createIdFromId(sources.get(i).getUserId());
			}
		}
		// The copy itself gets its id after its children, and also when either side is not an
		// IItemGroupAdapter.
		clone.createIdFromId(source.getUserId());
	}
}
