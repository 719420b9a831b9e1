package com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes;

import java.util.List;

import org.eclipse.gef.EditPartViewer;

/**
 * Gives access to the edit part viewers of a palette.
 */

public interface EditPartViewerHolder {
	/**
	 * Implementers expose their edit part viewers, along with refresh and dispose2 hooks.
	 */
	public List<EditPartViewer> getViewers();
	public void refresh();
	public void dispose2();
}
