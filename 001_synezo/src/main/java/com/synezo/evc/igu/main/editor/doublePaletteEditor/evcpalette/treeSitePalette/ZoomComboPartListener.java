/*
 * Listens to workbench part events so that a zoom combo follows one editor. Activating that editor
 * gives the contributor the editor's ZoomManager adapter, and closing it clears the manager.
 * Events for other parts and other event kinds are ignored.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette;

import org.eclipse.gef.editparts.ZoomManager;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Gives the zoom combo the zoom manager of its editor when the editor is activated.
 */
class ZoomComboPartListener implements IPartListener {
	final ZoomComboContributor contributor;

	ZoomComboPartListener(ZoomComboContributor contributor) {
		this.contributor = contributor;
	}

	public void partActivated(IWorkbenchPart part) {
		// The part is compared by identity with the contributor's own editor, so activating any
		// other editor changes nothing.
		if (part == ZoomComboContributor.getEditorPart(contributor)) {
			contributor.setZoomManager((ZoomManager) part.getAdapter(ZoomManager.class));
		}
	}

	public void partBroughtToTop(IWorkbenchPart part) {
	}

	public void partClosed(IWorkbenchPart part) {
		if (part == ZoomComboContributor.getEditorPart(contributor)) {
			// A null manager detaches the combo from the closed editor's zoom.
			contributor.setZoomManager(null);
		}
	}

	public void partDeactivated(IWorkbenchPart part) {
	}

	public void partOpened(IWorkbenchPart part) {
	}
}
