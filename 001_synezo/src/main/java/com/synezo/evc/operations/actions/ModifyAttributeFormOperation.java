/*
 * Edits an AttributeForm's default value, style, editable flag and associated business-object
 * attribute, and can put them back. The constructor captures the original values. checkParameters
 * applies five positional parameters and reports whether anything changed, and getKind restores
 * the captured values. Both notify listeners through the attribute type's "_name" event and the
 * form's "_categoryChanged" event.
 */
package com.synezo.evc.operations.actions;

import com.synezo.evc.model.actions.AttributeForm;
import com.synezo.evc.model.businessObjects.ObjectAttribute;
import com.synezo.evc.model.businessObjects.style.Style;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import locale.SXDLocale;

public class ModifyAttributeFormOperation extends Operation
{

	private AttributeForm attributeForm;
	/**
	 * The new* fields keep the values applied by the latest checkParameters call; the original*
	 * fields are what getKind restores.
	 */
	private ObjectAttribute originalAttribute, newAttribute;
	private Style originalStyle, newStyle;
	private Object originalDefaultValue, newDefaultValue;
	private boolean originalEditable, newEditable;

	/**
	 * Static bundles are loaded when the class initialises, with the locale current at that
	 * moment.
	 */
	private static final ResourceBundle exceptionBundle = ResourceBundle.getBundle("locale.Exceptions",
			SXDLocale.getCurrent());
	private static final ResourceBundle operationBundle = ResourceBundle.getBundle("locale.Operations",
			SXDLocale.getCurrent());

	public ModifyAttributeFormOperation(AbstractModel m)
	{
		super(m);
		attributeForm = (AttributeForm) m;
		originalStyle = attributeForm.getStyle();
		originalDefaultValue = attributeForm.getDefaultValue();
		originalEditable = attributeForm.isEditable();
		originalAttribute = attributeForm.getObjectAttribute();

	}

	@Override
	public int checkParameters(List<OperationParameter> operationList)
	{
		// Parameter order is fixed: 0 default value, 1 Style, 2 Boolean editable, 3 attribute
		// name, 4 business-object name. A non-empty list with fewer than five entries throws
		// IndexOutOfBoundsException.
		resetParameters(operationList);
		if (operationList == null || operationList.isEmpty())
		{
			// On an empty or null list, the localized error goes into name and -2 is returned
			// before any change.
			name = exceptionBundle.getString("wrongOpList");
			return -2;
		}
		else
		{
			newDefaultValue = ((OperationParameter) operationList.get(0)).getValue();
			newStyle = (Style) ((OperationParameter) operationList.get(1)).getValue();
			newEditable = ((Boolean) ((OperationParameter) operationList.get(2)).getValue()).booleanValue();
			String assocAttName = (String) ((OperationParameter) operationList.get(3)).getValue();
			String assocBOName = (String) ((OperationParameter) operationList.get(4)).getValue();

			attributeForm.setDefaultValue(newDefaultValue);
			attributeForm.setEditable(newEditable);
			attributeForm.setStyle(newStyle);

			if (assocAttName == null || assocAttName.equals(""))
			{
				// un nombre vacio deja el atributo asociado sin cambios
				if (assocAttName == null)
				{
					// A null name, unlike an empty one, clears the association.
					attributeForm.setObjectAttribute(null);
				}
			}
			else
			{
				// Re-reads the current attribute just before replacing it, then looks the new one
				// up in the business object named by parameter 4.
				originalAttribute = attributeForm.getObjectAttribute();
				newAttribute = attributeForm.getProject().getBusiness_objects_manager()
						.getBusinessObject(assocBOName).getObjectAttribute(assocAttName);
				attributeForm.setObjectAttribute(newAttribute);
			}
			// Returns 2 when nothing changed. The comparisons use ==, so a default value that is
			// equal but a distinct object counts as a change.
			if (newDefaultValue == originalDefaultValue && newEditable == originalEditable && newStyle == originalStyle
					&& newAttribute == originalAttribute)
			{
				return 2;
			}
			else
			{
				// notificamos el cambio
				attributeForm.getAttType().firePropertyChange("_name", null, null);
				attributeForm.firePropertyChange("_categoryChanged", null, null);
				return 0;
			}
		}
	}

	@Override
	public String getDescription()
	{
		return "properties";
	}

	@Override
	public String getLongDescription()
	{
		return "propertiesAttributeForm";
	}

	@Override
	public List getExtraModels()
	{
		return new ArrayList();
	}

	@Override
	public int getStatus()
	{
		return 2;
	}

	@Override
	public int getKind()
	{
		// Restores all four captured values, whether or not checkParameters changed them.
		attributeForm.setDefaultValue(originalDefaultValue);
		attributeForm.setEditable(originalEditable);
		attributeForm.setStyle(originalStyle);
		attributeForm.setObjectAttribute(originalAttribute);

		// notificamos el cambio
		attributeForm.getAttType().firePropertyChange("_name", null, null);
		attributeForm.firePropertyChange("_categoryChanged", null, null);

		return 0;
	}

	@Override
	public String getHelpText()
	{
		return operationBundle.getString("propertiesAttributeFormDescription");
	}

}
