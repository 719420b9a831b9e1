/*
 * Lays out the editor as a three-column grid, with the left dock, viewer composite and right dock
 * on top and the bottom dock spanning beneath. It hands every palette operation to a
 * PaletteRegistry built over those docks. loadPalettes restores the saved layout, or docks
 * everything when no layout file exists, then shows non-empty docks and floats the viewer again if
 * needed. resetWorkspace deletes that file and runs the same docking path. Many getters return
 * this composite itself, so callers written for separate managers all work against one object.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.igu.main.editor.EditorViewerComposite;
import com.synezo.evc.igu.main.editor.LayoutEditor;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.BasePalette;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.BottomPalettePanel;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.DockedPalettePanel;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.FloatingPanel;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.LeftPalettePanel;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.PaletteFolder;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.RightPalettePanel;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.dnd.DropTarget2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * The editor's area: the docked palette panels (left, right, bottom) around the viewer composite,
 * and the registry of all palettes. The callers reach it under several names (palette manager,
 * drag-and-drop registry, floating panel manager, palette area, editor window, side panel,
 * workspace manager, viewer holder, palette dock); they all end here.
 */
public class DoublePaletteComposite2 extends Composite {

	/** Palettes every user interface editor offers, in creation order. */
	static final List<String> PALETTE_IDS = Arrays.asList("WidgetsPalette", "MyWidgetsPalette",
			"PropertiesPalette", "ScreensPalette", "OutlinePalette");

	private final LayoutEditor editor;
	private final PaletteRegistry registry;
	private final DoublePaletteComposite viewerComposite;
	/**
	 * Index 0 is the left dock, 1 the right and 2 the bottom; dockFloatingPanels and its size
	 * settings depend on this order.
	 */
	private final List<DockedPalettePanel> docked = new ArrayList<DockedPalettePanel>();

