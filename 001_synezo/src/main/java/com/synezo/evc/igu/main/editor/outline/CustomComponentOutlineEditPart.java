/*
 * Lists a custom component's item-group items as outline children, last item first. The row
 * listens to the component for property changes from activate until deactivate.
 */
package com.synezo.evc.igu.main.editor.outline;

import com.synezo.evc.model.customComponents.CustomComponent;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CustomComponentOutlineEditPart extends OutlineEditPart implements
		PropertyChangeListener {

	public CustomComponentOutlineEditPart(Object model) {
		super(model);
	}

	protected List getModelChildren() {
		List children = new ArrayList();
		// The reversed copy leaves the item group's own list order untouched.
		children.addAll(((CustomComponent) getModel()).getItemGroup().getIItems());
		Collections.reverse(children);
		return children;
	}

	@Override
  public void activate() {
    super.activate();
    ((CustomComponent) getModel()).addPropertyChangeListener(this);
    
	}

	@Override
  public void deactivate() {
	  ((CustomComponent) getModel()).removePropertyChangeListener(this);
	  super.deactivate();
	}
}
