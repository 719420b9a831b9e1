/*
 * Palette page for a BrowserItem: a read-only combo lists the names of BrowserItem.Type and a text
 * holds the content. Showing a look selects its type name and shows its content.
 * getOperationParameters reports both as strings, type first, and any edit fires "Operation".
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
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Text;

import com.synezo.evc.model.items.BrowserItem;

/**
 * Editor of embedded web content: its kind (URL, HTML, document) and content.
 */
public class BrowserCompo extends PaletteBase {

	private Combo type;
	private Text content;

	public BrowserCompo(Composite parent, int style, GraphicalLook look) {
		super(parent, style, look);
		buildLayout();
		setLook(look);
	}

	@Override
	protected void buildLayout() {
		setLayout(new GridLayout(2, false));
		new org.eclipse.swt.widgets.Label(this, SWT.NONE).setText("Type");
		type = new Combo(this, SWT.READ_ONLY);
		// The items follow the declaration order of BrowserItem.Type, and setText later matches
		// these names.
		for (BrowserItem.Type t : BrowserItem.Type.values()) {
			type.add(t.name());
		}
		type.addListener(SWT.Selection, e -> firePropertyChange("Operation", null, null));
		content = addText("Content", null, "Operation");
	}

	@Override
	public void setGraphicalLook(GraphicalLook look) {
		super.setGraphicalLook(look);
		// The cast requires every look given to this page to be a BrowserItem.
		BrowserItem item = (BrowserItem) look;
		// On a read-only combo, setText only selects an item whose text matches exactly.
		type.setText(item.getContentType().name());
		showText(content, item.getContent());
	}

	@Override
	public List<OperationParameter> getOperationParameters() {
		List<OperationParameter> result = new ArrayList<OperationParameter>();
		result.add(parameter(String.class, type.getText()));
		result.add(parameter(String.class, content.getText()));
		return result;
	}
}
