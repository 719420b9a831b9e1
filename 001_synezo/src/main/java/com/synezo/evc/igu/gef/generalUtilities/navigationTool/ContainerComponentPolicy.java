/*
 * Layout policy for a container whose children stay where they are. Each child gets a
 * ScaledFeedbackEditPolicy, and create and move requests yield no command, so GEF refuses them.
 */
package com.synezo.evc.igu.gef.generalUtilities.navigationTool;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.LayoutEditPolicy;
import org.eclipse.gef.requests.CreateRequest;

/**
 * Layout policy of a container whose children are fixed: they can be selected but not moved,
 * and nothing is created in it. Children get feedback on the scaled feedback layer.
 */
public class ContainerComponentPolicy extends LayoutEditPolicy {

	@Override
	protected EditPolicy createChildEditPolicy(EditPart child) {
		// A new policy for each child, each holding this layout policy.
		return new ScaledFeedbackEditPolicy(this);
	}

	@Override
	protected Command getCreateCommand(CreateRequest request) {
		return null;
	}

	@Override
	protected Command getMoveChildrenCommand(Request request) {
		return null;
	}
}
