/*
 * Handles the button that stores the look-and-feel of each selected look as its default, wrapping
 * every look in its own operation command and executing them together.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette;

import com.synezo.evc.igu.gef.generalUtilities.commands.FilledOperationCommand;
import com.synezo.evc.igu.main.Application;
import com.synezo.evc.operations.actions.general.SetLookNFeelAsDefault;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;

import java.util.Vector;

import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class SetDefaultsListener implements SelectionListener {
	final PropertiesComposite xf;

	SetDefaultsListener(final PropertiesComposite xf) {
		this.xf = xf;
	}

	@Override
	public void widgetDefaultSelected(final SelectionEvent ev) {
	}

	@Override
	public void widgetSelected(final SelectionEvent ev) {
		CompoundCommand commands = new CompoundCommand();

		// Each look gets its own command with a fresh, empty argument vector.
		for (GraphicalLook look : PropertiesComposite.getSelectedLooks(this.xf)) {
			commands.add(new FilledOperationCommand(new SetLookNFeelAsDefault(
					look), new Vector<Object>()));
		}
		// Unlike the restore listener, no style or panel refresh follows; the batch goes to the
		// edit domain as one compound command.
		Application.editDomain.executeCommand(commands);
	}
}
