/*
 * Reuses ColorPreview's layout with no colour and draws the bar from the gradient instead; a null
 * gradient leaves the icon alone.
 */
package com.synezo.evc.igu.main;

import com.synezo.evc.model.lookAndFeel.Gradient;

import org.eclipse.swt.graphics.ImageData;

/**
 * A tool item icon with a bar of the selected gradient over its bottom rows.
 */
class GradientPreview extends ColorPreview {
	private final Gradient gradient;

	GradientPreview(ImageData icon, Gradient gradient) {
		super(icon, null);
		this.gradient = gradient;
	}

	@Override
	protected ImageData getBar(int width, int height) {
		return gradient == null ? null : GradientSwatch.bar(gradient, width, height);
	}
}
