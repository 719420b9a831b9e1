/*
 * A class used only as a parameter type marker for folder paths.
 */
package com.synezo.util;

/**
 * Type of an operation parameter whose value is a folder path (the form shows a folder chooser).
 */
public final class FileDirectory {

	/**
	 * Private, so the class cannot be built from outside.
	 */
	private FileDirectory() {
	}
}
