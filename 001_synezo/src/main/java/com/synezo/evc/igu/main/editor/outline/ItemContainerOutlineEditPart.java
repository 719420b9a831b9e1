/*
 * Outline row for any model. An IItemContainer shows its item group's items as children, while any
 * other model gets none. The row listens to the model while active, but only when the model is an
 * IPropertyChangeFirer.
 */
package com.synezo.evc.igu.main.editor.outline;

import com.synezo.evc.model.actions.interfaces.IItemContainer;
import com.synezo.siteXmlDef.Igu.model.IPropertyChangeFirer;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ItemContainerOutlineEditPart extends OutlineEditPart implements
		PropertyChangeListener {

	public ItemContainerOutlineEditPart(Object model) {
		super(model);
	}

	protected List getModelChildren() {
		// Models that are not an IItemContainer fall through to the shared empty list.
		if (getModel() instanceof IItemContainer) {
		List children = new ArrayList();
		children.addAll(((IItemContainer) getModel()).itemGroup()
				.getIItems());
		// Reversed, so the last item in the group appears first in the tree, as on the other
		// outline rows.
		Collections.reverse(children);
		return children;
		}
		return Collections.EMPTY_LIST;
	}

	@Override
  public void activate() {
    super.activate();
    if (getModel() instanceof IPropertyChangeFirer) {
      ((IPropertyChangeFirer)getModel()).addPropertyChangeListener(this);
    }
	}
	
	@Override
  public void deactivate() {
	  if (getModel() instanceof IPropertyChangeFirer) {
      ((IPropertyChangeFirer)getModel()).removePropertyChangeListener(this);
    }
    super.deactivate();
  }
}
