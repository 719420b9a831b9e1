/*
 * A contract with one method, focus, for edit parts that the navigation code can give keyboard
 * focus to.
 */
package com.synezo.evc.igu.gef.generalUtilities.navigationTool;

/**
 * An edit part whose control can take the keyboard focus (simulated input widgets).
 */
public interface FocusableEditPart {

	void focus();
}
