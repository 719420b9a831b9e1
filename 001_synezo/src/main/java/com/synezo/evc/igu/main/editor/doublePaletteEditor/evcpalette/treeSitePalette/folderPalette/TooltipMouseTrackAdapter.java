/*
 * Drives a popup shell that shows hover tips for a host control's items. On hover it resolves the
 * pointer to a toolbar, table or tree item and fills the popup with the item's TIP_TEXT or a
 * TIP_IMAGE picture. It then packs the popup, places it at the hover point in display coordinates
 * and shows it. On exit it hides the popup and forgets the hover widget, so the same item can show
 * again.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.folderPalette;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackAdapter;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.Widget;

class TooltipMouseTrackAdapter extends 
MouseTrackAdapter {
    final PalettePopup owner;
    
    private final Control hostControl;

    TooltipMouseTrackAdapter(PalettePopup palettepopup, Control control) {
        super();
        this.owner = palettepopup;
        this.hostControl = control;
    }

    public void mouseExit(MouseEvent e)
    {
        // Only a live, visible shell is hidden, and a disposed one is handed to disposeShell
        // instead.
        if(!PalettePopup.getShell(owner).isDisposed()) {
            if(PalettePopup.getShell(owner).isVisible()) {
                PalettePopup.getShell(owner).setVisible(false);
            }
        } else {
            owner.disposeShell();
        }
        PalettePopup.setHoverWidget(owner, null);
    }

    public void mouseHover(MouseEvent e)
    {
        Point point = new Point(e.x, e.y);
        Widget widget = e.widget;
        if(PalettePopup.getShell(owner).isDisposed()) {
            owner.disposeShell();
			return;
		}
		// Each check swaps a container for the item under the pointer, and getItem returns null
		// over empty space, which hides the popup below.
		if(widget instanceof ToolBar) {
			widget = ((ToolBar) widget).getItem(point);
		}
		if(widget instanceof Table) {
			widget = ((Table) widget).getItem(point);
		}
		if(widget instanceof Tree) {
			widget = ((Tree) widget).getItem(point);
		}
		if(widget == null)
		{
			PalettePopup.getShell(owner).setVisible(false);
			PalettePopup.setHoverWidget(owner, null);
			return;
		}
		// Hovering again over the item already shown does nothing, which avoids repacking and
		// repositioning on every hover event.
		if(widget == PalettePopup.getHoverWidget(owner)) {
			return;
		}
		// Items need TIP_IMAGE data even when they show text, so an item with only TIP_TEXT gets
		// no tip.
		if(widget.getData("TIP_IMAGE") == null) {
			return;
		}
		if(PalettePopup.getShell(owner).isDisposed()) {
			owner.disposeShell();
			return;
		}
		PalettePopup.setHoverWidget(owner, widget);
		PalettePopup.setLastPoint(owner, hostControl.toDisplay(point));
		String s = (String)widget.getData("TIP_TEXT");
		if(s != null)
		{
			PalettePopup.getSecondLabel(owner).setText(s == null ? "" : s);
			((GridData)PalettePopup.getFirstLabel(owner).getLayoutData()).exclude = true;
			PalettePopup.getFirstLabel(owner).setVisible(false);
			((GridData)PalettePopup.getSecondLabel(owner).getLayoutData()).exclude = false;
			PalettePopup.getSecondLabel(owner).setVisible(true);
		} else
		{
			ImageData imagedata = (ImageData)widget.getData("TIP_IMAGE");
			if(imagedata != null)
			{
				// The previous image is disposed before the new one replaces it, because each
				// hover over a new image item creates an Image.
				if(PalettePopup.getFirstLabel(owner).getImage() != null) {
					PalettePopup.getFirstLabel(owner).getImage().dispose();
				}
				Image image = new Image(null, imagedata);
				PalettePopup.getFirstLabel(owner).setImage(image);
			}
			((GridData)PalettePopup.getSecondLabel(owner).getLayoutData()).exclude = true;
			PalettePopup.getSecondLabel(owner).setVisible(false);
			((GridData)PalettePopup.getFirstLabel(owner).getLayoutData()).exclude = false;
			PalettePopup.getFirstLabel(owner).setVisible(true);
		}
		PalettePopup.getShell(owner).pack();
		PalettePopup.positionShell(owner, PalettePopup.getShell(owner), PalettePopup.getLastPoint(owner));
		PalettePopup.getShell(owner).setVisible(true);
	}
}
