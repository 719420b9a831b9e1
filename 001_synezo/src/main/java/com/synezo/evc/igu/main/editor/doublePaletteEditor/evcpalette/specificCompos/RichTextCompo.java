/*
 * Edits the text of a rich text element, with all behaviour inherited from TextCompo and nothing
 * added.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos;

import com.synezo.siteXmlDef.Igu.model.GraphicalLook;

import org.eclipse.swt.widgets.Composite;

/**
 * Editor of a rich text: its text.
 */
public class RichTextCompo extends TextCompo {

	public RichTextCompo(Composite parent, int style, GraphicalLook look) {
		super(parent, style, look);
	}
}
