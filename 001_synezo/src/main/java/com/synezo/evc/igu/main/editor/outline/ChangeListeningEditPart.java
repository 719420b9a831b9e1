package com.synezo.evc.igu.main.editor.outline;

import com.synezo.siteXmlDef.Igu.model.IPropertyChangeFirer;

import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.List;

/**
 * OutlineEditPart that registers itself as a property change listener of its
 * model while it is active.
 */
public class ChangeListeningEditPart extends OutlineEditPart implements
		PropertyChangeListener {
	/**
	 * Main constructor
	 * @param model {@link Object}
	 */
	public ChangeListeningEditPart(Object model) {
		super(model);
	}

	/**
	 * @return {@link Collections#EMPTY_LIST}
	 */
	protected List getModelChildren() {
		// This part never shows children in the tree.
		return Collections.EMPTY_LIST;
	}

	/**
	 * Activate method
	 */
	@Override
	public void activate() {
		super.activate();
		// The listener is added after super.activate and removed before super.deactivate, so
		// changes arrive only while the part is active. Models that do not fire property changes
		// are not observed.
		if (getModel() instanceof IPropertyChangeFirer) {
			((IPropertyChangeFirer) getModel()).addPropertyChangeListener(this);
		}
	}

	/**
	 * Deactivate method for this ChangeListeningEditPart
	 */
	@Override
	public void deactivate() {
		if (getModel() instanceof IPropertyChangeFirer) {
			((IPropertyChangeFirer) getModel())
					.removePropertyChangeListener(this);
		}
		super.deactivate();
	}

}
