/*
 * Page viewer for dialogs, with zoom from a scalable root part and parts made by the canvas
 * factory.
 */
package com.synezo.evc.igu.gef.generalUtilities.viewer;

import com.synezo.evc.igu.gef.editPartFactories.CanvasEditPartFactory;

import org.eclipse.gef.editparts.ScalableRootEditPart;
import org.eclipse.ui.IEditorPart;

/**
 * Zoomable viewer of the pages of a project in a dialog, with its own edit domain.
 */
public class PageGraphicalViewer extends EditorViewer {

	public PageGraphicalViewer(IEditorPart editor, ViewerDisplayMode mode) {
		// MAIN is turned into MAP so the superclass always creates a separate edit domain for this
		// viewer.
		super(editor, mode == ViewerMode.MAIN ? ViewerMode.MAP : mode);
		setRootEditPart(new ScalableRootEditPart());
		setEditPartFactory(new CanvasEditPartFactory());
	}
}
