/*
 * Edits a radio button grid's first selected value and whether it can be edited in the simulation.
 * The value field fires an "Operation" change on Enter, or when it loses focus with changed text.
 * The check box fires on each click. getOperationParameters then reads both widgets into the
 * operation's parameters.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos;

import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.PaletteBase;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Text;

import com.synezo.evc.model.actions.RadioButtonDataView;

/**
 * Editor of a radio button grid: editability in the simulation and the value selected first.
 */
public class RadioButtonCompo extends PaletteBase {

	private Button editable;
	private Text defaultValue;

	public RadioButtonCompo(Composite parent, int style, GraphicalLook look) {
		super(parent, style, look);
		// The widgets are built before setLook, because setGraphicalLook writes into them.
		buildLayout();
		setLook(look);
	}

	@Override
	protected void buildLayout() {
		setLayout(new GridLayout(2, false));
		defaultValue = addText("Value", null, "Operation");
		editable = new Button(this, SWT.CHECK);
		editable.setText("Editable");
		editable.addListener(SWT.Selection, e -> firePropertyChange("Operation", null, null));
	}

	@Override
	public void setGraphicalLook(GraphicalLook look) {
		super.setGraphicalLook(look);
		RadioButtonDataView view = (RadioButtonDataView) look;
		// showText also records the shown text as committed, so displaying a look fires nothing.
		showText(defaultValue, view.getDefaultValue());
		editable.setSelection(view.isEditable());
	}

	@Override
	public List<OperationParameter> getOperationParameters() {
		List<OperationParameter> result = new ArrayList<OperationParameter>();
		// The parameters always go out in the same order: the Boolean editable flag first, then
		// the String value as typed, both read from the widgets.
		result.add(parameter(Boolean.class, editable.getSelection()));
		result.add(parameter(String.class, defaultValue.getText()));
		return result;
	}
}
