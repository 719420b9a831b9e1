/*
 * Adds nothing to PasteAction: it passes the viewer on and inherits all paste behaviour.
 */
package com.synezo.evc.igu.gef.actions;

import org.eclipse.gef.EditPartViewer;

/**
 * Paste action of the editor toolbar and menu: the paste is built when it runs, not when the
 * action is made.
 */
public class BasePasteAction extends PasteAction {

	public BasePasteAction(EditPartViewer viewer) {
		super(viewer);
	}
}
