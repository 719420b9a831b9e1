/*
 * Tracks an editor's palettes: a map of palettes by id, the docked panels given at construction,
 * floating panels created at run time, and tool palettes whose list order runs from back to front.
 * Loading first restores the saved state, then puts each requested id that is not yet registered
 * into a single new floating panel. Detaching saves the state. The refresh and update passes walk
 * a copy of the tool list, so the loop is unaffected if entries leave the list during it.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor;

import com.synezo.evc.igu.main.editor.IEVCEditor;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.BasePalette;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.DockedPalettePanel;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.EditPartViewerHolder;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.FloatingPanel;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.PaletteContainer2;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.PaletteFactory;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.PaletteFolder;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.PalettePersistence;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.dnd.DropTarget2;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.eclipse.swt.SWT;

/**
 * Registro de paletas existentes en el editor.
 */
public class PaletteRegistry {
	
	/**
	 * Keyed by palette id. The first palette registered under an id is kept, and later ones with
	 * that id are ignored.
	 */
	private Hashtable<String, BasePalette> palettesByName = new Hashtable<String, BasePalette>();
	
	private List<FloatingPanel> panelPalettes = new ArrayList<>();

	private List<DockedPalettePanel> defaultPalettes = new ArrayList<>();

	private List<EditPartViewerHolder> toolPalettes = new ArrayList<>();
	
	IEVCEditor editor;
	
	public PaletteRegistry(IEVCEditor editor, List<DockedPalettePanel> palettes) {
		this.editor = editor;
		defaultPalettes.addAll(palettes);
	}
	
	/**
	 * Ids already restored by persistence are skipped, and the floating panel is created only when
	 * first needed, so no panel appears if every id is known. Ids the factory cannot build (null)
	 * are dropped. For example, ids [a, b] with a restored give one panel holding only b.
	 */
	protected void loadPalettes(List<String> ids) {
		
		PalettePersistence.getInstance().loadPalettes(this);
		
		FloatingPanel panel = null;
		for (String id : ids) {
			if (!palettesByName.containsKey(id)) {
				if (panel == null) panel = createPanel(true);
				BasePalette palette = PaletteFactory.create(editor.getEditorModel(), id);
				if (palette != null) {
					((PaletteFolder)panel.getFolders().get(0)).addPalette(palette);
					registerPalette(palette);
				}
			}
		}

	}
	
	/**
	 * Puts the new panel in both the floating list and the tool list before creating its shell.
	 * With empty set to true it gets one blank folder, which loadPalettes relies on.
	 */
	public FloatingPanel createPanel(boolean empty) {
		FloatingPanel panel = new FloatingPanel(editor);
		panelPalettes.add(panel);
		addToolPalette(panel);
		panel.createShell(SWT.NONE);
		if (empty) panel.addFolder(new PaletteFolder());

		return panel;
	}

	/**
	 * Panels that are not registered are ignored, so a second call for the same panel does
	 * nothing.
	 */
	public void removePanel(FloatingPanel panel) {
		if (panelPalettes.contains(panel)) {
			panel.dispose();			
			panelPalettes.remove(panel);
			removeToolPalette(panel);
		}
	}
	
	public void registerPalette(BasePalette palette) {

		if (!palettesByName.containsKey(palette.getPaletteId())) {
			palettesByName.put(palette.getPaletteId(), palette);
		}
	}
	
	public void unregisterPalette(BasePalette palette) {
		if (palettesByName.containsKey(palette.getPaletteId())) {
			palettesByName.remove(palette.getPaletteId());
		}
	}

	public void addToolPalette(EditPartViewerHolder panel) {
		if (!toolPalettes.contains(panel)) toolPalettes.add(panel);
	}

	public void removeToolPalette(EditPartViewerHolder panel) {
		if (toolPalettes.contains(panel)) toolPalettes.remove(panel);
	}

	public BasePalette getPalette(String id) {
		return palettesByName.get(id);
	}
	
	/**
	 * Matches on the container's palette name, not on folder ids. Docked panels are checked first,
	 * so they win when a floating panel has the same name.
	 */
	public PaletteContainer2 findPalette(String id) {
		for (DockedPalettePanel dd : defaultPalettes) {
			if (dd.getPaletteName().equals(id)) return dd;
		}
		for (FloatingPanel pp : panelPalettes) {
			if (pp.getPaletteName().equals(id)) return pp;
		}
		
		return null;
	}
	
	/**
	 * Returns the first folder with that id across all containers, docked before floating, or null
	 * if none matches.
	 */
	public PaletteFolder findEntry(String id) {
		for (PaletteContainer2 pc : getAllPalettes()) {
			for (PaletteFolder pf : pc.getFolders()) {
				if (pf.getId().equals(id)) return pf;
			}
		}
		return null;
	}
	
	public List<EditPartViewerHolder> getToolPalettes() {
		return toolPalettes;
	}
	
	/**
	 * Returns a new list, so callers can change it without touching the registry's map.
	 */
	public List<BasePalette> getPalettes() {
		return new ArrayList<BasePalette>(palettesByName.values());
	}
	
	/**
	 * Moving the panel to the end of the list marks it as frontmost. A panel not yet in the list
	 * is simply appended.
	 */
	public void bringPanelToFront(FloatingPanel panel) {
		
		panelPalettes.remove(panel);
		panelPalettes.add(panel);
	}

	public void bringToolToFront(EditPartViewerHolder palette) {
		
		toolPalettes.remove(palette);
		toolPalettes.add(palette);
	}

	public List<FloatingPanel> getPanelPalettes() {
		return panelPalettes;
	}

	public List<DockedPalettePanel> getDefaultPalettes() {
		return defaultPalettes;
	}

	public List<PaletteContainer2> getAllPalettes() {
		List<PaletteContainer2> allPalettes = new ArrayList<>();
		allPalettes.addAll(getDefaultPalettes());
		allPalettes.addAll(getPanelPalettes());
		return allPalettes;		
	}
	
	public IEVCEditor getEditor() {
		return editor;
	}
	
	public List<DropTarget2> getItems() {
		
		List<DropTarget2> items = new ArrayList<>();
		for (PaletteContainer2 palette : getAllPalettes()) {
			items.addAll(palette.getDropTargets());
		}
		return items;
	}
	
	public void refreshToolPalettes() {

		List<EditPartViewerHolder> vh = new ArrayList<>();
		vh.addAll(toolPalettes);
		 
		for (EditPartViewerHolder palette : vh) {
			palette.dispose2();
		}
	}

	public void updateToolPalettes() {

		List<EditPartViewerHolder> vh = new ArrayList<>();
		vh.addAll(toolPalettes);
		 
		for (EditPartViewerHolder palette : vh) {
			palette.refresh();
		}
	}

	
	public void detach() {
		
		PalettePersistence.getInstance().savePalettes(this);
	}
	
	public void redrawPalettes() {
		
		// Redraw stays off while every palette is removed from its owner and shown again. Layout,
		// viewer refresh and relayout all run before redraw is turned back on, so the changes
		// between them are not painted.
		getEditor().getEditorComposite().setRedraw(false);

		for (BasePalette clonePalette : getPalettes()) {
			clonePalette.getOwner().removePalette(clonePalette);
			clonePalette.show();
		}

		getEditor().getEditorComposite().layoutPalettes(false);
		getEditor().getEditorComposite().getViewerArea().refresh();
		getEditor().getEditorComposite().relayout();

		getEditor().getEditorComposite().setRedraw(true);
		getEditor().getEditorComposite().redraw();
	}
	
}
