/*
 * Component edit policy for a screen folder edit part; it only passes its owner to the inherited
 * policy.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.folderPalette;

/**
 * Component policy of a screen in the folder tree: highlights the row a widget or screen is
 * dragged over.
 */
class ScreenComponentEditPolicy extends ComponentEditPolicy {
	ScreenComponentEditPolicy(ScreenFolderEditPart owner) {
		super(owner);
	}
}
