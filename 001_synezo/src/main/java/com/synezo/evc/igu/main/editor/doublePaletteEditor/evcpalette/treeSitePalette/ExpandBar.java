/*
 * Scroll area whose single content is a TreeSitePanel. The sections inside it grow and shrink, and
 * updateContentSize must be called after such a change so the scroll range follows.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;

/**
 * Scrolled area that holds the expandable sections of a palette.
 */
public class ExpandBar extends ScrolledComposite {

	private final TreeSitePanel content;

	public ExpandBar(Composite parent, int style) {
		super(parent, style);
		content = new TreeSitePanel(this, SWT.NONE);
		setContent(content);
		setExpandHorizontal(true);
		setExpandVertical(true);
		// Each scroll-arrow step moves 10 pixels.
		getVerticalBar().setIncrement(10);
	}

	@Override
	public TreeSitePanel getContent() {
		return content;
	}

	/** Makes the scrolled size follow the sections shown. */
	public void updateContentSize() {
		Point size = content.computeSize(SWT.DEFAULT, SWT.DEFAULT);
		// With vertical expansion on, the content fills the area but never shrinks below this
		// height, so taller content scrolls.
		setMinHeight(size.y);
	}
}
