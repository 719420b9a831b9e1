/*
 * The constructor wires a fixed structure: a scroll pane added as a child, whose contents figure
 * uses a one-column grid with no margins. getContents hands out that inner figure, and
 * setScrollBarVisibility sets the policy of both bars. Both figures are final and made once per
 * container.
 */
package com.synezo.evc.igu.gef.form;

import com.synezo.siteXmlDef.Igu.model.GraphicalLook;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.GridLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.ScrollPane;

/**
 * Figure of an item container: its first child is a scroll pane whose contents lay the container's
 * group out in a single grid cell.
 */
public class ContainerFigure extends FormFigure {

	private final ScrollPane scrollPane = new ScrollPane();
	private final Figure contents = new Figure();

	public ContainerFigure(GraphicalLook look) {
		super(look);
		GridLayout layout = new GridLayout(1, false);
		// Zero margins keep the group flush with the edges of the scroll pane.
		layout.marginHeight = layout.marginWidth = 0;
		contents.setLayoutManager(layout);
		scrollPane.setContents(contents);
		add(scrollPane);
	}

	/** Scroll bar policies as ScrollPane constants; without a bar the contents track that side. */
	public void setScrollBarVisibility(int horizontal, int vertical) {
		scrollPane.setHorizontalScrollBarVisibility(horizontal);
		scrollPane.setVerticalScrollBarVisibility(vertical);
		// Tracking only on a side set to NEVER: for example (AUTOMATIC, NEVER) lets the contents
		// scroll sideways but fits them to the viewport height.
		scrollPane.getViewport().setContentsTracksWidth(horizontal == ScrollPane.NEVER);
		scrollPane.getViewport().setContentsTracksHeight(vertical == ScrollPane.NEVER);
	}

	public ScrollPane getScrollPane() {
		return scrollPane;
	}

	public IFigure getContents() {
		return contents;
	}
}
