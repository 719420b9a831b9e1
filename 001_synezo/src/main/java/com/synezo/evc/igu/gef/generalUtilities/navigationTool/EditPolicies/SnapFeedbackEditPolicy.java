package com.synezo.evc.igu.gef.generalUtilities.navigationTool.EditPolicies;

import org.eclipse.gef.editpolicies.SnapFeedbackPolicy;

/**
 * Shows the guides items snap to while they are moved in a free layout.
 */
public class SnapFeedbackEditPolicy extends SnapFeedbackPolicy {
}
