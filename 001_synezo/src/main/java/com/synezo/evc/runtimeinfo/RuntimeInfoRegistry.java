/*
 * Static lookup that turns a RuntimeInfoKey into the RuntimeKey of the same name and asks
 * RuntimeInfo for that runtime's editor.
 */
package com.synezo.evc.runtimeinfo;

/**
 * Looks up the editor of a runtime by RuntimeInfoKey.
 */
public final class RuntimeInfoRegistry {

	private RuntimeInfoRegistry() {
	}

	/** The open editor of the runtime, or null. */
	public static Object get(RuntimeInfoKey key) {
		// RuntimeKey.valueOf throws IllegalArgumentException when a key has no RuntimeKey constant
		// spelled the same.
		return RuntimeInfo.getEditor(RuntimeKey.valueOf(key.name()));
	}
}
