/*
 * Adds to a graphical editor part a field for the composite that holds the viewer and the docked
 * palettes, several getters that all return that field, and two ways to collect edit part viewers:
 * from the palettes currently shown, or from the main viewer plus every registered palette.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor;

import com.synezo.evc.igu.main.editor.IEVCEditor;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.BasePalette;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.PaletteContainer2;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.gef.EditPartViewer;
import org.eclipse.swt.widgets.Control;

/**
 * Graphical editor part whose content is a {@link DoublePaletteComposite2}: the viewer composite
 * between the docked palettes. Subclasses create that composite and the viewer.
 */
public abstract class DoublePaletteEditorPart extends GraphicalEditorPart implements IEVCEditor {

	/**
	 * Set by subclasses when they create the composite; every getter below returns it, and returns
	 * null before then.
	 */
	protected DoublePaletteComposite2 palettes;

	public DoublePaletteComposite2 getPalettes() {
		return palettes;
	}

	/** The composite holding the viewer, the palettes and their bars. */
	public DoublePaletteComposite2 getMainComposite() {
		return palettes;
	}

	public DoublePaletteComposite2 getMainWindow() {
		return palettes;
	}

	public DoublePaletteComposite2 getDoublePaletteComposite() {
		return palettes;
	}

	public Control getEditorControl() {
		return palettes;
	}

	/** Viewers of the palettes currently open, in every panel. */
	public List<EditPartViewer> getViewers() {
		List<EditPartViewer> viewers = new ArrayList<EditPartViewer>();
		// Gathers only what getVisibleEditParts reports for each container that the registry
		// lists.
		for (PaletteContainer2 panel : palettes.getRegistry().getAllPalettes()) {
			viewers.addAll(panel.getVisibleEditParts());
		}
		return viewers;
	}

	/** The main viewer and the viewers of every palette. */
	public List<EditPartViewer> getAllViewers() {
		List<EditPartViewer> viewers = new ArrayList<EditPartViewer>();
		// The main viewer always comes first, followed by the viewers of every registered palette;
		// both methods return a new list on each call.
		viewers.add(getViewer());
		for (BasePalette palette : palettes.getPalettes()) {
			viewers.addAll(palette.getAllViewers());
		}
		return viewers;
	}
}
