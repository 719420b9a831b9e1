package com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;

/**
 * Paints the hint text in the library search text box, if no text has been input by the user.
 */
class LibrarySearchHintPainter implements PaintListener {
    final MyWidgetsPalette owner;
    
    LibrarySearchHintPainter(MyWidgetsPalette owner)
    {
        this.owner = owner;
    }

	public void paintControl(PaintEvent arg0) {
		
		// Hint text
		if (MyWidgetsPalette.getSearchText(owner).getText() == null || MyWidgetsPalette.getSearchText(owner).getText().isEmpty()) {
			arg0.gc.setForeground(ColorPalette.HINT_TEXT_COLOR);
			// We have to change the position depending on the skin
			if (ColorPalette.searchIconSkin) {
				arg0.gc.drawText(Messages.getString("WidgetsPalette.0"), 22, 3);
			} else if (ColorPalette.compactSkin) {
				arg0.gc.drawText(Messages.getString("WidgetsPalette.0"), 1, 1);
			} else {
				arg0.gc.drawText(Messages.getString("WidgetsPalette.0"), 5, 1);
			}
		}
	}
}
