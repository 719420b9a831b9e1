/*
 * Turns a lock change carried by a property-change event into an undoable command on a graphical
 * look, which must also be an IItem. execute records the event's old flag and applies the new one,
 * and undo reapplies the recorded flag. Both fire the same two notifications with null values.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette;

import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.util.siteorg.sitexmldef.commands.ItemGroupCommand;

import java.beans.PropertyChangeEvent;

class LockedCommand extends ItemGroupCommand {

	private boolean previousLocked;

	final PropertiesComposite outer;

	private final PropertyChangeEvent propertyChange;

	private final GraphicalLook graphicalLook;

	LockedCommand(PropertiesComposite propertiesComposite, PropertyChangeEvent propertychangeevent,
			GraphicalLook graphicallook) {
		super();
		outer = propertiesComposite;
		propertyChange = propertychangeevent;
		graphicalLook = graphicallook;
	}

	@Override
	public void execute() {
		// Undo restores the event's old value, not one read from the look, and a null or
		// non-Boolean value fails at this cast.
		previousLocked = ((Boolean) propertyChange.getOldValue()).booleanValue();
		((IItem) graphicalLook).setLocked(((Boolean) propertyChange.getNewValue()).booleanValue());
		graphicalLook.firePropertyChange("_name", null, null);
		graphicalLook.firePropertyChange("lockedSelection", null, null);
	}

	@Override
	public void undo() {
		((IItem) graphicalLook).setLocked(previousLocked);
		graphicalLook.firePropertyChange("_name", null, null);
		graphicalLook.firePropertyChange("lockedSelection", null, null);
	}

}
