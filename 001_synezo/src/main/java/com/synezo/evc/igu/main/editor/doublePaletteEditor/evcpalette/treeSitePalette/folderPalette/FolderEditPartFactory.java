/*
 * Maps folder models to palette edit parts: a RootFolder gets a FolderPaletteRenderer, a Folder
 * gets FolderIcons and a CanvasFolder gets a ScreenFolderEditPart.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.folderPalette;

import com.synezo.evc.model.actions.folders.CanvasFolder;
import com.synezo.evc.model.actions.folders.Folder;
import com.synezo.evc.model.actions.folders.RootFolder;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;

class FolderEditPartFactory implements EditPartFactory {

	final PaletteView owner;

	FolderEditPartFactory(PaletteView paletteview) {
		super();
		this.owner = paletteview;
	}

	public EditPart createEditPart(EditPart parent, Object model) {
		EditPart part = null;
		// The checks run in this order, so a model matching several types gets the first matching
		// part, and any other model returns null.
		if (model instanceof RootFolder) {
			part = new FolderPaletteRenderer(model);
		} else if (model instanceof Folder) {
			part = new FolderIcons(model);
		} else if (model instanceof CanvasFolder) {
			part = new ScreenFolderEditPart(model);
		}
		return part;
	}
}
