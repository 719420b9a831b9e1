/*
 * Edits the text of a table's text cell, reusing the rich text editor without change.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos;

import com.synezo.siteXmlDef.Igu.model.GraphicalLook;

import org.eclipse.swt.widgets.Composite;

/**
 * Editor of a text cell of a table: its text.
 */
public class TextCellCompo extends RichTextCompo {

	public TextCellCompo(Composite parent, int style, GraphicalLook look) {
		super(parent, style, look);
	}
}
