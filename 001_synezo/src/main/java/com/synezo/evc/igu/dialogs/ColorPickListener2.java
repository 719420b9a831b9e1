/*
 * Lets the user pick one end color of the owning CollapsiblePanel's gradient. isFirstColor selects
 * whether startColor or endColor is read and replaced. After a pick it repaints the given swatch
 * label, optionally recomputes contrast, and redraws the panel's preview.
 */
package com.synezo.evc.igu.dialogs;

import com.synezo.evc.Messages;
import com.swtdesigner.SWTResourceManager;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.ColorDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

class ColorPickListener2 implements SelectionListener {
	final CollapsiblePanel owner;
    public ColorPickListener2(CollapsiblePanel owner,boolean isFirst, Label swatch) {
		this.owner = owner;
		this.isFirstColor = isFirst;
		this.swatch = swatch;
	}

	boolean isFirstColor; 
	Label swatch;
	
	public void widgetDefaultSelected(SelectionEvent arg0) {
		
	}

	public void widgetSelected(SelectionEvent arg0) {
		Shell elShell = owner.getShell();
	    Shell dyalogShell = new Shell(elShell);
	    
        // The color dialog is parented to a temporary shell placed at a fixed screen position,
        // which is disposed once the dialog returns.
        dyalogShell.setLocation(700, 250);
		ColorDialog colorDialog = new ColorDialog(dyalogShell);
		colorDialog.setText(Messages.get("CreateGradientDialog.2"));
		Color color =owner.startColor;
		if (!isFirstColor) {
			color = owner.endColor;
		}
		// Preloads the dialog with the current end color, so it opens on the existing choice.
		colorDialog.setRGB(color.getRGB());
		RGB rgb = colorDialog.open();
		// A null result means the user cancelled, and nothing is changed.
		if (rgb != null) {
			Color newColor = SWTResourceManager.a(colorDialog.getRGB());
			if (newColor != null) {
				if (isFirstColor) {
					owner.startColor = newColor;
				} else {
					owner.endColor = newColor;
				}
				swatch.setBackground(newColor);
				swatch.redraw();
				if (owner.autoContrastButton.getSelection()) {
					double[] hsl = CollapsiblePanel.toHsl(newColor.getRed(), newColor.getGreen(), newColor.getBlue());
					// The second HSL component (saturation) decides the slider: above 0.5 it goes
					// to 100, otherwise to 0, and applyContrast is then run with that value.
					if (hsl[1] > 0.5) {
						owner.contrastSlider.setSelection(100);
					} else {
						owner.contrastSlider.setSelection(0);
					}
					owner.applyContrast(owner.contrastSlider.getSelection());
				}
				owner.preview.redraw();
			}
		}
        dyalogShell.dispose();
	}
}
