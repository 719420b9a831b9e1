/*
 * Static helpers, with no instances, that read image files into SWT images and turn look-and-feel
 * styles into draw2d figure settings. load and loadImageData return null instead of throwing on an
 * unreadable file, and every other loader here builds on them. Each apply method copies one style
 * onto a figure. applyBorder and applyPadding share one CompositeBorder: each replaces only its
 * own half and keeps the other half from the figure's current border, so they can be called in
 * either order. Background images are kept in a static cache keyed by path.
 */
package com.synezo.evc.igu;

import com.swtdesigner.ResourceManager;
import com.synezo.evc.igu.gef.form.FormFigure;
import com.synezo.evc.igu.gef.form.borders.CompositeBorder;
import com.synezo.evc.igu.gef.form.borders.CustomBorder;
import com.synezo.evc.igu.gef.generalUtilities.draw2dFigures.TextFigure;
import com.synezo.evc.model.actions.AbstractItemGroup;
import com.synezo.evc.model.actions.EVCImage;
import com.synezo.evc.model.actions.ImageContent;
import com.synezo.evc.model.lookAndFeel.BackgroundStyle;
import com.synezo.evc.model.lookAndFeel.BorderStyle;
import com.synezo.evc.model.lookAndFeel.EVCColor;
import com.synezo.evc.model.lookAndFeel.FontStyle;
import com.synezo.evc.model.lookAndFeel.Gradient;
import com.synezo.evc.model.lookAndFeel.PaddingStyle;
import com.synezo.evc.model.lookAndFeel.TextStyle;
import com.synezo.evc.model.lookAndFeel.TransparencyStyle;
import com.synezo.evc.model.projects.EVCProjectModel;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.draw2d.Border;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.MarginBorder;
import org.eclipse.draw2d.Shape;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

/**
 * Loads images from files and applies the look-and-feel styles of a look to its figures.
 */
public class ImageLoader2 {
	/**
	 * Kept private; getFontSizes hands out copies.
	 */
	private static final String[] FONT_SIZES = { "6", "7", "8", "9", "10", "11", "12", "14", "16", "18", "20", "22",
			"24", "26", "28", "32", "36", "40", "48", "56", "64", "72" };

	/** Background images of the figures, by path; they live as long as the program. */
	private static final Map<String, Image> backgrounds = new HashMap<String, Image>();

	/**
	 * Private constructor, so the class is used only through its static methods.
	 */
	private ImageLoader2() {
	}

	/** A new image of the file, or null when it cannot be read as an image. */
	public static Image load(String path) {
		ImageData data = loadImageData(path);
		// The Image is created on the default display, and the caller must dispose it.
		return data == null ? null : new Image(Display.getDefault(), data);
	}

	public static Image loadImage(String path) {
		return load(path);
	}

