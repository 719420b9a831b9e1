package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette;

import org.eclipse.gef.EditPart;

/**
 * A palette part that stands for a screen: it opens the screen and edits it directly.
 */
public interface ScreenEditPart extends EditPart {
}
