/*
 * SWT listener that repaints the full-screen page bar of its FullScreenAction owner as a
 * background image. The image is a vertical gradient with an underlined exit hint, whose text
 * depends on whether the runtime is a phone, a tablet or neither. Each call builds a fresh image
 * and disposes the one from the previous call.
 */
package com.synezo.evc.igu.actions;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.runtimeinfo.RuntimeInfo;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.graphics.TextLayout;
import org.eclipse.swt.graphics.TextStyle;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/** Clase Listener que se encarga de pintar el reborde superior de la pantalla completa con el mensaje de salida. */
class FullScreenHintPainter implements Listener {
	/**
	 * The image currently set as the bar's background, kept so the next call can dispose it after
	 * replacing it.
	 */
	private Image paintedImage;
	final FullScreenAction owner;

	FullScreenHintPainter(FullScreenAction owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleEvent(Event event) {
		try {
			Rectangle rect = owner.pageBarShell.getClientArea();
			Image image;
			// Width is clamped to at least 1 because an SWT image cannot be created with zero
			// width.
			image = new Image(Display.getDefault(), Math.max(1, rect.width), rect.height);
			GC gc = new GC(image);
			gc.setForeground(ColorPalette.gradientStart);
			gc.setBackground(ColorPalette.gradientEnd);
			gc.fillGradientRectangle(rect.x, rect.y, rect.width, rect.height, true);

			String text;
			if (RuntimeInfo.isPhone) {
				text = Messages.getString("FullScreenAction.2"); //$NON-NLS-1$
			} else if (RuntimeInfo.isTablet) {
				text = Messages.getString("FullScreenAction.3"); //$NON-NLS-1$
			} else {
				text = ""; //$NON-NLS-1$
				text = Messages.getString("FullScreenAction.1"); //$NON-NLS-1$
			}

			gc.setForeground(ColorPalette.textColor);
			TextLayout layout = new TextLayout(Display.getDefault());
			layout.setFont(FullScreenAction.getFont());
			layout.setText(text);

			TextStyle style = new TextStyle();
			style.underline = true;
			layout.setStyle(style, 0, text.length());

			// The x offset depends on language and device, while y is always 12; for example, a
			// tablet with a language other than es and ColorPalette.extended set draws at 108 + 20
			// = 128.
			if (owner.language.equals("es")) { //$NON-NLS-1$
				if (RuntimeInfo.isPhone) {
					layout.draw(gc, 25, 12);
				} else if (RuntimeInfo.isTablet) {
					layout.draw(gc, 85, 12);
				} else {
					layout.draw(gc, 10, 12);
				}
			} else {
				if (RuntimeInfo.isPhone) {
					layout.draw(gc, 48, 12);
				} else if (RuntimeInfo.isTablet) {
					int offset = 108;
					if (ColorPalette.extended) {
						offset = offset + 20;
					}
					layout.draw(gc, offset, 12);
				} else {
					layout.draw(gc, 38, 12);
				}
			}

			layout.dispose();
			gc.dispose();
			// The new image is set before the old one is disposed, so the shell never holds a
			// disposed background.
			owner.pageBarShell.setBackgroundImage(image);
			if (paintedImage != null) {
				paintedImage.dispose();
			}

			paintedImage = image;
		} catch (Exception e) {

		}
	}
}
