/*
 * Keys whose names must match RuntimeKey constants, because the registry converts between them by
 * name.
 */
package com.synezo.evc.runtimeinfo;

/**
 * Keys of RuntimeInfoRegistry; each names the runtime of the same name in RuntimeKey.
 */
public enum RuntimeInfoKey {
	USER_INTERFACE
}
