/*
 * Turns a tooltip change carried by a property-change event into an undoable command on a
 * graphical look. execute records the event's old text and sets the new one, undo sets the
 * recorded text back, and each fires a "_name" notification with null values.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette;

import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.util.siteorg.sitexmldef.commands.ItemGroupCommand;

import java.beans.PropertyChangeEvent;

class TooltipCommand extends ItemGroupCommand {

	private String previousToolTip;

	final PropertiesComposite outer;

	private final PropertyChangeEvent propertyChange;

	private final GraphicalLook graphicalLook;

	TooltipCommand(PropertiesComposite propertiesComposite, PropertyChangeEvent propertychangeevent,
			GraphicalLook graphicallook) {
		super();
		outer = propertiesComposite;
		propertyChange = propertychangeevent;
		graphicalLook = graphicallook;
	}

	@Override
	public void execute() {
		// This value is taken from the event rather than from the look, and undo passes it back
		// unchanged.
		previousToolTip = (String) propertyChange.getOldValue();
		graphicalLook.setToolTip((String) propertyChange.getNewValue());
		graphicalLook.firePropertyChange("_name", null, null);
	}

	@Override
	public void undo() {
		graphicalLook.setToolTip(previousToolTip);
		graphicalLook.firePropertyChange("_name", null, null);
	}
}
