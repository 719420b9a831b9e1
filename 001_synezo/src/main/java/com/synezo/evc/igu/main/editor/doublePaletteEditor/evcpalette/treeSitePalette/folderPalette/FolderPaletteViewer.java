/*
 * Tree viewer for the folder palette. It registers a FolderDragSourceListener when constructed,
 * and when its control is created it wires the tree to the side panel of its PaletteView. Expand
 * and collapse, painting and vertical scrolling all reach listeners that also hold the side panel,
 * and key events go through KeyEventSuppressor. setPaletteView must be called before
 * createControl, because createControl reads the side panel; PaletteView's constructor makes that
 * call.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.folderPalette;

import com.synezo.evc.igu.main.editor.outline.OutlineTreeViewer;

import org.eclipse.jface.util.TransferDragSourceListener;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Tree;

public class FolderPaletteViewer extends OutlineTreeViewer {

	PaletteView paletteView;
	
	public FolderPaletteViewer(){
		addDragSourceListener((TransferDragSourceListener)new FolderDragSourceListener(this));
	}
	
	public PaletteView getPaletteView() {
		return paletteView;
	}

	public void setPaletteView(PaletteView paletteView) {
		this.paletteView = paletteView;
	}

	public FolderPalettePanel getPalettePanel() {
		// Returns null when the view is a plain PaletteView or was never set.
		return paletteView instanceof FolderPalettePanel ? (FolderPalettePanel) paletteView : null;
	}

	@Override
	public Control createControl(Composite parent) {
		final Tree tree = (Tree)super.createControl(parent);
		Composite sidePanel = getPaletteView().getSidePanel();
		
		tree.addTreeListener(new TreeRedrawListener(this, sidePanel));

		// Keeps the side panel in sync when the tree is painted or scrolled
		TopItemListener viewportListener = new TopItemListener(this, tree, sidePanel);
		tree.addKeyListener(new KeyEventSuppressor(this));
		tree.addListener(SWT.Paint, viewportListener);	
		// The tree may have no vertical bar, and then only painting updates the listener.
		if (tree.getVerticalBar() != null) {
			tree.getVerticalBar().addListener(SWT.Selection, viewportListener);			
		}
		
		return tree;
	}
}
