/*
 * Hands a CustomBorder and an inner border to CompoundBorder, which stacks their insets and
 * painting.
 */
package com.synezo.evc.igu.gef.form.borders;

import org.eclipse.draw2d.Border;
import org.eclipse.draw2d.CompoundBorder;

/**
 * Border of a look: the drawn border outside and the padding inside. Either may be null.
 */
public class CompositeBorder extends CompoundBorder {

	public CompositeBorder(CustomBorder outer, Border inner) {
		super(outer, inner);
	}
}
