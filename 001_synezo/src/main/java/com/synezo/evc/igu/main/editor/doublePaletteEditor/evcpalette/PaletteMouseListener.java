package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette;

import org.eclipse.draw2d.MouseEvent;
import org.eclipse.draw2d.MouseListener;

/**
 * Listener used to collapse or expand a widget group.
 */
class PaletteMouseListener implements MouseListener {

	final WidgetToolGroupEditPart editPart;

	/**
	 * PaletteMouseListener Constructor.
	 */
	PaletteMouseListener(WidgetToolGroupEditPart widgetToolGroupEditPart) {
		editPart = widgetToolGroupEditPart;
	}

	/**
	 * This method doesn't do anything, it's needed because we're implementing the MouseListener Interface.
	 */
	public void mouseDoubleClicked(MouseEvent me) {
		// Unused, but we must override it to conform to the MouseListener Interface.
	}

	/**
	 * Calls the setCollapse method on mousePressed.
	 */
	public void mousePressed(MouseEvent me) {
		// Each press hands the value returned by isCollapsed for this edit part to setCollapsed.
		// Double-clicks and releases do nothing.
		editPart.setCollapsed(WidgetToolGroupEditPart.isCollapsed(editPart));
	}

	/**
	 * This method doesn't do anything, it's needed because we're implementing the MouseListener Interface.
	 */
	public void mouseReleased(MouseEvent me) {
		// Unused, but we must override it to conform to the MouseListener Interface.
	}
}
