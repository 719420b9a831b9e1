/*
 * Opens a drop-down menu under a toolbar item. On each qualifying selection it builds a new Menu
 * on the item's shell, lets the palette fill it through populateMenu, and makes it visible.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.ToolItem;

class PaletteMenuListener implements SelectionListener {

	PaletteMenuListener(BasePalette paletteArea, ToolItem item) {
		palette = paletteArea;
		toolItem = item;
	}

	public void widgetSelected(SelectionEvent event) {
		// ARROW and NONE both open the menu, so a click on the item's arrow or on its body has the
		// same effect.
		if ((event.detail == SWT.ARROW) || (event.detail == SWT.NONE)) {
			ToolItem item = (ToolItem) event.widget;
			Rectangle rect = item.getBounds();
			Point pt = item.getParent().toDisplay(new Point(rect.x, rect.y));
			Menu menu = new Menu(toolItem.getParent().getShell());
			palette.populateMenu(menu);
			// The item bounds were converted to display coordinates, so adding rect.height puts
			// the menu's top edge at the item's bottom edge.
			menu.setLocation(pt.x, pt.y + rect.height);
			menu.setVisible(true);
		}
	}

	public void widgetDefaultSelected(SelectionEvent e) {
	}

	final BasePalette palette;
	private final ToolItem toolItem;
}
