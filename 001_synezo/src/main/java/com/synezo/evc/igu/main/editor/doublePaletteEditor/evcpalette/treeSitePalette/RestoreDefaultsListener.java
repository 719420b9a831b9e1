/*
 * Handles the button that resets the selected looks to their default look-and-feel, adding one
 * command per look to a compound command, running it through the edit domain, then refreshing
 * styles and the panel so they show the restored values.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette;

import com.synezo.evc.igu.gef.generalUtilities.commands.FilledOperationCommand;
import com.synezo.evc.igu.main.Application;
import com.synezo.evc.model.actions.RichText;
import com.synezo.evc.model.items.abstracts.AbstractItem;
import com.synezo.evc.operations.actions.general.RestoreLookNFeelToDefault;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;

import java.util.Vector;

import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import com.synezo.evc.igu.Commands.ChangeRichTextTemplateCommand;

/**
 * Listener del botón que se pulsa para pasarle a los componentes seleccionados
 * los valores por defecto de look&feel.
 */
class RestoreDefaultsListener implements SelectionListener {
	final PropertiesComposite xf;

	RestoreDefaultsListener(final PropertiesComposite xf) {
		this.xf = xf;
	}

	@Override
	public void widgetDefaultSelected(final SelectionEvent ev) {
	}

	@Override
	public void widgetSelected(final SelectionEvent ev) {
		CompoundCommand commands = new CompoundCommand();

		for (GraphicalLook look : PropertiesComposite.getSelectedLooks(xf)) {
			// Rich text is reset by applying the template its parent item group holds for its
			// component type; the cast requires every RichText to be an AbstractItem.
			if(look instanceof RichText){
				commands.add(new ChangeRichTextTemplateCommand((RichText) look,
						((AbstractItem) look).getParentItemGroup()
								.getLnFTemplateFor(look.getLnFComponentType())));
			}else{
				commands
					.add(new FilledOperationCommand(
							new RestoreLookNFeelToDefault(look), new Vector<Object>()));
			}
		}
		// Running the batch as one compound command sends the whole reset to the edit domain as a
		// single command.
		Application.editDomain.executeCommand(commands);

		PropertiesComposite.refreshStyles(xf);
		xf.refresh();

	}
}
