/*
 * Three results, OK, ERROR and CANCEL, with no data attached.
 */
package com.synezo.evc.igu.actions;

/** Outcome of an action run in a dialog (the update install). */
public enum ActionStatus {
	OK, ERROR, CANCEL
}
