/*
 * Drags and selects items on the canvas on top of the standard drag tracker. A drop first goes to
 * the My widgets palette, and the normal move or reparent runs only when the palette does not take
 * the operation set. A press on a child of a selected screen group skips the usual press-time
 * selection, so the whole group stays selected and can be dragged.
 */
package com.synezo.evc.igu.gef.generalUtilities.navigationTool;

import com.synezo.evc.igu.gef.form.ScreenGroupFigureEditPart;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.MyWidgetsPalette;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.tools.DragEditPartsTracker;

/**
 * Default tracker of items: a click selects, a drag moves the selection (or reparents it into
 * the container under the mouse).
 */
public class EditPartTracker extends DragEditPartsTracker {

	public EditPartTracker(EditPart sourceEditPart) {
		super(sourceEditPart);
	}

	/** A selection let go over the My widgets palette is stored there, not moved. */
	@Override
	protected void performDrag() {
		if (!MyWidgetsPalette.storeAtCursor(getOperationSet())) {
			super.performDrag();
		}
	}

	/**
	 * A press on an item of a selected group keeps the group selected: a drag moves the group, a
	 * click (on release) selects the item.
	 */
	@Override
	protected void performConditionalSelection() {
		if (!(getSourceEditPart().getParent() instanceof ScreenGroupFigureEditPart)
				|| getSourceEditPart().getParent().getSelected() == EditPart.SELECTED_NONE) {
			super.performConditionalSelection();
		}
	}

	/** The viewer of the source part, kept while the pointer passes over other viewers. */
	protected EditPartViewer getFallbackViewer() {
		return getSourceEditPart().getViewer();
	}
}
