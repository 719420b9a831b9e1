/*
 * Turns looks that need a picture into PNG files stored through the project's file manager.
 * generateImages first handles the odd and even row styles of a striped look, then the look
 * itself. It paints an image only when the background is a gradient or the border has a positive
 * corner radius; any other look gets its generated image cleared. Looks passed to
 * prepareCategoryItem go into a static set that generateImages skips until reset empties it, so
 * the order of calls within an export matters. paint uses edgeDistance to decide, pixel by pixel,
 * whether a pixel lies in the border line, in the fill or outside the rounded shape.
 */
package com.synezo.evc.igu;

import com.synezo.evc.igu.main.GradientSwatch;
import com.synezo.evc.model.EVCDimension;
import com.synezo.evc.model.actions.CategoryItem;
import com.synezo.evc.model.actions.EVCImage;
import com.synezo.evc.model.actions.ImageContent;
import com.synezo.evc.model.lookAndFeel.BackgroundStyle;
import com.synezo.evc.model.lookAndFeel.BorderStyle;
import com.synezo.evc.model.lookAndFeel.EVCColor;
import com.synezo.evc.model.lookAndFeel.FontStyle;
import com.synezo.evc.model.lookAndFeel.LookNFeel;
import com.synezo.evc.model.lookAndFeel.PijamaStyle;
import com.synezo.evc.model.lookAndFeel.TextStyle;
import com.synezo.evc.model.projects.EVCProjectModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.RGB;

/**
 * Makes the images the HTML export needs for looks that CSS cannot draw: gradient backgrounds and
 * rounded borders. Each image has the size of the item and is stored in the prototype as the
 * look's generated image. Category items (lists, combos...) draw their own options and get none.
 */
public class LnFImageGenerator {
	/**
	 * Created on the first call of getInstance; the methods are static and keep no per-instance
	 * state.
	 */
	private static LnFImageGenerator instance;
	/**
	 * Looks of category items: filled by prepareCategoryItem, read by generateImages and emptied
	 * by reset.
	 */
	private static final Set<LookNFeel> skipped = new HashSet<LookNFeel>();

	private LnFImageGenerator() {
	}

	public static LnFImageGenerator getInstance() {
		if (instance == null) {
			instance = new LnFImageGenerator();
		}
		return instance;
	}

	/** Forgets the looks marked by a previous export. */
	public static void reset() {
		skipped.clear();
	}

	public static void prepareTextStyles(FontStyle fontStyle, TextStyle textStyle) {
		// A null font style is skipped; otherwise its size is raised to at least one point.
		if (fontStyle != null) {
			ImageLoader2.adjustFontStyle(fontStyle, textStyle);
		}
	}

	public static void prepareCategoryItem(CategoryItem item, LookNFeel look) {
		skipped.add(look);
	}

	/** An image item bound to a business object attribute shows the attribute's image. */
	public static void loadImageContent(ImageContent content, EVCProjectModel project) {
		// Only an attribute whose value is an EVCImage replaces the item's image; otherwise the
		// current image stays.
		if (content.getObjectAttribute() != null && content.getObjectAttribute().getValue() instanceof EVCImage) {
			content.setEVCImage((EVCImage) content.getObjectAttribute().getValue());
		}
	}

