/*
 * A resizable item policy limited to the east and west sides, which leaves two side handles and no
 * corner handles.
 */
package com.synezo.evc.igu.gef.generalUtilities.navigationTool.EditPolicies;

import org.eclipse.draw2d.PositionConstants;

/**
 * Selection of a data list: its height follows its rows, so it is resized only sideways.
 */
public class ListadoNavigationEditPolicy extends DefaultNavigationEditPolicy {

	public ListadoNavigationEditPolicy() {
		setResizeDirections(PositionConstants.EAST_WEST);
	}
}
