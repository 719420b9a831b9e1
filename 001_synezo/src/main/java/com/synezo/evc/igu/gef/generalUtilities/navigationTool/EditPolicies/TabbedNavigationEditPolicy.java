package com.synezo.evc.igu.gef.generalUtilities.navigationTool.EditPolicies;

/**
 * Selection of a tabbed box, resized as a whole like any item.
 */
public class TabbedNavigationEditPolicy extends DefaultNavigationEditPolicy {
}
