/*
 * Asks the toolbar for the "down" command and runs it on the viewer's command stack, which makes
 * it undoable; with no command, nothing happens.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette;

import org.eclipse.gef.commands.Command;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Moves the selected item one step down in the z-order of its container.
 */
class ScrollDownListener extends SelectionAdapter {
	final ArrangeToolbar toolbar;

	ScrollDownListener(ArrangeToolbar toolbar) {
		this.toolbar = toolbar;
	}

	public void widgetSelected(SelectionEvent e) {
		Command command = ArrangeToolbar.commandFor(toolbar, "down");
		if (command != null) {
			ArrangeToolbar.getViewer(toolbar).getEditDomain().getCommandStack().execute(command);
		}
	}
}
