/*
 * Pairs each of two properties with a horizontal Scale and a Spinner in a two-column grid,
 * followed by a push button showing a lock image. Dragging a Scale copies its value into the
 * matching Spinner and reports a change of that slider's property. A maximum-width cap flag,
 * reachable through the static accessors, limits the values shown while it is on.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos;

import com.synezo.evc.igu.main.EVCPlugin;
import com.swtdesigner.ResourceManager;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Scale;
import org.eclipse.swt.widgets.Spinner;

/**
 * Two linked slider-and-number pairs (e.g. width and height). A button limits both to the
 * maximum width when pressed.
 */
public class EntrySliderCompo extends PropertyCompo {

	/**
	 * Both images are loaded once, when the class is initialised, and shared by every instance.
	 */
	private static final Image STANDARD_IMAGE = ResourceManager.getImage(EVCPlugin.getImageDescriptor(
			"icons" + File.separator + "EvcPalette icons" + File.separator + "open_lock_grey_2.png"));
	private static final Image BLOCKED_IMAGE = ResourceManager.getImage(EVCPlugin.getImageDescriptor(
			"icons" + File.separator + "EvcPalette icons" + File.separator + "lock_black_2.png"));

	/** A slider with its number field */
	class EntrySlider {
		final Scale scale;
		final Spinner entry;

		EntrySlider(String property) {
			scale = new Scale(EntrySliderCompo.this, SWT.HORIZONTAL);
			entry = new Spinner(EntrySliderCompo.this, SWT.BORDER);
			// Both widgets range up to maxWidth, or up to 100 when maxWidth is zero or negative.
			scale.setMaximum(maxWidth > 0 ? maxWidth : 100);
			entry.setMaximum(scale.getMaximum());
			scale.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					// The field follows the slider and not the other way round; no listener is
					// added to the Spinner here.
					updateEntry(scale.getSelection());
					firePropertyChange(property, null, null);
				}
			});
		}

		int getValue() { return entry.getSelection(); }

		/** Shows the value in the field, limited to the maximum width when enabled. */
		void updateEntry(double value) {
			// Example: the value 950.6 rounds to 951 and, with the cap on and maxWidth 800, is
			// shown as 800; with maxWidth 0 the cap is ignored.
			int v = (int) Math.round(value);
			entry.setSelection(maxEnabled && maxWidth > 0 ? Math.min(v, maxWidth) : v);
		}

		void updateSlider(int value) {
			scale.setSelection(maxEnabled && maxWidth > 0 ? Math.min(value, maxWidth) : value);
		}
	}

	private final int maxWidth;
	private boolean maxEnabled;
	private final Button enlargeImage;
	private final EntrySlider currentSlider, otherSlider;

	public EntrySliderCompo(Composite parent, int style, int maxWidth, String property, String otherProperty) {
		super(parent, style);
		// Must be assigned before the sliders are built, because EntrySlider reads maxWidth for
		// its ranges; if it were assigned later it would still be zero and the ranges would be
		// 100.
		this.maxWidth = maxWidth;
		setLayout(new GridLayout(2, false));
		currentSlider = new EntrySlider(property);
		otherSlider = new EntrySlider(otherProperty);
		enlargeImage = new Button(this, SWT.PUSH);
		enlargeImage.setImage(STANDARD_IMAGE);
		enlargeImage.addSelectionListener(new ToggleImageListener(this));
	}

	/**
	 * Static accessors expose the private state to other classes of this package; the setter only
	 * changes the flag and does not clamp values already shown.
	 */
	static boolean isMaxEnabled(EntrySliderCompo c) { return c.maxEnabled; }
	static void setMaxEnabled(EntrySliderCompo c, boolean enabled) { c.maxEnabled = enabled; }
	static Button getEnlargeImage(EntrySliderCompo c) { return c.enlargeImage; }
	static Image getBlockedImage() { return BLOCKED_IMAGE; }
	static Image getStandardImage() { return STANDARD_IMAGE; }
	static int getMaxWidth(EntrySliderCompo c) { return c.maxWidth; }
	static EntrySlider getCurrentSlider(EntrySliderCompo c) { return c.currentSlider; }
	static EntrySlider getOtherSlider(EntrySliderCompo c) { return c.otherSlider; }
}
