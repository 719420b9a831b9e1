package com.synezo.evc.igu.gef.generalUtilities.navigationTool.EditPolicies;

/**
 * Selection of a table; its cells are resized through the table lines.
 */
public class TableNavigationEditPolicy extends DefaultNavigationEditPolicy {
}
