/*
 * Reuses GEF's select tracker unchanged, so the cell is selected through the mouse and the tracker
 * has no move behaviour.
 */
package com.synezo.evc.igu.gef.generalUtilities.navigationTool;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.tools.SelectEditPartTracker;

/**
 * Cells of a text table keep their place: a press selects the cell and a drag does nothing.
 */
public class TextCellDragTracker extends SelectEditPartTracker {

	public TextCellDragTracker(EditPart owner) {
		super(owner);
	}
}
