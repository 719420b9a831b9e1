/*
 * Base GEF edit part for model elements that keeps itself in step with its AbstractModel. It
 * subscribes as a property listener only while active, and it maps child events to refreshChildren
 * and every other event to refreshVisuals. It also provides the element's operations from
 * OperationFactory.
 */
package com.synezo.evc.igu.gef.generalUtilities.abstractModel;

import com.synezo.evc.igu.gef.generalUtilities.EditPartUtils;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.siteXmlDef.Igu.model.operations.OperationFactory;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import org.eclipse.gef.editparts.AbstractGraphicalEditPart;

/**
 * Graphical edit part of a model element: it listens to the model while active, refreshes its
 * children on child events and its visuals on any other event.
 */
public abstract class AbstractModelPart extends AbstractGraphicalEditPart
		implements AbstractModelProvider, PropertyChangeListener {

	@Override
	public void activate() {
		// Checked before super.activate sets the active flag, so a second activate does not
		// register the listener twice; a model that is not an AbstractModel is never listened to.
		if (!isActive() && getModel() instanceof AbstractModel) {
			((AbstractModel) getModel()).addPropertyChangeListener(this);
		}
		super.activate();
	}

	@Override
	public void deactivate() {
		if (isActive() && getModel() instanceof AbstractModel) {
			((AbstractModel) getModel()).removePropertyChangeListener(this);
		}
		super.deactivate();
	}

	public AbstractModel getAbstractModel() {
		return getModel() instanceof AbstractModel ? (AbstractModel) getModel() : null;
	}

	public AbstractModel getModelElement() {
		return getAbstractModel();
	}

	public GraphicalLook getLookModel() {
		// Throws ClassCastException when the model is not a GraphicalLook.
		return (GraphicalLook) getModel();
	}

	public List getOperations() throws Exception {
		// Uses createOperations instead of the provider default's getOperations lookup.
		return OperationFactory.createOperations(getAbstractModel(), "_editPart");
	}

	protected boolean isSimulating() {
		return EditPartUtils.isSimulating();
	}

	@Override
	protected void createEditPolicies() {
	}

	public void propertyChange(PropertyChangeEvent evt) {
		String name = evt.getPropertyName();
		if ("_children".equals(name) || "add child".equals(name) || "remove child".equals(name)) {
			refreshChildren();
		} else {
			refreshVisuals();
		}
	}
}
