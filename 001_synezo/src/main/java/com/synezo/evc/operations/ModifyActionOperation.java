/*
 * Edits a screen's name, template and initial-page flag, and can reverse that edit. getExtraModels
 * builds three parameters in a fixed order: name, template, initial flag. checkParameters reads
 * them back by the same positions and validates the name. applyChanges then performs only the
 * parts that differ from the values captured in the constructor. getKind restores those captured
 * values and the replaced initial screen, firing the same refresh events as checkParameters.
 */
package com.synezo.evc.operations;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.model.actions.Screen;
import com.synezo.evc.model.actions.Template;
import com.synezo.evc.model.projects.EVCProjectModel;
import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.synezo.evc.runtimeinfo.RuntimeKey;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.datamanage.BeanComparer;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import locale.SXDLocale;

public class ModifyActionOperation extends Operation
{
	private ResourceBundle parametersBundle;
	private ResourceBundle errorMessagesBundle;
	private ResourceBundle operationsBundle;

	/**
	 * Captured once in the constructor and used both to detect an unchanged form and to restore
	 * the screen in getKind.
	 */
	private String originalName;
	private boolean originalInitial;

	String newName;
	String pendingName;
	String pendingPath;
	String pendingTitle;
	Template newTemplate;
	boolean newInitial;

	private Template originalTemplate;

	/**
	 * Set only when applyChanges makes this screen initial; getKind gives the flag back to it.
	 */
	private Screen previousInitialScreen;

	private Screen screen;

	EVCProjectModel project;

	public ModifyActionOperation(AbstractModel svm)
	{
		super(svm);
		this.screen = (Screen) svm;
		this.project = screen.getProject();

		originalName = screen.getName();
		originalTemplate = screen.getTemplate();
		originalInitial = screen.isInitialPage();

		parametersBundle = ResourceBundle.getBundle("locale.Parameters", SXDLocale.getCurrent());
		errorMessagesBundle = ResourceBundle.getBundle("locale.ErrorMessages", SXDLocale.getCurrent());
		operationsBundle = ResourceBundle.getBundle("locale.Operations", SXDLocale.getCurrent());
	}

	@Override
	@SuppressWarnings("unused")
	public int checkParameters(List params)
	{
		String exceptionMessage = "";
		String params2 = "";

		// An invalid name returns -1 before any value is stored or changed, though refreshFolder
		// still fires.
		if (validateName(params))
		{
			screen.firePropertyChange("refreshFolder", null, null);
			return -1;// el nom no es valid
		}

		int result;

		// Positions 0, 1 and 2 must hold a String, a Template and a Boolean, in the order
		// getExtraModels creates them.
		newName = (String) ((OperationParameter) params.get(0)).getValue();
		newName = newName.trim();
		newTemplate = (Template) ((OperationParameter) params.get(1)).getValue();
		newInitial = ((Boolean) ((OperationParameter) params.get(2)).getValue()).booleanValue();

		// no s ha invocat applyChanges ja que no s ha canviat res
		if (originalName.equals(newName) && originalTemplate.getName().equals(newTemplate.getName())
				&& originalInitial == newInitial)
		{
			// Returns 2 when the name, the template name and the initial flag all equal the
			// originals; templates are compared by name, not identity.
			return 2;
		}

		result = applyChanges(exceptionMessage, params2);

		// These events fire only after a real change, and delete_element carries the new template.
		screen.getProject().firePropertyChange("delete_element", newTemplate, null);
		screen.firePropertyChange("refreshFolder", null, null);
		if (!RuntimeInfo.isActive(RuntimeKey.SCENARIOS))
		{
			RuntimeInfo.getInstance().firePropertyChange("_pageAction", null, null);
		}
		screen.firePropertyChange("selected", null, null);
		return result;
	}

	public int applyChanges(String exceptionMessage, String nullPointerExceptionMessage)
	{

		// The template is applied first, then the rename, then the initial-page change; a -2 from
		// applyTemplate stops the rest.
		if (!originalTemplate.getName().equals(newTemplate.getName()))
		{
			if (applyTemplate(newTemplate) == -2)
			{
				return -2;
			}
		}
		if (!originalName.equals(newName))
		{
			screen.changeName(newName);
		}
		// Only a switch to initial is applied here; an unticked flag on an initial screen changes
		// nothing.
		if (newInitial && !screen.isInitialPage())
		{
			previousInitialScreen = screen.getProject().getInitialScreen();
			screen.getProject().setInitialScreen(screen);
			screen.getProject().recalculateAccessibleScreens();
		}
		return 0;
	}

	private int applyTemplate(Template testTemplate)
	{
		// Accessible screens are recalculated after every template change.
		screen.setTemplate(testTemplate);

		screen.getProject().recalculateAccessibleScreens();
		return 0;
	}

