/*
 * Draws one device template's thumbnail on a canvas and turns mouse input into choices on the
 * owning DevicePrototypePanel. A left-button press makes this template the panel's device and
 * refreshes its preview. A double click either switches the panel to image selection, when the
 * current device is IMAGE_FILES, or tells every registered FileDropHandler about the choice and
 * then clears that list. Entering and leaving the canvas toggle the hover flag and repaint it.
 * Painting picks one of three looks: selected, hovered or plain.
 */
package com.synezo.evc.igu.main.presentation;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.TextUtilities;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Canvas;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;

/**
 * Renderer for a thumbnail. Paints the thumbnail and thumbnail hover logic.
 *
 */
class ThumbnailWidget implements MouseListener, PaintListener, MouseTrackListener
{
	final DevicePrototypePanel panel;
	DeviceTemplate page;
	Canvas canvas;
	private boolean hovered;

	/**
	 * Constructs the wrapper with the back canvas to repaint.
	 *
	 * @param c
	 * @param page
	 */
	public ThumbnailWidget(DevicePrototypePanel panel, Canvas c, DeviceTemplate page)
	{
		this.panel = panel;
		hovered = false;
		this.canvas = c;
		this.page = page;
	}

	public void mouseUp(MouseEvent e)
	{
	}

	public void mouseDown(MouseEvent e)
	{
		// Only button 1, usually the left one, selects a template; other buttons return without
		// changing anything.
		if (e.button != 1)
		{
			return;
		}
		DevicePrototypePanel.setDevice(panel, page);
		DevicePrototypePanel.updatePreview(panel);
	}

	public void mouseDoubleClick(MouseEvent e)
	{
		// A double click is preceded by its mouseDown, so the panel's device is normally this
		// template by the time this check runs.
		if (DevicePrototypePanel.getDevice(panel) == DeviceTemplate.IMAGE_FILES)
		{
			DevicePrototypePanel.getNextButton(panel).setEnabled(false);
			DevicePrototypePanel.getCreateButton(panel).setEnabled(true);
			panel.layout(true, true);
			panel.redraw();
			panel.update();
			DevicePrototypePanel.showImageSelection(panel);
		}
		else
		{
			for (FileDropHandler f : (java.util.List<FileDropHandler>) DevicePrototypePanel.getListeners(panel))
			{
				f.onItemChosen(page, DevicePrototypePanel.isPortrait(panel), null);
			}
			// Clearing after the loop means a later double click notifies no one until handlers
			// register again.
			DevicePrototypePanel.getListeners(panel).clear();
		}
	}

	/**
	 * Check whether the thumbnail has been selected. If true, the thumbnail will be highlighted.
	 *
	 * @return TRUE is the thumbnail has been selected.
	 */
	private boolean isSelected()
	{
		if (DevicePrototypePanel.getDevice(panel) == page)
		{
			return true;
		}
		return false;
	}

	public void paintControl(PaintEvent e)
	{
		// The cell is fixed at 110 by 135 pixels, and the image is centred horizontally with its
		// bottom 30 pixels above the cell bottom, so a 64x64 image lands at x=23, y=41.
		int w = 110;
		int h = 135;
		Image image = page.getThumbnail();
		int iWidth = image.getImageData().width;
		int iHeight = image.getImageData().height;

		// Selection outranks hover, so a selected thumbnail keeps the accent look while the mouse
		// is over it.
		if (isSelected())
		{
			e.gc.setBackground(DevicePrototypePanel.getAccentColor());
			e.gc.fillRoundRectangle(0, 0, w, h, 5, 5);
			e.gc.drawImage(DevicePrototypePanel.getGradientImage(), 0, 0);
			e.gc.drawImage(image, ((w - iWidth) / 2), h - 30 - iHeight);
			e.gc.setFont(DevicePrototypePanel.getSmallBoldFont());
			e.gc.setForeground(ColorConstants.white);
			e.gc.drawText(page.getName(), (w - TextUtilities.INSTANCE.getStringExtents(page.getName(), e.gc.getFont()).width) / 2, 115, true);
			e.gc.setForeground(ColorConstants.white);
			// Two rounded outlines are drawn, a white one inset by a pixel inside a darker outer
			// border.
			e.gc.drawRoundRectangle(1, 1, w - 4, h - 4, 5, 5);
			e.gc.setForeground(ColorPalette.THUMBNAIL_BORDER);
			e.gc.drawRoundRectangle(0, 0, w - 2, h - 2, 5, 5);
		}
		else if (hovered)
		{
			e.gc.setBackground(ColorPalette.THUMBNAIL_HOVER_BACKGROUND);
			e.gc.fillRoundRectangle(0, 0, w, h, 5, 5);
			e.gc.drawImage(DevicePrototypePanel.getGradientImage(), 0, 0);
			e.gc.drawImage(image, ((w - iWidth) / 2), h - 30 - iHeight);
			e.gc.setFont(DevicePrototypePanel.getItalicFont());
			e.gc.setForeground(ColorPalette.THUMBNAIL_TEXT);
			e.gc.drawText(page.getName(), (w - TextUtilities.INSTANCE.getStringExtents(page.getName(), e.gc.getFont()).width) / 2, 115, true);
			e.gc.setForeground(ColorConstants.white);
			e.gc.drawRoundRectangle(1, 1, w - 4, h - 4, 5, 5);
			e.gc.setForeground(ColorPalette.THUMBNAIL_BORDER);
			e.gc.drawRoundRectangle(0, 0, w - 2, h - 2, 5, 5);
		}
		else
		{
			e.gc.drawImage(image, ((w - iWidth) / 2), h - 30 - iHeight);
			e.gc.setFont(DevicePrototypePanel.getItalicFont());
			e.gc.setForeground(ColorPalette.THUMBNAIL_TEXT);
			e.gc.drawText(page.getName(), (w - TextUtilities.INSTANCE.getStringExtents(page.getName(), e.gc.getFont()).width) / 2, 115, true);
		}
	}

	// Mouse track to draw the thumbnail correctly
	public void mouseEnter(MouseEvent e)
	{
		hovered = true;
		canvas.redraw();
	}

	public void mouseExit(MouseEvent e)
	{
		hovered = false;
		canvas.redraw();
	}

	public void mouseHover(MouseEvent e)
	{
	}
}
