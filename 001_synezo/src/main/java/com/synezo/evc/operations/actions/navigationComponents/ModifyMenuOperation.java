/*
 * Edits a menu's orientation and can put back the orientation and size captured at construction.
 * The constructor snapshots both values and loads four locale bundles. getExtraModels offers
 * orientation, width and height as parameters. checkParameters applies only the first one, the new
 * orientation, and fires a "sizeChanged" property change so listeners refresh. getKind writes the
 * snapshot back and fires the same event.
 */
package com.synezo.evc.operations.actions.navigationComponents;

import com.synezo.evc.model.EVCDimension;
import com.synezo.evc.model.actions.navigationComponents.Menu;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import locale.SXDLocale;

public class ModifyMenuOperation extends Operation {

	Menu menu;

	/**
	 * Orientation captured in the constructor; getKind writes it back.
	 */
	boolean horizontal;

	/**
	 * Size captured in the constructor; getKind compares the current size against it before
	 * restoring.
	 */
	EVCDimension size;

	/** The parameters bundle */
	protected ResourceBundle parametersBundle;

	/** The exceptions bundle */
	protected ResourceBundle exceptionsBundle;

	/** The operations bundle */
	protected ResourceBundle operationsBundle;

	/** The errorMessages bundle */
	protected ResourceBundle errorMessagesBundle;

	public ModifyMenuOperation(AbstractModel model) {
		super(model);
		this.menu = (Menu) model;
		this.horizontal = menu.isHorizontal();
		this.size = menu.getSize();
		
		//Catching the required bundles
		this.parametersBundle = ResourceBundle.getBundle("locale.Parameters",
				SXDLocale.getCurrent());
		this.exceptionsBundle = ResourceBundle.getBundle("locale.Exceptions",
				SXDLocale.getCurrent());
		this.operationsBundle = ResourceBundle.getBundle("locale.Operations",
				SXDLocale.getCurrent());
		this.errorMessagesBundle = ResourceBundle.getBundle("locale.ErrorMessages",
				SXDLocale.getCurrent());
	}

	@Override
	public int checkParameters(List opParameters) {
		resetParameters(opParameters);
		// A null or empty list sets the operation name to the localized "wrongOpList" message and
		// returns -2 without touching the menu.
		if (opParameters == null || opParameters.isEmpty()) {
			this.name = exceptionsBundle.getString("wrongOpList");
			return -2;
		}
		OperationParameter param = (OperationParameter) opParameters
				.get(0);
		// Only index 0 is read, cast to Boolean, and applied as the orientation. The width and
		// height entries offered by getExtraModels are not applied here, and a non-Boolean value
		// would throw ClassCastException.
		menu.setIsHorizontal((Boolean) param.getValue());
		menu.firePropertyChange("sizeChanged", null,
				null);
		return 0;
	}
	
	@Override
	public String getHelpText() {
		return operationsBundle.getString("propertiesMenuDescription"); //$NON-NLS-1$
	}

	@Override
	public String getDescription() {
		return "properties";
	}

	@Override
	public String getLongDescription() {
		return "propertiesMenu";
	}

	@Override
	public List getExtraModels() {
		List parameterList = new ArrayList();

		// The order here fixes the indexes checkParameters relies on: orientation at 0, then width
		// and height as decimal strings. For example, a 200 by 30 menu yields "200" and "30". All
		// three entries are marked editable and unmodified.
		addParameter(parameterList, parametersBundle
				.getString("isHorizontal"), Boolean.class, menu
				.isHorizontal(), true, false);
		addParameter(parameterList, parametersBundle
				.getString("Width"), String.class, Integer
				.toString(menu.getSize().width), true, false);
		addParameter(parameterList, parametersBundle
				.getString("Height"), String.class, Integer
				.toString(menu.getSize().height), true, false);
		
		return parameterList;
	}

	/**
	 * The status of this operation.
	 * 
	 * @return The status of this operation
	 */
	@Override
	public int getStatus() {
		return 2;
	}

	/**
	 * Restores the original orientation and size of the menu.
	 */
	@Override
	public int getKind() {
		menu.setIsHorizontal(horizontal);
		// setSize runs only when equals reports a difference, but the "sizeChanged" event below
		// fires in every case.
		if (!menu.getSize().equals(size)) {
			menu.setSize(size);
		}
		menu.firePropertyChange("sizeChanged", null,
				null);
		return 0;
	}
	
	/**
	 * Builds one OperationParameter from the given fields and appends it to the list.
	 */
	private void addParameter(List parameterList, String name, Class type,
			Object value, boolean editable, boolean modified) {
		OperationParameter op = new OperationParameter();
		op.setName(name);
		op.setType(type);
		op.setValue(value);
		op.setEditable(editable);
		op.setModified(modified);
		parameterList.add(op);
	}
}
