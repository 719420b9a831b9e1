/*
 * Check box action created with an empty label, so isChecked flips on each run.
 */
package com.synezo.evc.igu.actions;

import org.eclipse.jface.action.Action;

/** Toggle action with no text of its own: the style actions set text, tooltip and icon themselves. */
public class EmptyAction extends Action {

	public EmptyAction() {
		super("", AS_CHECK_BOX);
	}
}
