/*
 * Edits a background style through a color or gradient picker, a browse button for an image, a
 * remove button and X and Y repeat checks. applyStyle loads a style into the controls and keeps
 * it; getStyles builds a changed copy from the controls. Every color choice and new image fires a
 * property change with null values so the owner can read getStyles; the remove and repeat
 * listeners reach the private state through the static accessors at the end.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.ColorChooserItem;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.igu.main.FillType;
import com.synezo.evc.igu.main.StyleCategory;
import com.synezo.evc.model.actions.EVCImage;
import com.synezo.evc.model.lookAndFeel.BackgroundStyle;
import com.synezo.evc.model.lookAndFeel.BackgroundStyle.BackgroundImage;
import com.synezo.evc.model.lookAndFeel.BackgroundStyle.BackgroundProperties;
import com.synezo.evc.model.lookAndFeel.CssStyle;
import com.synezo.evc.model.lookAndFeel.EVCColor;
import com.synezo.evc.model.projects.EVCProjectModel;
import com.synezo.senderror.client.ErrorReporter;
import com.swtdesigner.ResourceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ToolBar;

/**
 * Background of the selection: a color or gradient, and an image that can repeat along x and y.
 */
public class BackgroundComposite extends StyleComposite {

	private final EVCProjectModel project;
	private final ColorChooserItem colorPicker;
	private final Button browseButton, removeButton, repeatXButton, repeatYButton;
	private BackgroundStyle backgroundStyle;
	/**
	 * Image currently chosen, null when the background has none; the repeat flags only count while
	 * it is set.
	 */
	private EVCImage image;
	private boolean repeatX, repeatY;

	public BackgroundComposite(Composite parent, int style, BackgroundStyle background, EVCProjectModel project) {
		super(parent, style);
		this.project = project;
		// Five columns hold the toolbar and the four buttons in one row.
		setLayout(new GridLayout(5, false));
		setBackground(ColorPalette.BACKGROUND_COLOR);
		ToolBar bar = new ToolBar(this, SWT.FLAT);
		ImageData icon = ResourceManager.getImage(EVCPlugin.getImageDescriptor(
				"icons" + File.separator + "fill-color.png")).getImageData();
		Listener colorListener = new Listener() {
			public void handleEvent(Event event) {
				firePropertyChange(BackgroundProperties.P_COLOR.getPropertyName(), null, null);
			}
		};
		colorPicker = new ColorChooserItem(bar, SWT.DROP_DOWN, 0, icon, icon, colorListener, StyleCategory.DEFAULT);
		// Registered for Selection too, so a plain selection on the item also fires the color
		// change.
		colorPicker.addListener(SWT.Selection, colorListener);
		browseButton = new Button(this, SWT.PUSH);
		browseButton.setText("...");
		browseButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				browseImage();
			}
		});
		removeButton = new Button(this, SWT.PUSH);
		removeButton.setText("x");
		removeButton.addSelectionListener(new BackgroundImageListener(this));
		repeatXButton = new Button(this, SWT.CHECK);
		repeatXButton.setText("X");
		repeatXButton.addSelectionListener(new BackgroundRepeatXListener(this));
		repeatYButton = new Button(this, SWT.CHECK);
		repeatYButton.setText("Y");
		repeatYButton.addSelectionListener(new BackgroundRepeatYListener(this));
		applyStyle(background);
	}

	private void browseImage() {
		FileDialog dialog = new FileDialog(getShell());
		dialog.setFilterExtensions(new String[] { EVCImage.getPermittedTypesAsString() });
		// open returns null when the dialog is cancelled; a path of a type EVCImage rejects is
		// ignored without a message.
		String path = dialog.open();
		if (path != null && EVCImage.checkFileType(path)) {
			try {
				// A failure is reported and leaves the previous image and the controls unchanged,
				// because the field is assigned only after EVCImage is built.
				image = new EVCImage(new File(path), project.getFileManager());
				setImageControlsEnabled(true);
				firePropertyChange(BackgroundProperties.P_IMAGE.getPropertyName(), null, null);
			} catch (Exception e) {
				ErrorReporter.sendFatalError(e);
			}
		}
	}

	public void applyStyle(BackgroundStyle background) {
		backgroundStyle = background;
		// A gradient type with no gradient falls through: to transparent when the color is null,
		// otherwise to the solid color.
		if (background.getBackgroundType() == BackgroundStyle.GRADIENT && background.getBackgroundGradient() != null) {
			colorPicker.selectGradient(background.getBackgroundGradient());
		} else if (background.getBackgroundType() == BackgroundStyle.NONE || background.getBackgroundColor() == null) {
			colorPicker.selectTransparent();
		} else {
			EVCColor c = background.getBackgroundColor();
			colorPicker.selectColor(new org.eclipse.swt.graphics.RGB(c.getRed(), c.getGreen(), c.getBlue()));
		}
		BackgroundImage backgroundImage = background.getBackgroundImage();
		image = backgroundImage == null ? null : backgroundImage.getImage();
		// Without an image both repeats read as false, and the check boxes follow.
		repeatX = backgroundImage != null && backgroundImage.getRepeatX();
		repeatY = backgroundImage != null && backgroundImage.getRepeatY();
		repeatXButton.setSelection(repeatX);
		repeatYButton.setSelection(repeatY);
		// Remove and repeat are usable only while an image is set.
		setImageControlsEnabled(image != null);
	}

	/** Enables the controls that apply to an image (remove, repeat). */
	public void setImageControlsEnabled(boolean enabled) {
		removeButton.setEnabled(enabled);
		repeatXButton.setEnabled(enabled);
		repeatYButton.setEnabled(enabled);
	}

	public List<CssStyle> getStyles() {
		// Works on a clone so the style given to applyStyle stays as it was; a solid kind with no
		// selected color keeps the clone's type and color.
		BackgroundStyle background = backgroundStyle.getClone();
		if (colorPicker.getColorKind() == FillType.GRADIENT) {
			background.setBackgroundType(BackgroundStyle.GRADIENT);
			background.setBackgroundGradient(colorPicker.getSelectedGradient());
		} else if (colorPicker.getColorKind() == FillType.TRANSPARENT) {
			background.setBackgroundType(BackgroundStyle.NONE);
		} else if (colorPicker.getSelectedColor() != null) {
			background.setBackgroundType(BackgroundStyle.COLOR);
			background.setBackgroundColor(colorPicker.getSelectedColor());
		}
		// The image is rebuilt from the current flags, so a repeat change or a removal takes
		// effect here; null clears the background image.
		background.setBackgroundImage(image == null ? null : new BackgroundImage(image, repeatX, repeatY));
		List<CssStyle> styles = new ArrayList<CssStyle>();
		styles.add(background);
		return styles;
	}

	@Override
	public void dispose() {
		colorPicker.dispose();
		super.dispose();
	}

	/**
	 * Package-level accessors used by the remove and repeat listeners to change the private state.
	 */
	static void setImage(BackgroundComposite c, EVCImage image) { c.image = image; }
	static void setRepeatX(BackgroundComposite c, boolean repeat) { c.repeatX = repeat; }
	static void setRepeatY(BackgroundComposite c, boolean repeat) { c.repeatY = repeat; }
	static Button getRepeatXButton(BackgroundComposite c) { return c.repeatXButton; }
	static Button getRepeatYButton(BackgroundComposite c) { return c.repeatYButton; }
}
