/*
 * A leaf outline row that never has children. It listens to its model only when the model is an
 * IPropertyChangeFirer; it registers after the superclass activates and unregisters before the
 * superclass deactivates.
 */
package com.synezo.evc.igu.main.editor.outline;

import com.synezo.siteXmlDef.Igu.model.IPropertyChangeFirer;

import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.List;

public class FirerOutlineEditPart extends OutlineEditPart implements
		PropertyChangeListener {

	public FirerOutlineEditPart(Object model) {
		super(model);
	}

	protected List getModelChildren() {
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
