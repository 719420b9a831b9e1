/*
 * Flow leaf that stores its text and lets TextFlowLayout fill two lists with one box and one
 * string per piece. postLayout sets its bounds to the union of those boxes. paintFigure draws each
 * piece at its box, moved by the block's content origin.
 */
package com.synezo.evc.igu.gef.generalUtilities.draw2dFigures.textFlow;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.FigureUtilities;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.LayoutManager;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * A run of text in a text flow, broken after spaces into fragments that fill the lines of its
 * block. It is drawn with its own font and foreground colour.
 */
public class TextFigure extends FlowElement {

	private String text = "";
	/** As in the text style: 10 none, 11 underline, 12 line-through. */
	private int decoration = 10;
	/**
	 * fragments and fragmentTexts are parallel, one entry per piece, so index i of one matches
	 * index i of the other.
	 */
	final List<FlowBox> fragments = new ArrayList<FlowBox>();
	final List<String> fragmentTexts = new ArrayList<String>();

	public TextFigure() {
	}

	public TextFigure(String text) {
		setText(text);
	}

	@Override
	protected LayoutManager createFlowLayout() {
		return new TextFlowLayout(this);
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text == null ? "" : text;
		revalidate();
		repaint();
	}

	public void setTextDecoration(int decoration) {
		this.decoration = decoration;
		repaint();
	}

	int getTextWidth(String s) {
		return FigureUtilities.getTextWidth(s, getFont());
	}

	/**
	 * Adds to width[0] the width of the text up to its first space; true when there is a space, so
	 * the lookahead ends in this text.
	 */
	public boolean measureLookahead(String s, int[] width) {
		int space = s.indexOf(' ');
		// For example, "ab cd" adds the width of "ab" and returns true. "ab" adds the width of
		// "ab" and returns false.
		width[0] += getTextWidth(space < 0 ? s : s.substring(0, space));
		return space >= 0;
	}

	@Override
	public boolean computeLookahead(int[] width) {
		return measureLookahead(text, width);
	}

	@Override
	public void postLayout() {
		Point origin = getBlockOrigin();
		Rectangle r = null;
		for (FlowBox box : fragments) {
			// Boxes are relative to the block's content, and the origin turns them into figure
			// coordinates.
			Rectangle b = box.toRectangle().translate(origin);
			r = r == null ? b : r.union(b);
		}
		if (r != null && !r.equals(getBounds())) {
			setBounds(r);
		}
	}

	@Override
	protected void paintFigure(Graphics g) {
		Point origin = getBlockOrigin();
		g.setFont(getFont());
		g.setForegroundColor(getForegroundColor());
		int height = FigureUtilities.getFontMetrics(getFont()).getHeight();
		for (int i = 0; i < fragments.size(); i++) {
			FlowBox box = fragments.get(i);
			int x = origin.x + box.x, y = origin.y + box.y;
			g.drawText(fragmentTexts.get(i), x, y);
			if (decoration == 11 || decoration == 12) {
				// Underline on the font's last row, strike line at half the font height.
				int lineY = decoration == 11 ? y + height - 1 : y + height / 2;
				g.drawLine(x, lineY, x + box.getWidth(), lineY);
			}
		}
	}
}
