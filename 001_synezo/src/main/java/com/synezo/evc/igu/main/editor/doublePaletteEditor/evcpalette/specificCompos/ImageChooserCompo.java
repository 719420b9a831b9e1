/*
 * Palette page for a tree node: a name text and two icon previews, each with a browse button. The
 * listeners store the chosen name and files through the package accessors, and
 * getOperationParameters sends the name and the two files, which are null until chosen. Preview
 * images are scaled to at most 16 pixels and disposed when cleared or when the page is disposed.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos;

import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.PaletteBase;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Editor of a tree node: its name, its icon and its icon when expanded (both previewed).
 */
public class ImageChooserCompo extends PaletteBase {

	/**
	 * Largest side, in pixels, of a preview image.
	 */
	private static final int PREVIEW_SIZE = 16;

	private Text pathText;
	private String value;
	private String path;
	private String imagePath;
	private Label imageLabel;
	private Label otherImageLabel;

	public ImageChooserCompo(Composite parent, int style, GraphicalLook look) {
		super(parent, style, look);
		buildLayout();
		setLook(look);
	}

	@Override
	protected void buildLayout() {
		// Three columns: the name row, then each preview label with its button, with empty labels
		// filling the third column.
		setLayout(new GridLayout(3, false));
		new Label(this, SWT.NONE).setText("Name");
		pathText = new Text(this, SWT.SINGLE | SWT.BORDER);
		pathText.addKeyListener(new ImagePathKeyListener(this));
		new Label(this, SWT.NONE);
		imageLabel = new Label(this, SWT.NONE);
		Button browse = new Button(this, SWT.PUSH);
		browse.setText("Icon...");
		browse.addSelectionListener(new ImageBrowseAltListener(this));
		new Label(this, SWT.NONE);
		otherImageLabel = new Label(this, SWT.NONE);
		Button browseOther = new Button(this, SWT.PUSH);
		browseOther.setText("Open icon...");
		browseOther.addSelectionListener(new ImageFileSelectionListener(this));
	}

	@Override
	public void setGraphicalLook(GraphicalLook look) {
		super.setGraphicalLook(look);
		value = look.getName() == null ? "" : look.getName();
		pathText.setText(value);
		path = null;
		// Files chosen for the previous look are dropped, so a new look sends null files until new
		// ones are chosen.
		imagePath = null;
	}

	@Override
	public List<OperationParameter> getOperationParameters() {
		List<OperationParameter> result = new ArrayList<OperationParameter>();
		// Sends the value field, which setGraphicalLook and setValue write, and not the current
		// text.
		result.add(parameter(String.class, value));
		result.add(parameter(File.class, path == null ? null : new File(path)));
		result.add(parameter(File.class, imagePath == null ? null : new File(imagePath)));
		return result;
	}

	@Override
	public void dispose() {
		// Label.setImage does not dispose images, so the previews are freed here before the
		// widgets are disposed.
		resetImage(this, imageLabel);
		resetImage(this, otherImageLabel);
		super.dispose();
	}

	static Text pathText(ImageChooserCompo c) { return c.pathText; }
	static String value(ImageChooserCompo c) { return c.value; }
	static void setValue(ImageChooserCompo c, String value) { c.value = value; }
	static void setPath(ImageChooserCompo c, String path) { c.path = path; }
	static void setImagePath(ImageChooserCompo c, String path) { c.imagePath = path; }
	static Label imageLabel(ImageChooserCompo c) { return c.imageLabel; }
	/**
	 * getImageLabel returns otherImageLabel, the label of the second preview.
	 */
	static Label getImageLabel(ImageChooserCompo c) { return c.otherImageLabel; }

	/** Disposes the image shown by the label. */
	static void resetImage(ImageChooserCompo c, Label label) {
		if (label.getImage() != null) {
			label.getImage().dispose();
			label.setImage(null);
		}
	}

	static void disposeLabelImage(ImageChooserCompo c, Label label) {
		resetImage(c, label);
	}

	/** @return a copy of the image no larger than the preview size (the given image is disposed) */
	static Image scaleImage(ImageChooserCompo c, Image image) {
		ImageData data = image.getImageData();
		int size = Math.max(data.width, data.height);
		// An image whose larger side is at most 16 is returned as it is and is not disposed.
		if (size <= PREVIEW_SIZE) {
			return image;
		}
		// Keeps the aspect ratio with integer division: 64x32 becomes 16x8, and 40x10 becomes
		// 16x4.
		Image scaled = new Image(image.getDevice(), data.scaledTo(data.width * PREVIEW_SIZE / size,
				data.height * PREVIEW_SIZE / size));
		image.dispose();
		return scaled;
	}
}
