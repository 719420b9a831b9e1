/*
 * Edits the text of a text box entirely through the behaviour inherited from TextCompo.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos;

import com.synezo.siteXmlDef.Igu.model.GraphicalLook;

import org.eclipse.swt.widgets.Composite;

/**
 * Editor of a text box: its text.
 */
public class TextBoxCompo extends TextCompo {

	public TextBoxCompo(Composite parent, int style, GraphicalLook look) {
		super(parent, style, look);
	}
}
