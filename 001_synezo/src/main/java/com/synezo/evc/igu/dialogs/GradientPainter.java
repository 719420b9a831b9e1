/*
 * Paints the owning CollapsiblePanel's preview with a two-color gradient, reading the panel's
 * colors and its swap, split, horizontal and vertical toggles on every paint event.
 */
package com.synezo.evc.igu.dialogs;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class GradientPainter implements Listener {
	
	final CollapsiblePanel owner;
	
	GradientPainter(CollapsiblePanel owner) {
		this.owner = owner;
	}
	
	public void handleEvent(Event event) {
		Color foreground = owner.startColor;
		Color background = owner.endColor;
		if (owner.swapButton.getSelection()) {
			foreground = owner.endColor;
			background = owner.startColor;
		}
		GC gc = event.gc;
		gc.setForeground(foreground);
		gc.setBackground(background);
		Rectangle rect = new Rectangle(0, 0,
				owner.preview.getSize().x, owner.preview.getSize().y);
		// Split halves the painted area along the chosen axis. For example, a 200x100 preview
		// split horizontally paints two 100x100 halves.
		if (owner.splitButton.getSelection()) {
			if (owner.horizontalButton.getSelection()) {
				rect.width /= 2;
			} else {
				rect.height /= 2;
			}
		}
		// The last argument chooses a vertical gradient when true and a horizontal one when false.
		gc.fillGradientRectangle(rect.x, rect.y, rect.width, rect.height,
				owner.verticalButton.getSelection());
		if (owner.splitButton.getSelection()) {
			if (owner.horizontalButton.getSelection()) {
				rect.x += rect.width;
			} else {
				rect.y += rect.height;
			}
			// The second half starts at the far edge of the first, with the colors reversed so the
			// gradient mirrors back.
			gc.setForeground(background);
			gc.setBackground(foreground);
			gc.fillGradientRectangle(rect.x, rect.y, rect.width, rect.height,
					owner.verticalButton.getSelection());
		}
	}
}
