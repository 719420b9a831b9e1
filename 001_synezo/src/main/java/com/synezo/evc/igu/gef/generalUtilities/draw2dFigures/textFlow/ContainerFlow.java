/*
 * Lays out an inline container by gathering its content into NestedLineBox lines that it passes up
 * to the enclosing context, which also answers its queries for enabled state, content and
 * remaining width. Each occupied line is added both to the context and to the inline figure's
 * fragments, which initLayout clears.
 */
package com.synezo.evc.igu.gef.generalUtilities.draw2dFigures.textFlow;

import java.util.List;

public class ContainerFlow extends ContainerLayout {

	public ContainerFlow(FlowElement owner) {
		super(owner);
	}

	@Override
	public void layout(FlowBox item) {
		endLine();
		getContext().layout(item);
	}

	@Override
	protected void createChildFigure() {
		currentLine = new NestedLineBox((InlineFlowFigure) getFlowFigure());
		configureLine(currentLine);
	}

	@Override
	public void endLine() {
		flush();
		getContext().endLine();
	}

	@Override
	protected void flush() {
		// The context's enabled flag is saved before addLine and restored after it, so adding the
		// line leaves the flag as it was.
		if (currentLine != null && currentLine.isOccupied()) {
			boolean state = getContext().isEnabled();
			getContext().addLine((ContainerBox) currentLine);
			((InlineFlowFigure) getFlowFigure()).getFragments().add(currentLine);
			currentLine = null;
			getContext().setEnabled(state);
		}
	}

	@Override
	public boolean isEnabled() {
		return getContext().isEnabled();
	}

	@Override
	public void layoutChildrenAfter(FlowElement child, int[] cache) {
		List children = getFlowFigure().getChildren();
		int index = -1;
		if (child != null)
			index = children.indexOf(child);
		for (int i = index + 1; i < children.size(); i++) {
			if (((FlowElement) children.get(i)).computeLookahead(cache))
				return;
		}
		// Only when no later child here ends the lookahead does the search continue past this
		// figure in the context.
		getContext().layoutChildrenAfter(getFlowFigure(), cache);
	}

	@Override
	public boolean hasContent() {
		if (currentLine != null && !currentLine.getBoxes().isEmpty()
				|| getContext().hasContent())
			return true;
		return false;
	}

	@Override
	public void initLayout() {
		((InlineFlowFigure) getFlowFigure()).getFragments().clear();
	}

	@Override
	public void setEnabled(boolean b) {
		getContext().setEnabled(b);
	}

	protected void configureLine(LineBox line) {
		line.setX(0);
		line.setRecommendedWidth(getContext().getRemainingWidth());
	}

}