	/** The image data of the file, or null when it cannot be read as an image. */
	public static ImageData loadImageData(String path) {
		try {
			// ImageData's constructor throws a RuntimeException (SWTException or
			// IllegalArgumentException) for a missing, null or unsupported file, and this turns it
			// into null.
			return new ImageData(path);
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** A new image of a prototype's image file, or null. */
	public static Image getImage(EVCImage image) {
		return load(image.getPath());
	}

	/** The sizes offered by the font size combos. */
	public static String[] getFontSizes() {
		// Returns a copy, so a caller that edits the array cannot change the sizes other callers
		// see.
		return FONT_SIZES.clone();
	}

	/**
	 * An image item for the group showing the image data at its own size. The data is stored as a
	 * PNG file in the prototype: the project given, or else the one of the group.
	 */
	public static ImageContent createImageContent(ImageData data, AbstractItemGroup group, Object project)
			throws IOException {
		// Any object that is not an EVCProjectModel, null included, falls back to the project of
		// the group's canvas object.
		EVCProjectModel owner = project instanceof EVCProjectModel ? (EVCProjectModel) project
				: group.getCanvasObject().getProject();
		// The data goes through a temporary PNG file because EVCImage is built from a file and the
		// project's file manager.
		File file = File.createTempFile("image", ".png");
		try {
			ImageLoader loader = new ImageLoader();
			loader.data = new ImageData[] { data };
			loader.save(file.getPath(), SWT.IMAGE_PNG);
			ImageContent content = new ImageContent(group);
			content.setLookNFeel(content.getLnFTemplateFor().getClone());
			content.setSize(data.width, data.height);
			content.setEVCImage(new EVCImage(file, owner.getFileManager()));
			return content;
		} finally {
			// The temporary file is deleted on every path, including when save or building the
			// item throws.
			file.delete();
		}
	}

	/** Feedback rectangles are drawn as an outline only. */
	public static void configureFeedbackFigure(Shape figure) {
		figure.setFill(false);
		figure.setOpaque(false);
	}

	/** A font needs a size of at least one point to be drawn. */
	public static void adjustFontStyle(FontStyle fontStyle, TextStyle textStyle) {
		if (fontStyle.getSize() < 1) {
			fontStyle.setSize(1);
		}
	}

	/** Fill colour or gradient (the swap flag exchanges its colours) and background image. */
	public static void applyBackground(FormFigure figure, BackgroundStyle style) {
		Gradient g = style.getBackgroundGradient();
		// A gradient is used only when the type is GRADIENT and a gradient is set; otherwise both
		// gradient colours are passed as null and the vertical flag as false.
		boolean gradient = style.getBackgroundType() == BackgroundStyle.GRADIENT && g != null;
		// The figure fills its background only for the COLOR type, although the colour is still
		// set for the other types.
		figure.setOpaque(style.getBackgroundType() == BackgroundStyle.COLOR);
		figure.setBackgroundColor(color(style.getBackgroundColor()));
		// With swap set, the end colour becomes the first one, so a gradient from red to blue is
		// drawn from blue to red.
		figure.setGradient(gradient ? rgb(g.isSwap() ? g.getEndColor() : g.getStartColor()) : null,
				gradient ? rgb(g.isSwap() ? g.getStartColor() : g.getEndColor()) : null, gradient && g.isVertical());
		if (style.hasBackgroundImage()) {
			BackgroundStyle.BackgroundImage bi = style.getBackgroundImage();
			String path = bi.getImage().getPath();
			// A cached image is loaded once per path and shared by all figures. A missing or
			// disposed entry is loaded again, and a failed load stores null, so the load is
			// retried on the next call.
			Image image = backgrounds.get(path);
			if (image == null || image.isDisposed()) {
				image = load(path);
				backgrounds.put(path, image);
			}
			figure.setBackgroundImage(image, bi.getRepeatX(), bi.getRepeatY());
		} else {
			// Without a background image, any previous image is cleared along with its repeat
			// flags.
			figure.setBackgroundImage(null, false, false);
		}
	}

	/** The transparency value is the opacity in percent. */
	public static void applyTransparency(FormFigure figure, TransparencyStyle style) {
		// Maps the percentage to 0–255 with integer arithmetic: 100 gives 255, 50 gives 12750 /
		// 100 = 127, and 0 gives 0.
		figure.setAlpha(style.getTransparencyValue() * 255 / 100);
	}

	/** The border's lines outside (user defined when it draws a line), the padding kept inside. */
	public static void applyBorder(IFigure figure, BorderStyle style) {
		// The first CustomBorder, built with false, is used only to answer isPainted, and that
		// answer becomes the second argument of the border actually set.
		CustomBorder border = new CustomBorder(style, new CustomBorder(style, false).isPainted());
		// Carries over the padding half of the figure's current composite border, so an earlier
		// applyPadding is kept.
		figure.setBorder(new CompositeBorder(border, padding(figure)));
	}

	/** The padding inside, the border's lines kept outside. */
	public static void applyPadding(IFigure figure, PaddingStyle style) {
		// The outer half is cast to CustomBorder, the type applyBorder puts there; a figure
		// without a composite border gets no outer border.
		CustomBorder outer = figure.getBorder() instanceof CompositeBorder
				? (CustomBorder) ((CompositeBorder) figure.getBorder()).getOuterBorder() : null;
		// No padding gives a null inner border rather than a zero margin.
		MarginBorder inner = style.getHasPadding() ? new MarginBorder(style.getTop(), style.getLeft(), style.getBottom(),
				style.getRight()) : null;
		figure.setBorder(new CompositeBorder(outer, inner));
	}

	/** Family, size, bold and italic of the font, colour, alignments, decoration and line height of the text. */
	public static void applyFont(IFigure figure, FontStyle fontStyle, TextStyle textStyle) {
		// Weight 2 means bold and style 1 means italic, ORed together, so weight 2 with style 1
		// gives SWT.BOLD | SWT.ITALIC; any other values give SWT.NORMAL.
		int style = (fontStyle.getWeight() == 2 ? SWT.BOLD : SWT.NORMAL) | (fontStyle.getStyle() == 1 ? SWT.ITALIC : SWT.NORMAL);
		figure.setFont(ResourceManager.a(fontStyle.getFamily(), fontStyle.getSize(), style));
		// With no text style, only the font changes. Alignment, decoration and line height apply
		// only to a TextFigure, and other figures get just the foreground colour.
		if (textStyle != null) {
			figure.setForegroundColor(color(textStyle.getColor()));
			if (figure instanceof TextFigure) {
				TextFigure text = (TextFigure) figure;
				text.setHorizontalAlignment(textStyle.getTextHorizontalAlign());
				text.setVerticalAlignment(textStyle.getTextVerticalAlign());
				text.setTextDecoration(textStyle.getTextDecoration());
				text.setLineHeight(textStyle.getLineHeight());
			}
		}
	}

	private static Border padding(IFigure figure) {
		// Returns the inner half of a composite border, or null when the figure has none.
		return figure.getBorder() instanceof CompositeBorder ? ((CompositeBorder) figure.getBorder()).getInnerBorder() : null;
	}

	private static RGB rgb(EVCColor c) {
		return new RGB(c.getRed(), c.getGreen(), c.getBlue());
	}

	private static Color color(EVCColor c) {
		return ResourceManager.a(c.getRed(), c.getGreen(), c.getBlue());
	}
}
