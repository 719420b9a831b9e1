/*
 * Extends the value editor with a button that opens CategoryItemValuesDialog on the shown
 * CategoryItem. A confirmed change keeps the dialog's values and default selection only while
 * "Operation" is fired, so getParameters reports them when called during that firing and reports
 * the item's own state otherwise. Parameter names come from the locale.Parameters bundle.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.dialogs.CategoryItemValuesDialog;
import com.synezo.evc.model.actions.CategoryItem;
import com.synezo.evc.model.businessObjects.style.Style;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolItem;

/**
 * Editor of a category item: its value, style and editability, and its values through the values
 * dialog. Its parameters are those ModifySelectBOAttributeOperation reads, under its names.
 */
public class CategoryItemCompo extends ValueCompo {

	/**
	 * Loaded once, when the class is initialised, for the locale current at that time; a missing
	 * key makes getString throw MissingResourceException.
	 */
	private static final ResourceBundle parametersBundle = ResourceBundle.getBundle("locale.Parameters",
			SXDLocale.getCurrent());

	/** The item shown (set by setLook, also while the super constructor lays out). */
	private CategoryItem item;
	/** The values and default selection chosen in the dialog, null otherwise. */
	private String[] values;
	private List<String> selected;

	public CategoryItemCompo(Composite parent, int style, GraphicalLook look) {
		super(parent, style, look);
		ToolItem valuesButton = new ToolItem(getToolBar(), SWT.PUSH);
		valuesButton.setText(Messages.get("CategoryItemValuesDialog.title"));
		valuesButton.addListener(SWT.Selection, e -> editValues());
	}

	@Override
	public void setLook(GraphicalLook newLook) {
		// Assigned before super.setLook, so code reached from that call already sees the new item.
		item = (CategoryItem) newLook;
		super.setLook(newLook);
	}

	/** Opens the values dialog; changed values are sent to the item's operation. */
	private void editValues() {
		CategoryItemValuesDialog dialog = new CategoryItemValuesDialog(getShell(), item);
		if (dialog.open() == Window.OK && dialog.isChanged()) {
			values = dialog.getValues();
			// With an old default of ["b"] and new values ["a", "c"], the new default comes from
			// getNewValues; with ["a", "b"] the old ["b"] is kept.
			List<String> before = item.getDefaultSelectedValue();
			// the dialog picks a new default selection only when the old one is gone
			selected = before.isEmpty() || values.length == 0 || Arrays.asList(values).contains(before.get(0))
					? before : dialog.getNewValues();
			firePropertyChange("Operation", null, null);
			// Cleared straight after firing, so later reads fall back to the item's state.
			values = null;
		}
	}

	@Override
	public List<OperationParameter> getParameters() {
		// Without an object attribute, the value is the item's default values; with one, it is the
		// attribute's name followed by its parent's name.
		String[] current = item.getObjectAttribute() == null ? item.getDefaultValue().toArray(new String[0])
				: new String[] {item.getObjectAttribute().getName(), item.getObjectAttribute().getParent().getName()};
		List<OperationParameter> params = new ArrayList<OperationParameter>();
		params.add(named("attributeEditable", Boolean.class, Boolean.valueOf(isEditable(this))));
		params.add(named("attributeType", String.class, item.getClass().getSimpleName()));
		params.add(named("value", String[].class, values != null ? values : current));
		params.add(named("style", Style.class, item.getStyle()));
		params.add(named("Orientation", Boolean.class, Boolean.valueOf(item.getOrientation())));
		// Only this parameter is named directly, as "defaultValues", and not through the bundle.
		OperationParameter defaults = parameter(List.class, values != null ? selected : item.getDefaultSelectedValue());
		defaults.setName("defaultValues");
		params.add(defaults);
		return params;
	}

	private static OperationParameter named(String key, Class type, Object value) {
		OperationParameter parameter = parameter(type, value);
		parameter.setName(parametersBundle.getString(key));
		return parameter;
	}
}
