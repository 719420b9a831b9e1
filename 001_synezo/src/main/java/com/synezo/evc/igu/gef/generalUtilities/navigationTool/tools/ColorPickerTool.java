/*
 * Picks a colour from the screen. A left press copies the single pixel under the mouse from the
 * viewer control into a 1x1 image, reads its RGB, keeps it as the current colour and fires
 * PROPERTY_SELECT to listeners.
 */
package com.synezo.evc.igu.gef.generalUtilities.navigationTool.tools;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import com.synezo.evc.igu.main.SelectionTool;

import org.eclipse.gef.SharedCursors;
import org.eclipse.gef.tools.AbstractTool;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Control;

/**
 * Eyedropper: a click on the canvas takes the colour of the pixel under the mouse and fires a
 * SelectionTool.PROPERTY_SELECT property change with it.
 */
public class ColorPickerTool extends AbstractTool {

	private final PropertyChangeSupport listeners = new PropertyChangeSupport(this);
	private RGB color;

	public ColorPickerTool() {
		setDefaultCursor(SharedCursors.CROSS);
	}

	@Override
	protected String getCommandName() {
		return "colorPicker";
	}

	public RGB getColor() {
		return color;
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		listeners.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		listeners.removePropertyChangeListener(listener);
	}

	@Override
	protected boolean handleButtonDown(int button) {
		// A press with another button, or with no viewer, is consumed without reading a pixel.
		if (button != 1 || getCurrentViewer() == null) {
			return true;
		}
		Control control = getCurrentViewer().getControl();
		// The image and the GC hold native resources, so both are disposed right after use; the
		// ImageData read out stays usable.
		Image image = new Image(control.getDisplay(), 1, 1);
		GC gc = new GC(control);
		gc.copyArea(image, getLocation().x, getLocation().y);
		gc.dispose();
		ImageData data = image.getImageData();
		image.dispose();
		// The palette's getRGB works for both direct and indexed image data.
		color = data.palette.getRGB(data.getPixel(0, 0));
		// The old value is null, so PropertyChangeSupport fires even when the same colour is
		// picked twice.
		listeners.firePropertyChange(SelectionTool.PROPERTY_SELECT, null, color);
		return true;
	}
}