	@Override
	public List getExtraModels()
	{
		Vector params = new Vector();
		Template temp;

		addParameter(params, parametersBundle.getString("actionName"), String.class, screen.getName(),
				parametersBundle.getString("actionNameExample"), true, false, true);
		temp = screen.getTemplate();
		addParameter(params, parametersBundle.getString("actionTemplate"), Template.class, temp, "", true, false, true);

		// newInitial is reset to the screen's current flag each time the form is built.
		newInitial = screen.isInitialPage();

		boolean enabled = true;

		// A screen that is already initial gets a disabled checkbox, because applyChanges can only
		// make a screen initial, never unset it.
		if (originalInitial) enabled = false;

		addParameter(params, parametersBundle.getString("initialAction"), Boolean.class, new Boolean(originalInitial), "",
				true, false, enabled);

		return params;
	}

	@SuppressWarnings("unchecked")
	private void addParameter(Vector params, String name, Class type, Object current, Object example, boolean editable,
			boolean isCategory, boolean setCurrent)
	{
		OperationParameter param = new OperationParameter();
		param.setName(name);
		param.setType(type);
		param.setExample(example);
		param.setEnabled(setCurrent);
		param.setEditable(editable);
		param.setCategory(isCategory);
		// The name is required, so the direct edit (rename) opens the form.
		param.setRequired(name.equals(parametersBundle.getString("actionName")));

		if (current != null && name.equals(parametersBundle.getString("actionName")))
			current = ((String) current);

		// Only the template parameter gets options: the project's templates, sorted by the bean
		// field nameToLowerCase.
		if (name.equals(parametersBundle.getString("actionTemplate")))
		{
			LinkedList ll = new LinkedList();

			List templatesSortedList = screen.getProject().getTemplates();

			BeanComparer comparer = new BeanComparer();
			comparer.setBeanName(Template.class.getName());
			comparer.setFieldName("nameToLowerCase");
			// Collections.sort reorders the list returned by getTemplates in place before it is
			// copied into the options.
			Collections.sort(templatesSortedList, comparer);

			ll.addAll(templatesSortedList);
			param.setOptions(ll);
		}
		param.setValue(current);
		params.add(param);
	}

	private boolean validateName(List params2)
	{
		boolean errorDetected = false;

		resetErrors(params2);

		OperationParameter name = (OperationParameter) params2.get(0);
		// The name is trimmed before the checks, as checkParameters trims it before storing.
		String itemName = ((String) name.getValue()).trim();

		// At most one of the four format errors is set, and the duplicate check below can
		// overwrite its message.
		switch (ColorPalette.checkName(itemName))
		{
		case EMPTY:
			name.setErrorMessage(errorMessagesBundle.getString("nullName"));
			errorDetected = true;
			break;
		case TOO_LONG:
			name.setErrorMessage(errorMessagesBundle.getString("nameLength"));
			errorDetected = true;
			break;
		case INVALID_FILENAME:
			name.setErrorMessage(errorMessagesBundle.getString("invalidFilenameChars"));
			errorDetected = true;
			break;
		case UNSUPPORTED_XML:
			name.setErrorMessage(errorMessagesBundle.getString("invalidXMLChars"));
			errorDetected = true;
			break;
		default:
			break;
		}

		// un canvi nomes de majuscules/minuscules del mateix nom es permet
		if (!originalName.equals(itemName) && project.existsScreen(itemName)
				&& (!project.existsScreen(itemName) || !originalName.equalsIgnoreCase(itemName)))
		{
			// Example: renaming Home to home passes because the names match ignoring case, while
			// renaming Home to About fails if About exists.
			name.setErrorMessage(errorMessagesBundle.getString("existingAction"));
			errorDetected = true;
		}

		return errorDetected;
	}

	@Override
	public String getDescription()
	{
		return "edit";
	}

	@Override
	public String getLongDescription()
	{
		return "propertiesScreen";
	}

	@Override
	public int getStatus()
	{
		return 15;
	}

	@Override
	public String getHelpText()
	{
		return operationsBundle.getString("propertiesScreenDescription");
	}

	/**
	 * Metodo llamado para deshacer una accion realizada mediante applyChanges
	 */
	@Override
	public int getKind()
	{
		// Undo runs in the reverse of applyChanges: initial screen, then template, then name.
		if (previousInitialScreen != null && previousInitialScreen != screen)
		{
			screen.getProject().setInitialScreen(previousInitialScreen);
			screen.getProject().recalculateAccessibleScreens();
		}
		// The template is compared by equals here, whereas applyChanges compared names.
		if (!(screen.getTemplate()).equals(originalTemplate))
		{
			screen.setTemplate(originalTemplate);
		}
		if (!screen.getName().equals(originalName))
		{
			screen.changeName(originalName);
		}
		// The same four events as in checkParameters fire, with the original template in
		// delete_element.
		screen.getProject().firePropertyChange("delete_element", originalTemplate, null);
		screen.firePropertyChange("refreshFolder", null, null);
		if (!RuntimeInfo.isActive(RuntimeKey.SCENARIOS))
		{
			RuntimeInfo.getInstance().firePropertyChange("_pageAction", null, null);
		}
		screen.firePropertyChange("selected", null, null);
		return super.getKind();
	}
}
