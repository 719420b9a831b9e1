/*
 * Palette page with two text fields, for the tool tip and the custom id of a GraphicalLook. The
 * fields are built first, then the look given to the constructor is shown.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos;

import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.PaletteBase;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;

import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * Editor of the elements that have only common properties: tool tip and custom id.
 */
public class BasicStyleCompo extends PaletteBase {

	private Text toolTip;
	private Text customId;

	public BasicStyleCompo(Composite parent, int style, GraphicalLook look) {
		super(parent, style, look);
		// buildLayout must run before setLook, because showing a look writes into toolTip and
		// customId.
		buildLayout();
		setLook(look);
	}

	@Override
	protected void buildLayout() {
		setLayout(new GridLayout(2, false));
		toolTip = addText("Tooltip", null, "ToolTip");
		customId = addText("ID", null, "CustomID");
	}

	@Override
	public void setGraphicalLook(GraphicalLook look) {
		super.setGraphicalLook(look);
		showText(toolTip, look.getToolTip());
		// The custom id field shows the look's user id.
		showText(customId, look.getUserId());
	}
}
