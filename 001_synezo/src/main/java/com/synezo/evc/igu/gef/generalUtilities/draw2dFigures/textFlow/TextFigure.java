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

	int getTextWidth(String s) {
		return FigureUtilities.getTextWidth(s, getFont());
	}

	/**
	 * Adds to width[0] the width of the text up to its first space; true when there is a space, so
	 * the lookahead ends in this text.
	 */
	public boolean measureLookahead(String s, int[] width) {
		int space = s.indexOf(' ');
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
		for (int i = 0; i < fragments.size(); i++) {
			FlowBox box = fragments.get(i);
			g.drawText(fragmentTexts.get(i), origin.x + box.x, origin.y + box.y);
		}
	}
}
