/*
 * Paints a plain string inside the client area. The same line-breaking routine serves both sizing
 * and painting: getPreferredSize breaks for the hint, and paintFigure breaks for the real client
 * width. Line height is either the one set or the font's. Each line is then placed by the
 * horizontal and vertical alignment codes and may get an underline or strike line.
 */
package com.synezo.evc.igu.gef.generalUtilities.draw2dFigures;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.FigureUtilities;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Font;

/**
 * Figure drawing a text wrapped at word boundaries to its width. Alignments and decoration use the
 * codes of the text style: horizontal 1 left, 2 center, 3 right; vertical 1 top, 2 middle,
 * 3 bottom; decoration 10 none, 11 underline, 12 line-through. A line height of 0 uses the font's.
 */
public class TextFigure extends Figure {

	private String text = "";
	private int horizontalAlign = 1;
	private int verticalAlign = 1;
	private int decoration = 10;
	private int lineHeight;

	public TextFigure() {
	}

	public TextFigure(String text) {
		setText(text);
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		// A null text is stored as the empty string. getLines then yields one empty line, so an
		// empty figure is still one line high.
		this.text = text == null ? "" : text;
		revalidate();
		repaint();
	}

	public void setHorizontalAlignment(int align) {
		horizontalAlign = align;
		repaint();
	}

	public void setVerticalAlignment(int align) {
		verticalAlign = align;
		repaint();
	}

	public void setTextDecoration(int decoration) {
		this.decoration = decoration;
		repaint();
	}

	public void setLineHeight(int lineHeight) {
		this.lineHeight = lineHeight;
		revalidate();
		repaint();
	}

	public int getLineHeight(Font font) {
		return lineHeight > 0 ? lineHeight : FigureUtilities.getFontMetrics(font).getHeight();
	}

	/** The text broken into lines no wider than the width; a width below 1 only breaks at newlines. */
	protected List<String> getLines(int width, Font font) {
		List<String> lines = new ArrayList<String>();
		// The limit -1 keeps trailing empty strings. For example, "a\n" gives "a" and "", which is
		// two lines.
		for (String paragraph : text.split("\r\n|\r|\n", -1)) {
			String line = "";
			// The lookbehind splits after each space and keeps the space on the word. For example,
			// "ab cd" gives "ab " and "cd".
			for (String word : paragraph.split("(?<= )")) {
				String candidate = line + word;
				// A line is never broken before its first word, so a word wider than the width
				// stays alone on an overlong line. The candidate is trimmed so that a trailing
				// space does not count toward the width.
				if (width > 0 && !line.isEmpty() && FigureUtilities.getTextWidth(candidate.trim(), font) > width) {
					lines.add(line);
					line = word;
				} else {
					line = candidate;
				}
			}
			lines.add(line);
		}
		return lines;
	}

	@Override
	public Dimension getPreferredSize(int wHint, int hHint) {
		// A size fixed with setPreferredSize wins, and the hints are then ignored.
		if (prefSize != null) {
			return prefSize;
		}
		Font font = getFont();
		int width = 0;
		// With wHint -1 and the 3 + 3 side margins used by ColorToggleListFigure, the width is -7,
		// so the text breaks only at newlines.
		List<String> lines = getLines(wHint - getInsets().getWidth(), font);
		for (String line : lines) {
			width = Math.max(width, FigureUtilities.getTextWidth(line, font));
		}
		// For example, 3 lines of height 15 and insets of 1, 3, 1, 3 give the widest line plus 6
		// by 45 + 2 = 47.
		return new Dimension(width, lines.size() * getLineHeight(font)).expand(getInsets().getWidth(), getInsets().getHeight());
	}

	@Override
	protected void paintFigure(Graphics graphics) {
		if (isOpaque()) {
			super.paintFigure(graphics);
		}
		Rectangle area = getClientArea();
		Font font = getFont();
		int height = getLineHeight(font);
		int fontHeight = FigureUtilities.getFontMetrics(font).getHeight();
		List<String> lines = getLines(area.width, font);
		int total = lines.size() * height;
		int y = area.y;
		if (verticalAlign == 2) {
			// Integer division centres the block of lines. When the lines are taller than the
			// area, the offset is negative and the text overflows at the top as well.
			y += (area.height - total) / 2;
		} else if (verticalAlign == 3) {
			y += area.height - total;
		}
		graphics.setFont(font);
		graphics.setForegroundColor(getForegroundColor());
		for (String line : lines) {
			int w = FigureUtilities.getTextWidth(line, font);
			int x = area.x;
			if (horizontalAlign == 2) {
				x += (area.width - w) / 2;
			} else if (horizontalAlign == 3) {
				x += area.width - w;
			}
			// Centres the font inside a taller line. A line height of 20 with a font height of 14
			// moves the text down 3 pixels.
			int top = y + (height - fontHeight) / 2;
			graphics.drawText(line, x, top);
			if (decoration == 11) {
				// The underline sits on the font's last pixel row, and the strike line sits at
				// half the font height.
				graphics.drawLine(x, top + fontHeight - 1, x + w, top + fontHeight - 1);
			} else if (decoration == 12) {
				graphics.drawLine(x, top + fontHeight / 2, x + w, top + fontHeight / 2);
			}
			y += height;
		}
	}
}
