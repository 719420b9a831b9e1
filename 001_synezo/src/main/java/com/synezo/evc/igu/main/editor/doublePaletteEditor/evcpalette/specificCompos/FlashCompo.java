/*
 * Palette page for a FlashItem: a file text with a browse button, whose FlashBrowseListener sets
 * the path through setPath. path follows every edit of the text, and getOperationParameters sends
 * it together with the item's parameters.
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

import com.synezo.evc.model.items.FlashItem;

/**
 * Editor of an embedded Flash movie: its file (chosen with a browse button).
 */
public class FlashCompo extends PaletteBase {

	private Text pathText;
	private String path;

	public FlashCompo(Composite parent, int style, GraphicalLook look) {
		super(parent, style, look);
		buildLayout();
		setLook(look);
	}

	@Override
	protected void buildLayout() {
		setLayout(new GridLayout(3, false));
		pathText = addText("File", null, "Operation");
		// Keeps path equal to the text on every edit, whether typed or set in code.
		pathText.addListener(SWT.Modify, e -> path = pathText.getText());
		Button browse = new Button(this, SWT.PUSH);
		browse.setText("...");
		browse.addSelectionListener(new FlashBrowseListener(this));
	}

	@Override
	public void setGraphicalLook(GraphicalLook look) {
		super.setGraphicalLook(look);
		FlashItem item = (FlashItem) look;
		// A FlashItem without a file shows null.
		showText(pathText, item.getFile() == null ? null : item.getFile().getPath());
	}

	@Override
	public List<OperationParameter> getOperationParameters() {
		List<OperationParameter> result = new ArrayList<OperationParameter>();
		result.add(parameter(String.class, path));
		// The look field inherited from PaletteBase must be a FlashItem.
		result.add(parameter(String[][].class, ((FlashItem) look).getParamsToShow()));
		return result;
	}

	static void setPath(FlashCompo compo, String path) {
		showText(compo.pathText, path);
		// Set directly as well, so path holds the value whether or not showing the text raises a
		// Modify event.
		compo.path = path;
	}
}
