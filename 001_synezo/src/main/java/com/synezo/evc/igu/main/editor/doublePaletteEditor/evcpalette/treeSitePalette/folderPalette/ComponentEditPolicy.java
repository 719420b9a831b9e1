/*
 * Draws drop-target feedback for one folder row of the palette tree. While a navigation request
 * carrying objects is over the row, it paints a translucent gray band straight onto the tree
 * control across the full tree width, and erasing asks the tree to repaint that strip. A per-owner
 * editing flag kept by ScreenFolderEditPart limits painting to once until erase clears the flag,
 * so show and erase calls come in pairs. Feedback figures go to the scaled feedback layer of the
 * renderer at the viewer root.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.folderPalette;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.Request;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

import com.synezo.evc.igu.gef.generalUtilities.navigationTool.NavigationMoveTool;
import com.synezo.evc.igu.gef.generalUtilities.navigationTool.NavigationRequestImpl;

class ComponentEditPolicy extends NavigationMoveTool {
	final ScreenFolderEditPart owner;

	ComponentEditPolicy(ScreenFolderEditPart folderEditPart) {
		owner = folderEditPart;
	}

	@Override
	public void showTargetFeedback(Request request) {
		if (request instanceof NavigationRequestImpl){
			NavigationRequestImpl  nr = ((NavigationRequestImpl)request);
			
			if (nr.getObjects() != null && !nr.getObjects().isEmpty()){
				// Paint a translucent highlight over the whole row of the target item
				if( !ScreenFolderEditPart.isEditing(owner)){
					GC gc = new GC(owner.getViewer().getControl());
					// SWT alpha runs from 0 to 255, so 100 leaves the row's text visible under the
					// gray.
					gc.setAlpha(100);
					gc.setBackground(ColorConstants.gray);
					Rectangle r = ((TreeItem)owner.getWidget()).getBounds();
					// Resetting x to 0 and using the tree's width stretches the band over the
					// whole row; an item at x 40 and width 80 in a 300 wide tree gives a band from
					// 0 to 300.
					r.x = 0;
					int treeWidth = ((TreeItem)owner.getWidget()).getParent().getBounds().width;
					r.width = treeWidth;
					gc.fillRectangle(r);
					gc.dispose();
				}				
				// Set even when nothing was painted, so repeated hover calls over the same row
				// don't stack more translucent layers.
				ScreenFolderEditPart.setEditing(owner, true);
			}
		}
	}
	
	@Override
	protected IFigure getFeedbackLayer(){
		// The root's first child must be a FolderPaletteRenderer, otherwise the cast throws
		// ClassCastException.
		return ((FolderPaletteRenderer)owner.getRoot().getChildren().get(0)).getScaledFeedbackLayer();
	}

	@Override
	public void eraseTargetFeedback(Request request) {
		// Redrawing only the row strip, without redrawing children, repaints the area painted
		// directly by the GC and so wipes the band.
		ScreenFolderEditPart.setEditing(owner, false);
		Rectangle bounds = ((TreeItem)owner.getWidget()).getBounds();
		((Tree)owner.getViewer().getControl()).redraw(0, bounds.y, ((TreeItem)owner.getWidget()).getParent().getBounds().width, bounds.height, false);
	}
}
