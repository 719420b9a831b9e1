/*
 * Edits a tabbed box's tool tip, its custom id and the custom id of its selected tab. Unlike most
 * editors here, each field fires its own named property, carrying its old and new text, rather
 * than an "Operation" change. getOperationParameters is not overridden, so the base's empty list
 * is what it gives.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos;

import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.PaletteBase;
import com.synezo.evc.model.actions.TabbedBox;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;

import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * Editor of a tabbed box: tool tip, custom id of the box and custom id of the selected tab.
 */
public class TabbedBoxCompo extends PaletteBase {

	private Text toolTip;
	private Text customId;
	private Text tabId;

	public TabbedBoxCompo(Composite parent, int style, GraphicalLook look) {
		super(parent, style, look);
		buildLayout();
		setLook(look);
	}

	@Override
	protected void buildLayout() {
		setLayout(new GridLayout(2, false));
		toolTip = addText("Tooltip", null, "ToolTip");
		customId = addText("ID", null, "CustomID");
		tabId = addText("Tab ID", null, "CustomTabID");
	}

	@Override
	public void setGraphicalLook(GraphicalLook look) {
		super.setGraphicalLook(look);
		showText(toolTip, look.getToolTip());
		showText(customId, look.getUserId());
		TabbedBox box = (TabbedBox) look;
		// With no tab selected, the tab id field is shown empty.
		showText(tabId, box.getTabSelected() == null ? null : box.getTabSelected().getUserId());
	}
}
