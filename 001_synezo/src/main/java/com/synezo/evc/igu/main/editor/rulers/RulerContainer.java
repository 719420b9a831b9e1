/*
 * A ruler composite with no behaviour of its own; its type alone marks the composite that holds
 * the main viewer.
 */
package com.synezo.evc.igu.main.editor.rulers;

import org.eclipse.gef.ui.rulers.RulerComposite;
import org.eclipse.swt.widgets.Composite;

/**
 * Holds the editor's main viewer with its horizontal and vertical rulers. Edit parts tell the
 * main viewer from the palette viewers by this parent.
 */
public class RulerContainer extends RulerComposite {

	public RulerContainer(Composite parent, int style) {
		super(parent, style);
	}
}