	public DoublePaletteComposite2(Composite parent, int style, LayoutEditor editor) {
		super(parent, style);
		this.editor = editor;
		GridLayout layout = new GridLayout(3, false);
		layout.marginWidth = layout.marginHeight = layout.horizontalSpacing = layout.verticalSpacing = 0;
		setLayout(layout);
		setBackground(ColorPalette.PANEL_BACKGROUND);

		docked.add(new LeftPalettePanel(SWT.LEFT, editor));
		docked.get(0).createControl(this, SWT.NONE);
		// Side docks fill the height but keep their own width; only the viewer takes spare space
		// in both directions.
		docked.get(0).getContainer().setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, true));

		viewerComposite = new DoublePaletteComposite(this, SWT.NONE, editor);
		viewerComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		docked.add(new RightPalettePanel(SWT.RIGHT, editor));
		docked.get(1).createControl(this, SWT.NONE);
		docked.get(1).getContainer().setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, true));

		docked.add(new BottomPalettePanel(SWT.BOTTOM, editor));
		docked.get(2).createControl(this, SWT.NONE);
		// Spans all three columns and takes spare width only.
		docked.get(2).getContainer().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 3, 1));

		// Created only after all three docks exist, because it receives the list.
		registry = new PaletteRegistry(editor, docked);
		// Saved while the widgets still exist; floating panels live in their own shells.
		addDisposeListener(e -> {
			registry.detach();
			// Iterates over a copy, so panels that leave the registry's list during the loop do
			// not disturb it.
			for (FloatingPanel panel : new ArrayList<FloatingPanel>(registry.getPanelPalettes())) {
				registry.removePanel(panel);
			}
		});
	}

	/**
	 * Restores the saved palette layout, creates the palettes it lacks and puts the viewer
	 * composite back in its floating shell when it was saved floating.
	 */
	public void loadPalettes() {
		// Tested before the registry loads, so the decision below depends on the file as it was
		// found.
		boolean saved = prefsFile().exists();
		registry.loadPalettes(PALETTE_IDS);
		// Without a saved layout the palettes start docked, as after a workspace reset
		if (!saved) {
			dockFloatingPanels();
		}
		layoutPalettes(true);
		// A viewer saved as floating also needs a float location; without one it is set inactive
		// and stays docked.
		if (viewerComposite.isActive() && viewerComposite.getFloatLocation() != null) {
			viewerComposite.popOut();
		} else {
			viewerComposite.setActive(false);
		}
	}

	/** Shows the docked panels holding palettes and restores the layout of every panel. */
	public void layoutPalettes(boolean restore) {
		for (DockedPalettePanel panel : docked) {
			// Empty docks are not shown here, and a dock that is already visible is not hidden.
			if (!panel.getPalettes().isEmpty()) {
				panel.show();
			}
		}
		if (restore) {
			for (FloatingPanel panel : registry.getPanelPalettes()) {
				panel.restoreLayout();
				// a floating panel starts hidden: restored, its shell is shown again
				panel.show();
			}
			for (DockedPalettePanel panel : docked) {
				panel.restoreLayout();
			}
		}
		// layout(true, true) discards the cached sizes of all descendants, so docks shown or
		// restored above take effect.
		relayout();
	}

	public void relayout() {
		layout(true, true);
	}

	public LayoutEditor getEditor() {
		return editor;
	}

	public PaletteRegistry getRegistry() {
		return registry;
	}

	public DoublePaletteComposite getViewerComposite() {
		return viewerComposite;
	}

	public EditorViewerComposite getViewerArea() {
		// getViewerArea and getComposite return the same viewer composite, typed as
		// EditorViewerComposite.
		return viewerComposite;
	}

	public EditorViewerComposite getComposite() {
		return viewerComposite;
	}

	// ---- palette manager

	public DoublePaletteComposite2 getPaletteManager() {
		return this;
	}

	public BasePalette getPalette(String id) {
		return registry.getPalette(id);
	}

	public List<BasePalette> getPalettes() {
		return registry.getPalettes();
	}

	public List<FloatingPanel> getFloatingPanels() {
		return registry.getPanelPalettes();
	}

	public DoublePaletteComposite2 getPaletteArea() {
		return this;
	}

	/** Floating viewer composites are tracked as tool palettes, the active one last. */
	public void addFloating(EditorViewerComposite composite) {
		registry.addToolPalette(composite);
	}

	public void removeFloating(EditorViewerComposite composite) {
		registry.removeToolPalette(composite);
	}

	public void activateFloating(EditorViewerComposite composite) {
		registry.bringToolToFront(composite);
	}

	// ---- drag and drop registry

	public DoublePaletteComposite2 getDndRegistry() {
		return this;
	}

	/** Drop targets of all panels; the drag manager tests them from the last one back. */
	public List<DropTarget2> getDropTargets() {
		return registry.getItems();
	}

	/** Adding a panel again puts its drop targets last, so they win over the others. */
	public void addListener(FloatingPanel panel) {
		// Removing first keeps the panel in the list only once; a panel not registered yet is
		// simply appended.
		registry.getPanelPalettes().remove(panel);
		registry.getPanelPalettes().add(panel);
	}

	public void removeListener(FloatingPanel panel) {
		registry.getPanelPalettes().remove(panel);
	}

	// ---- floating panels

	public DoublePaletteComposite2 getFloatingPanelManager() {
		return this;
	}

	/** A new floating panel, with one empty folder when a single palette goes into it. */
	public FloatingPanel createFloatingPanel(boolean withFolder) {
		return registry.createPanel(withFolder);
	}

	/** Forgets a panel; the panel disposes itself. */
	public void removeFloatingPanel(FloatingPanel panel) {
		// Drops the panel from both the panel list and the tool palettes; nothing here disposes
		// it.
		registry.getPanelPalettes().remove(panel);
		registry.removeToolPalette(panel);
	}

	// ---- editor window (the viewer composite, docked or floating)

	public DoublePaletteComposite2 getEditorWindow() {
		return this;
	}

	public DoublePaletteComposite2 getPaletteDock() {
		return this;
	}

	public boolean isFloating() {
		// The viewer composite's active flag is what marks it as floating, and isDetached gives
		// the same answer.
		return viewerComposite.isActive();
	}

	public boolean isDetached() {
		return isFloating();
	}

	public void detach() {
		viewerComposite.popOut();
	}

	public void attach() {
		viewerComposite.popIn();
	}

	public void setActive(boolean active) {
		viewerComposite.setActive(active);
	}

	// ---- side panel: floating panels are hidden while the canvas is shown full screen

	public DoublePaletteComposite2 getSidePanel() {
		return this;
	}

	public void collapse() {
		registry.updateToolPalettes();
	}

	public void expand() {
		registry.refreshToolPalettes();
	}

	// ---- workspace

	public DoublePaletteComposite2 getWorkspaceManager() {
		return this;
	}

	/**
	 * Forgets the saved palette layout and puts every palette back into view: the viewer docked,
	 * the palettes docked as in a fresh user folder.
	 */
	public void resetWorkspace() {
		// Deleting the file makes a later loadPalettes take the path for a missing layout and dock
		// the palettes again.
		prefsFile().delete();
		viewerComposite.reset();
		dockFloatingPanels();
		for (BasePalette palette : registry.getPalettes()) {
			palette.show();
		}
		// Restores every panel's layout and shows the docks that now hold palettes.
		layoutPalettes(true);
	}

	/**
	 * Docks every palette, floating or docked, one folder per palette so every tab shows: screens
	 * and outline on the left, the others on the right; the docks get their first sizes.
	 */
	private void dockFloatingPanels() {
		for (String id : PALETTE_IDS) {
			BasePalette palette = registry.getPalette(id);
			// Palettes missing from the registry are skipped; the rest are moved in PALETTE_IDS
			// order.
			if (palette != null) {
				PaletteFolder single = new PaletteFolder();
				// Example: "ScreensPalette" goes into docked.get(0), the left dock, and
				// "PropertiesPalette" into docked.get(1), the right one.
				boolean left = id.equals("ScreensPalette") || id.equals("OutlinePalette");
				// The new folder is placed in its dock first; the palette then leaves its old
				// owner and goes into that folder.
				docked.get(left ? 0 : 1).addPalette(single);
				palette.getOwner().removePalette(palette);
				single.addPalette(palette);
			}
		}
		// wide enough for the whole toolbar of the Screens palette
		docked.get(0).setPanelSize(280);
		docked.get(1).setPanelSize(200);
		// The bottom dock gets a size too, even though this method puts no palette into it.
		docked.get(2).setPanelSize(200);
	}

	/** The saved palette layout, etc/palettes.prefs in the user folder. */
	private static File prefsFile() {
		try {
			// getUserDirPath is joined directly to "etc", so its result must end with a separator.
			return new File(EVCPlugin.getUserDirPath() + "etc" + File.separator + "palettes.prefs");
		} catch (IOException e) {
			ColorPalette.LOG.error(DoublePaletteComposite2.class, e);
			// If the user folder cannot be resolved, the error is logged and a palettes.prefs
			// relative to the working directory is used instead.
			return new File("palettes.prefs");
		}
	}
}
