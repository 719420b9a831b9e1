/*
 * Edits the folder and entry file of an embedded web site. Both fields fire an "Operation" change
 * on Enter, or when they lose focus with changed text. getOperationParameters then sends two
 * Strings, folder first.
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
import org.eclipse.swt.widgets.Text;

import com.synezo.evc.model.items.WebsiteItem;

/**
 * Editor of an embedded web site: its folder and entry file.
 */
public class WebsiteCompo extends PaletteBase {

	private Text dir;
	private Text entryFile;

	public WebsiteCompo(Composite parent, int style, GraphicalLook look) {
		super(parent, style, look);
		buildLayout();
		setLook(look);
	}

	@Override
	protected void buildLayout() {
		setLayout(new GridLayout(2, false));
		dir = addText("Folder", null, "Operation");
		entryFile = addText("Entry file", null, "Operation");
	}

	@Override
	public void setGraphicalLook(GraphicalLook look) {
		super.setGraphicalLook(look);
		WebsiteItem item = (WebsiteItem) look;
		// A site with no folder shows an empty field.
		showText(dir, item.getDir() == null ? null : item.getDir().getPath());
		showText(entryFile, item.getEntryFile());
	}

	@Override
	public List<OperationParameter> getOperationParameters() {
		List<OperationParameter> result = new ArrayList<OperationParameter>();
		// An unchanged folder is not sent, so it is not copied again
		WebsiteItem item = (WebsiteItem) look;
		// For example, with folder path "site", a field reading "site" sends null and a field
		// reading "site2" sends "site2". When the item has no folder, the field text is always
		// sent.
		boolean same = item.getDir() != null && dir.getText().equals(item.getDir().getPath());
		result.add(parameter(String.class, same ? null : dir.getText()));
		// The entry file is always sent as typed.
		result.add(parameter(String.class, entryFile.getText()));
		return result;
	}
}
