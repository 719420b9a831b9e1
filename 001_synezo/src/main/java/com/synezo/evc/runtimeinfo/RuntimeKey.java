/*
 * Names of the program's runtimes. RuntimeInfoRegistry reaches them by constant name, so renaming
 * one breaks that lookup.
 */
package com.synezo.evc.runtimeinfo;

/**
 * The runtimes (editors) of the program; each editor answers one of these keys.
 */
public enum RuntimeKey {
	USER_INTERFACE, SITE_MAP, SCENARIOS, REQUIREMENTS, COMMENTS
}
