package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette;

import org.eclipse.gef.EditPart;

/**
 * A palette part that stands for an item group of a screen.
 */
public interface ItemEditPart extends EditPart {
}
