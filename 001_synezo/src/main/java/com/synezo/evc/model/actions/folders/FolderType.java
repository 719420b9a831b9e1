/*
 * Tags each tree node; every AbstractFolder subclass returns one of these from getType.
 */
package com.synezo.evc.model.actions.folders;

/**
 * Kinds of folder of the screens tree.
 */
public enum FolderType {
	ROOT, FOLDER, CANVAS
}
