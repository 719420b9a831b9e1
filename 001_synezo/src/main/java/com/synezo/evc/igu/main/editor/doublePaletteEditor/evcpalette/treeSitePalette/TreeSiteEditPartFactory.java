package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette;

import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.folderPalette.FolderIcons;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.folderPalette.FolderPaletteRenderer;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.folderPalette.ScreenFolderEditPart;
import com.synezo.evc.model.actions.folders.CanvasFolder;
import com.synezo.evc.model.actions.folders.Folder;
import com.synezo.evc.model.actions.folders.RootFolder;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;

/**
 * Edit parts of the site outline: the root folder, the folders and the screens.
 */
class TreeSiteEditPartFactory implements EditPartFactory {
	final TreeSiteOutlinePage page;

	TreeSiteEditPartFactory(TreeSiteOutlinePage page) {
		this.page = page;
	}

	public EditPart createEditPart(EditPart context, Object model) {
		if (model instanceof RootFolder) {
			return new FolderPaletteRenderer(model);
		} else if (model instanceof Folder) {
			return new FolderIcons(model);
		} else if (model instanceof CanvasFolder) {
			return new ScreenFolderEditPart(model);
		}
		return null;
	}
}