	/** Generates the image of the look (and of its row styles) when it needs one. */
	public static void generateImages(LookNFeel look, GraphicalLook item, EVCProjectModel project) {
		// A null look ends the recursion, so a look with only one row style set is handled.
		if (look == null || skipped.contains(look)) {
			return;
		}
		PijamaStyle rows = look.getPijamaStyle();
		if (rows != null) {
			// The row styles are handled before the look itself, each with the same item size.
			generateImages(rows.getOddStyle(), item, project);
			generateImages(rows.getEvenStyle(), item, project);
		}
		BackgroundStyle bg = look.getBackgroundStyle();
		BorderStyle border = look.getBorderStyle();
		boolean gradient = bg != null && bg.getBackgroundType() == BackgroundStyle.GRADIENT && bg.getBackgroundGradient() != null;
		// A rounded corner needs the radius flag set and a radius above zero.
		boolean rounded = border != null && border.getHasCornerRadius() && border.getCornerRadius() > 0;
		EVCDimension size = item.getSize();
		// With nothing to draw or no usable size, the look's previous generated image is removed.
		if ((!gradient && !rounded) || size == null || size.width <= 0 || size.height <= 0) {
			look.setGenerateImage(null);
			return;
		}
		try {
			File file = File.createTempFile("look", ".png");
			ImageLoader loader = new ImageLoader();
			// The border is passed only when it is rounded, so a square border on a gradient draws
			// no line in the image.
			loader.data = new ImageData[] { paint(size.width, size.height, bg, gradient, rounded ? border : null) };
			loader.save(file.getPath(), SWT.IMAGE_PNG);
			look.setGenerateImage(new EVCImage(file, project.getFileManager()));
			// The temporary file is deleted once EVCImage has been built from it; an IOException
			// from creating or saving the file clears the generated image instead.
			file.delete();
		} catch (IOException e) {
			look.setGenerateImage(null);
		}
	}

	/** The fill (gradient or colour) clipped to the rounded corners, with the top border's line. */
	private static ImageData paint(int w, int h, BackgroundStyle bg, boolean gradient, BorderStyle border) {
		// A 24-bit direct palette with red in the low byte, green in the middle and blue in the
		// high byte. alphaData holds one byte per pixel and starts at zero, so every pixel not
		// painted below stays fully transparent.
		ImageData data = new ImageData(w, h, 24, new PaletteData(0xFF, 0xFF00, 0xFF0000));
		data.alphaData = new byte[w * h];
		// Limits the radius to half the smaller side, so a 100 by 40 image with radius 30 uses 20.
		int r = border == null ? 0 : Math.min(border.getCornerRadius(), Math.min(w, h) / 2);
		// A top style of 0 draws no line; the top side's width and colour are used all the way
		// round.
		int line = border == null || border.getTopStyle() == 0 ? 0 : border.getTopWidth();
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				// Distances are measured from the centre of each pixel.
				double d = edgeDistance(x + 0.5, y + 0.5, w, h, r);
				RGB c = null;
				// Pixels within line of the outline get the border colour and deeper ones get the
				// fill; a negative distance leaves the pixel transparent.
				if (d >= 0 && d < line) {
					c = rgb(border.getTopColor());
				} else if (d >= 0 && gradient) {
					// t runs from 0 at the first row or column to 1 at the last; Math.max(1, ...)
					// avoids dividing by zero when the image is one pixel high or wide.
					double t = bg.getBackgroundGradient().isVertical() ? y / (double) Math.max(1, h - 1) : x / (double) Math.max(1, w - 1);
					c = GradientSwatch.colorAt(bg.getBackgroundGradient(), t);
				} else if (d >= 0 && bg != null && bg.getBackgroundType() == BackgroundStyle.COLOR) {
					c = rgb(bg.getBackgroundColor());
				}
				if (c != null) {
					data.setPixel(x, y, data.palette.getPixel(c));
					data.alphaData[y * w + x] = (byte) 255;
				}
			}
		}
		return data;
	}

	/** Distance of a point inside the rounded rectangle to its outline; negative outside. */
	private static double edgeDistance(double x, double y, int w, int h, int r) {
		// cx and cy clamp the point to the rectangle inset by r, which holds the centres of the
		// corner arcs.
		double cx = Math.max(r, Math.min(w - r, x));
		double cy = Math.max(r, Math.min(h - r, y));
		// A point in a corner square is measured against the arc. With w = h = 40 and r = 10, the
		// point (0.5, 0.5) clamps to (10, 10) and gives 10 - 13.4 = -3.4, which is outside. The
		// point (20.5, 0.5) is in no corner and gets 0.5 from the line below.
		if (r > 0 && (cx != x || cy != y) && (x < r || x > w - r) && (y < r || y > h - r)) {
			return r - Math.hypot(x - cx, y - cy);
		}
		// Everywhere else, the distance is to the nearest straight side.
		return Math.min(Math.min(x, w - x), Math.min(y, h - y));
	}

	private static RGB rgb(EVCColor c) {
		return new RGB(c.getRed(), c.getGreen(), c.getBlue());
	}
}
