/*
 * Item part whose only child model is the custom component of a CustomComponentItem, so the
 * component's canvas is shown inside the item.
 */
package com.synezo.evc.igu.gef.form;

import com.synezo.evc.model.customComponents.CustomComponentItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of an instance of a custom component: it shows the component's canvas, whose content is
 * locked and can only be changed in the component itself.
 */
public class LockedEditPart extends FormItemEditPart {

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	protected List getModelChildren() {
		List children = new ArrayList();
		// Any other model, or an item without a component, gets no children and shows an empty
		// item.
		if (getModel() instanceof CustomComponentItem && ((CustomComponentItem) getModel()).getCustomComponent() != null) {
			children.add(((CustomComponentItem) getModel()).getCustomComponent());
		}
		return children;
	}
}
