/*
 * Contract of a specific-property editor. When the editor fires "Operation", the caller takes the
 * operation type and parameters from it, and it passes the editor the current selection through
 * updateLooks. Each subclass decides which element of that selection it shows.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette;

import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos.PropertyCompo;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;

import java.util.List;

import org.eclipse.swt.widgets.Composite;

/**
 * Editor of the specific properties of the selected element. An edit fires an "Operation"
 * change: the operation of the element with this editor's type is run with its parameters.
 */
public abstract class LookEditor extends PropertyCompo {

	public LookEditor(Composite parent, int style) {
		super(parent, style);
	}

	/** @return the type of the operation this editor runs */
	public abstract int getOperationType();

	/** @return the parameters of that operation, from the editor's fields */
	public abstract List getParameters();

	/** Shows the given selection. */
	public abstract void updateLooks(List<GraphicalLook> looks);
}
