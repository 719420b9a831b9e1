/*
 * Drives one of the two orientation toggle canvases of the device prototype panel. Each instance
 * holds the orientation value it stands for. A left click writes that value into the panel, swaps
 * the preview image, lays the panel out again and repaints both toggles. Painting compares the
 * instance's value with the panel's current orientation. The selected toggle is filled with the
 * base colour and gets white text. An unselected toggle gets a contrast outline with white text
 * when hovered, otherwise a base outline with contrast text.
 */
package com.synezo.evc.igu.main.presentation;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.TextUtilities;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;

class LabelToggleListener implements MouseListener, PaintListener,
		MouseTrackListener {
	String label;
	boolean value;
	private boolean hovered;
	final DevicePrototypePanel owner;

	public LabelToggleListener(final DevicePrototypePanel owner, final String text, final boolean value) {
		this.owner = owner;
		this.hovered = false;
		this.label = text;
		this.value = value;
	}

	@Override
	public void mouseUp(final MouseEvent e) {

	}

	@Override
	public void mouseDown(final MouseEvent e) {
		// Only button 1 changes the orientation; other buttons are ignored.
		if (e.button != 1) {
			return;
		}
		DevicePrototypePanel.setPortrait(owner, this.value);
		// Which detail image is used depends on the canvas that was clicked, not on value: the
		// portrait canvas gets getDetailImage and every other canvas gets getDetailImage2.
		if (e.widget == DevicePrototypePanel.getPortraitCanvas(owner)) {
			DevicePrototypePanel.getPreviewLabel(owner).setImage(
					DevicePrototypePanel.getDevice(owner).getDetailImage());
		} else {
			DevicePrototypePanel.getPreviewLabel(owner).setImage(
					DevicePrototypePanel.getDevice(owner).getDetailImage2());
		}
		DevicePrototypePanel.getPreviewLabel(owner).redraw();
		// The deep relayout lets the panel resize around a preview image whose size may differ
		// from the previous one.
		owner.layout(true, true);
		// Both toggles are repainted because selecting one changes how the other one is painted.
		DevicePrototypePanel.getPortraitCanvas(owner).redraw();
		DevicePrototypePanel.getLandscapeCanvas(owner).redraw();
	}

	@Override
	public void mouseDoubleClick(final MouseEvent e) {

	}

	@Override
	public void paintControl(final PaintEvent e) {
		final Rectangle area = ((Canvas) e.widget).getBounds();

		if (value == DevicePrototypePanel.isPortrait(owner)) {
			e.gc.setBackground(ColorPalette.baseColor);
			e.gc.fillRectangle(0, 0, area.width, area.height);
			e.gc.setForeground(ColorPalette.contrastColor);
			e.gc.drawRectangle(0, 0, area.width - 1, area.height - 1);
			e.gc.setForeground(ColorConstants.white);
		} else {
			if (this.hovered) {
				e.gc.setForeground(ColorPalette.contrastColor);
				e.gc.drawRectangle(0, 0, area.width - 1, area.height - 1);
				e.gc.setForeground(ColorConstants.white);
			} else {
				e.gc.setForeground(ColorPalette.baseColor);
				e.gc.drawRectangle(0, 0, area.width - 1, area.height - 1);
				e.gc.setForeground(ColorPalette.contrastColor);
			}
		}

		// The label is centred on both axes using its measured string extents; its colour is the
		// foreground left by the branch above.
		e.gc.drawText(this.label, (area.width - TextUtilities.INSTANCE
				.getStringExtents(this.label, e.gc.getFont()).width) / 2,
				(area.height - TextUtilities.INSTANCE
						.getStringExtents(this.label, e.gc.getFont()).height) / 2);
	}

	@Override
	public void mouseEnter(final MouseEvent e) {
		this.hovered = true;
		// Both canvases are repainted although only this instance's hover flag changed.
		DevicePrototypePanel.getPortraitCanvas(owner).redraw();
		DevicePrototypePanel.getLandscapeCanvas(owner).redraw();
	}

	@Override
	public void mouseExit(final MouseEvent e) {
		this.hovered = false;
		DevicePrototypePanel.getPortraitCanvas(owner).redraw();
		DevicePrototypePanel.getLandscapeCanvas(owner).redraw();
	}

	@Override
	public void mouseHover(final MouseEvent e) {

	}

}
