/*
 * The root branch of the screens tree: it always lays its children side by side and adds spacing
 * controls that resize the whole tree.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeview;

/**
 * Top branch of the screens tree (the starting screen).
 */
public class PaletteTreeFigure extends TreeBranchFigure {

	public PaletteTreeFigure(TreeNodeFigure topNode) {
		super(topNode, HORIZONTAL);
	}

	public TreeNodeFigure getTopNode() {
		// The cast holds because the only constructor takes a TreeNodeFigure as the node.
		return (TreeNodeFigure) getNode();
	}

	/** A compressed tree uses half the spacing. */
	public void setCompressed(boolean compressed) {
		// With spacing 10, compressing gives 5 and uncompressing from 5 gives 10; each call halves
		// or doubles the current value.
		setSpacing(compressed ? spacing / 2 : spacing * 2);
	}

	/** Sets the space between sibling branches. */
	public void setMinorSpacing(int spacing) {
		setSpacing(spacing);
	}
}
