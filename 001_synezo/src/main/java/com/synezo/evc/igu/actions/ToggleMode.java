/*
 * Two modes, GROUP and UNGROUP, one for each direction of the toggle.
 */
package com.synezo.evc.igu.actions;

/** What GroupToggleAction does when run. */
public enum ToggleMode {
	GROUP, UNGROUP
}
