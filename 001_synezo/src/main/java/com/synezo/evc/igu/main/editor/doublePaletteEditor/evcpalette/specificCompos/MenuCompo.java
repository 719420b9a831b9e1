/*
 * Edits whether a menu is horizontal through one check box. Ticking the box fires an "Operation"
 * change, and getOperationParameters then reads the check state back as the operation's single
 * Boolean parameter.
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

import com.synezo.evc.model.actions.navigationComponents.Menu;

/**
 * Editor of a menu: horizontal or vertical.
 */
public class MenuCompo extends PaletteBase {

	private Button horizontal;

	public MenuCompo(Composite parent, int style, GraphicalLook look) {
		super(parent, style, look);
		// The check box must exist before setLook, because setGraphicalLook writes the look's
		// state into it.
		buildLayout();
		setLook(look);
	}

	@Override
	protected void buildLayout() {
		setLayout(new GridLayout(1, false));
		horizontal = new Button(this, SWT.CHECK);
		horizontal.setText("Horizontal");
		horizontal.addListener(SWT.Selection, e -> firePropertyChange("Operation", null, null));
	}

	@Override
	public void setGraphicalLook(GraphicalLook look) {
		super.setGraphicalLook(look);
		// The look must be a Menu here; any other look type fails the cast.
		horizontal.setSelection(((Menu) look).isHorizontal());
	}

	@Override
	public List<OperationParameter> getOperationParameters() {
		List<OperationParameter> result = new ArrayList<OperationParameter>();
		// The value comes from the widget rather than the look, so it carries an edit that is not
		// yet in the model.
		result.add(parameter(Boolean.class, horizontal.getSelection()));
		return result;
	}
}
