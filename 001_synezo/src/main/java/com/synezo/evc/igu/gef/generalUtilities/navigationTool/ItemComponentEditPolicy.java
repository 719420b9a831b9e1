/*
 * Builds an item's delete command by asking OperationFactory for an operation on the host's model
 * and wrapping it in an OperationCommand.
 */
package com.synezo.evc.igu.gef.generalUtilities.navigationTool;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.gef.generalUtilities.commands.OperationCommand;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.operations.OperationFactory;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.ComponentEditPolicy;
import org.eclipse.gef.requests.GroupRequest;

/**
 * Deletes the host's item through its remove operation.
 */
public class ItemComponentEditPolicy extends ComponentEditPolicy {

	@Override
	protected Command createDeleteCommand(GroupRequest request) {
		// A part whose model is not an AbstractModel gets a null command, which leaves delete
		// unavailable for it.
		if (!(getHost().getModel() instanceof AbstractModel)) {
			return null;
		}
		try {
			Operation remove = OperationFactory.getOperation((AbstractModel) getHost().getModel(), "_editPart", 1);
			return remove == null ? null : new OperationCommand(remove);
		} catch (Exception e) {
			ColorPalette.LOG.error(this, e);
			return null;
		}
	}
}
