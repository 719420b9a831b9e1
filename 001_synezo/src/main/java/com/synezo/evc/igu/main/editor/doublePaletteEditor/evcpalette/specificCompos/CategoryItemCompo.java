package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos;

import com.synezo.siteXmlDef.Igu.model.GraphicalLook;

import org.eclipse.swt.widgets.Composite;

/**
 * Editor of a category item: its value, style and editability.
 */
public class CategoryItemCompo extends ValueCompo {

	public CategoryItemCompo(Composite parent, int style, GraphicalLook look) {
		super(parent, style, look);
	}
}
