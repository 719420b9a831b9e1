/*
 * Maps the inherited operation methods onto a second set of overridable methods, with each
 * inherited method only delegating. checkParameters runs execute, isReadOnly asks canUndo,
 * getExtraModels returns getParameterDescriptions, getStatus returns getOperationId, and
 * getTargetModel returns getCreatedModel. A subclass that overrides the named method therefore
 * changes the inherited one too. The remove and add hooks likewise funnel into beforeUndo and
 * afterRedo.
 */
package com.synezo.util.siteorg.sitexmldef.operations.interfaces;

import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;

import java.util.List;

/**
 * Creation operation whose position (and optional size) come from the viewer: the parameters get
 * a Point and a Size after the declared ones. Subclasses implement either the Operation methods
 * or their named counterparts (execute, canUndo, getParameterDescriptions, getOperationId,
 * getCreatedModel); the Operation methods call the named ones.
 */
public class ViewerParametersOperation extends CreateOperation {

	public ViewerParametersOperation(AbstractModel model) {
		super(model);
	}

	@Override
	public int checkParameters(List<OperationParameter> parameters) {
		// Returns execute's result unchanged, so a subclass that overrides neither method gets -2
		// here.
		return execute(parameters);
	}

	@Override
	public int execute(List<OperationParameter> parameters) {
		return -2;
	}

	@Override
	public boolean isReadOnly() {
		return canUndo();
	}

	public boolean canUndo() {
		return false;
	}

	@Override
	public List getExtraModels() {
		// Unless getParameterDescriptions is overridden it returns null, so callers of
		// getExtraModels must handle null.
		return getParameterDescriptions();
	}

	public List<OperationParameter> getParameterDescriptions() {
		return null;
	}

	/** Creation operations have id 0. */
	@Override
	public int getStatus() {
		return getOperationId();
	}

	@Override
	public int getOperationId() {
		return 0;
	}

	@Override
	public AbstractModel getTargetModel() {
		return getCreatedModel();
	}

	public AbstractModel getCreatedModel() {
		// By default falls back to getModel.
		return getModel();
	}

	protected void addParameter(List parameters, String name, Class type, Object defaultValue, Object value,
			boolean mandatory) {
		// The no-argument constructor leaves every flag except mandatory at its default; the
		// parameter is appended at the end of the given list, so the call order sets the field
		// order.
		OperationParameter parameter = new OperationParameter();
		parameter.setName(name);
		parameter.setType(type);
		parameter.setDefaultValue(defaultValue);
		parameter.setValue(value);
		parameter.setMandatory(mandatory);
		parameters.add(parameter);
	}

	protected void addExtraParameter(List parameters, String name, Class type, Object defaultValue, Object value,
			boolean mandatory) {
		// addExtraParameter, addLabel and addViewerParameter all do exactly what addParameter does
		// and differ only in name.
		addParameter(parameters, name, type, defaultValue, value, mandatory);
	}

	protected void addLabel(List parameters, String name, Class type, Object defaultValue, Object value,
			boolean mandatory) {
		addParameter(parameters, name, type, defaultValue, value, mandatory);
	}

	protected void addViewerParameter(List parameters, String name, Class type, Object defaultValue, Object value,
			boolean mandatory) {
		addParameter(parameters, name, type, defaultValue, value, mandatory);
	}

	/** Detaches the created item's id, expressions and incoming actions before it is removed. */
	protected void beforeUndo() {
		detachAll();
	}

	/** Reattaches what beforeUndo detached once the item is back in its container. */
	protected void afterRedo() {
		attachAll();
	}

	protected void beforeRemoveItem() {
		// beforeRemoveItem and beforeRemove both reach detachAll through beforeUndo, so overriding
		// beforeUndo changes all three.
		beforeUndo();
	}

	protected void afterAddItem() {
		// afterAddItem and afterAdd both reach attachAll through afterRedo.
		afterRedo();
	}

	protected void beforeRemove() {
		beforeUndo();
	}

	protected void afterAdd() {
		afterRedo();
	}
}
