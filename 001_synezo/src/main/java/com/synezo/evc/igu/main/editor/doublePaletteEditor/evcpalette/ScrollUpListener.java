/*
 * Asks the toolbar for the "up" command and runs it on the viewer's command stack, which makes it
 * undoable; with no command, nothing happens.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette;

import org.eclipse.gef.commands.Command;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Moves the selected item one step up in the z-order of its container.
 */
class ScrollUpListener extends SelectionAdapter {
	final ArrangeToolbar toolbar;

	ScrollUpListener(ArrangeToolbar toolbar) {
		this.toolbar = toolbar;
	}

	public void widgetSelected(SelectionEvent e) {
		Command command = ArrangeToolbar.commandFor(toolbar, "up");
		if (command != null) {
			ArrangeToolbar.getViewer(toolbar).getEditDomain().getCommandStack().execute(command);
		}
	}
}
