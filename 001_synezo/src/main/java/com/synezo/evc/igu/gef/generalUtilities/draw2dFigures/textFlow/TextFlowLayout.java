/*
 * Lays out one text figure by putting a box per space-ended piece onto its context's lines. Before
 * adding a piece, it checks the remaining width. For the final piece, a TextFragmentCursor first
 * measures the following text that must stay on the same line. The LayoutManager sizing and
 * constraint methods do nothing.
 */
package com.synezo.evc.igu.gef.generalUtilities.draw2dFigures.textFlow;

import org.eclipse.draw2d.FigureUtilities;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.LayoutManager;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.swt.graphics.FontMetrics;

/**
 * Layout of a text figure: the text is split after its spaces, and each piece goes on the current
 * line of the context if it fits, else on a new line. The last piece keeps room for the text of the
 * following figures that is glued to it.
 */
public class TextFlowLayout implements LayoutManager {

	private final TextFigure owner;

	public TextFlowLayout(TextFigure owner) {
		this.owner = owner;
	}

	protected FlowElement getFlowFigure() {
		return owner;
	}

	protected ContainerLayout getContext() {
		return owner.getFlowContext();
	}

	public void layout(IFigure container) {
		// Clears the previous pass's pieces, so a figure without a context or text ends with none.
		owner.fragments.clear();
		owner.fragmentTexts.clear();
		ContainerLayout context = getContext();
		if (context == null || owner.getText().length() == 0) {
			return;
		}
		FontMetrics metrics = FigureUtilities.getFontMetrics(owner.getFont());
		// Splits after each space and keeps it on the piece. For example, "ab cd" gives "ab " and
		// "cd".
		String[] pieces = owner.getText().split("(?<= )");
		TextFragmentCursor cursor = new TextFragmentCursor(this, pieces, 0);
		for (int i = 0; i < pieces.length; i++) {
			int width = owner.getTextWidth(pieces[i]);
			int glued = 0;
			// Only a last piece without a trailing space can join the text that follows it, so
			// only then is the glued width measured.
			if (i == pieces.length - 1 && !pieces[i].endsWith(" ")) {
				cursor.setIndex(i);
				glued = cursor.computeOffset();
			}
			// An empty line is never ended, so a piece wider than the line stays on it rather than
			// looping.
			if (context.hasContent() && width + glued > context.getRemainingWidth()) {
				context.endLine();
			}
			FlowBox box = new FlowBox();
			box.setWidth(width);
			// The font's leading is counted in the ascent, above the baseline.
			box.setAscentDescent(metrics.getAscent() + metrics.getLeading(), metrics.getDescent());
			owner.fragments.add(box);
			owner.fragmentTexts.add(pieces[i]);
			context.addLine(box);
		}
	}

	public Object getConstraint(IFigure child) {
		return null;
	}

	public Dimension getMinimumSize(IFigure container, int wHint, int hHint) {
		return null;
	}

	public Dimension getPreferredSize(IFigure container, int wHint, int hHint) {
		return null;
	}

	public void invalidate() {
	}

	public void remove(IFigure child) {
	}

	public void setConstraint(IFigure child, Object constraint) {
	}
}
