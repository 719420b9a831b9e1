/*
 * Groups BasePalettes as tabs of a CTabFolder inside a container with a one-pixel frame, owned by
 * a PaletteContainer2. The palettes list holds every member, while isVisible2 decides which of
 * them get tabs. expanded tracks whether the owner shows the folder, through setPaletteVisible.
 * The first attach with a parent builds the widgets, and until then the show, hide and layout
 * steps skip all widget work. The folder is both a drag source and a drop target: drops merge
 * palettes into it, floatPalette moves a source into a new FloatingPanel, and losing the last
 * palette removes and disposes the folder.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes;

import com.synezo.evc.igu.main.editor.IEVCEditor;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.draw2d.TextUtilities;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.ui.parts.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.folderPalette.FolderPaletteRenderer;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.folderPalette.PalettePopup;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.dnd.DndSource;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.dnd.DragItemType;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.dnd.DragManager;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.dnd.DropTarget2;

/**
 * A PaletteFolder represents a container of several palettes.
 */
public class PaletteFolder implements DndSource {

	/**
	 * getEditor goes through the owner, and createControl needs the editor for its DragManager, so
	 * the owner must be set before controls are built.
	 */
	private PaletteContainer2 owner;
	/**
	 * Every member in insertion order, hidden ones included. getPalettes returns this live list,
	 * so a caller that removes palettes while iterating must copy it first, as dropOnTabFolder
	 * does.
	 */
	private List<BasePalette> palettes = new ArrayList<BasePalette>();
	private String id;
	/**
	 * expand and collapse notify the owner only when this flag actually changes.
	 */
	private boolean expanded = true;
	
	protected Composite container;
	protected CTabFolder tabFolder;
	/**
	 * Spare shell made on the first attach. attach with a null parent moves the container here
	 * while it belongs to no panel.
	 */
	private Shell parentShell;
	private DragManager dragSource;
	private DropTarget2 dropTarget;
	private Image dragImage;
	/**
	 * Only one content area exists at a time; createContentArea disposes the previous one.
	 */
	private Composite contentArea;
	
	
	public PaletteFolder() {
		id = UUID.randomUUID().toString();
	}
	
	@Override
	public DragItemType getDndType() {
		return DragItemType.FOLDER;
	}
	
	protected PaletteContainer2 getOwner() {
		return owner;
	}

	protected void setOwner(PaletteContainer2 owner) {
		this.owner = owner;
	}

	public String getId() {
		return id;
	}
	
	public boolean isExpanded() {
		return expanded;
	}

	protected IEVCEditor getEditor() {
		return getOwner().getEditor();
	}

	public List<BasePalette> getPalettes() {
		return palettes;
	}

	public void addPalette(BasePalette p) {
		// A palette already in the folder is ignored; a new one gets its owner set before
		// showPalette attaches its tab.
		if (!palettes.contains(p)) {
			palettes.add(p);
			p.setOwner(this);
			if (p.isVisible2()) {
				showPalette(p);
			}
			if (!getVisiblePalettes().isEmpty()) {
				expand();
			}
			layoutContainer();
		}
	}

	public void removePalette(BasePalette p) {
		if (palettes.contains(p)) {
			// The tab is detached before the owner is cleared and the palette leaves the list.
			if (p.isVisible2()) {
				hidePalette(p);
			}
			p.setOwner((PaletteFolder) null);
			palettes.remove(p);
			// Losing the last palette removes the folder from its owner and disposes it, so the
			// folder must not be used afterwards. A folder left with only hidden palettes
			// collapses instead.
			if (palettes.isEmpty()) {
				getOwner().removePalette(this);
				dispose();
			} else if (getVisiblePalettes().isEmpty()) {
				collapse();
			} else {
				layoutContainer();
			}
		}
	}

	public BasePalette getActivePalette() {
		// Matches the selected tab item against each visible palette's tab. Failing that, the
		// selection's index in the tab folder is used as an index into the visible list, which
		// assumes the tabs are in that order. No selection gives null.
		CTabItem activeItem = getTabFolder().getSelection();
		for (BasePalette item : getVisiblePalettes()) {
			if (activeItem == item.getTabItem()) {
				return item;
			}
		}
		if (getTabFolder().getSelection() != null) {
			int activeIndex = getTabFolder().indexOf(getTabFolder().getSelection());
			return getVisiblePalettes().get(activeIndex);
		} else {
			return null;
		}

	}
	
	protected List<BasePalette> getVisiblePalettes() {
		List<BasePalette> list = new ArrayList<>();
		for (BasePalette p : palettes) {
			if (p.isVisible2()) {
				list.add(p);
			}
		}
		return list;
	}

	public List<EditPartViewer> getAllViewers() {
		ArrayList<EditPartViewer> editPartViewers = new ArrayList<EditPartViewer>();
		for (BasePalette p : getPalettes()) {
			// Collects getViewers from every palette, hidden ones included; getVisibleViewers
			// below uses getAllViewers from the visible palettes only.
			editPartViewers.addAll(p.getViewers());
		}
		return editPartViewers;
	}
	
	public List<EditPartViewer> getVisibleViewers() {
		ArrayList<EditPartViewer> editPartViewers = new ArrayList<EditPartViewer>();
		for (BasePalette p : getVisiblePalettes()) {
			editPartViewers.addAll(p.getAllViewers());
		}
		return editPartViewers;
	}

	protected void expand() {
		if (!expanded) {
			expanded = true;
			if (owner != null) {
				owner.setPaletteVisible(true, this);
			}
		}
	}

	protected void collapse() {
		if (expanded) {
			expanded = false;
			if (owner != null) {
				owner.setPaletteVisible(false, this);
			}
		}
	}

	protected void notifyPalettes(String reason) {
		for (BasePalette p : palettes) {
			p.requestRefresh(reason);
		}
	}
	
	public Composite getContainer() {
		return container;
	}

	public CTabFolder getTabFolder() {
		return tabFolder;
	}

	public DragManager getDragSource() {
		return dragSource;
	}

	public DropTarget2 getDropTarget() {
		return dropTarget;
	}

	public void createControl(Composite parent) {
		container = new Composite(parent, SWT.NONE);
		container.setBackground(ColorPalette.BACKGROUND_COLOR_DROP);
		GridLayout layout = new GridLayout();
		// A one-pixel margin lets the drop-colored container show as a frame around the tab
		// folder.
		layout.marginWidth = 1;
		layout.marginHeight = 1;
		layout.verticalSpacing = 0;
		container.setLayout(layout);
		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		
		tabFolder = new CTabFolder(container, SWT.NONE);
		tabFolder.setBorderVisible(false);
		tabFolder.setBackground(ColorPalette.BACKGROUND_COLOR_DROP);
		tabFolder.setSelectionBackground(ColorPalette.BACKGROUND_COLOR);
		tabFolder.setSelectionForeground(ColorPalette.SELECTION_FOREGROUND_COLOR);
		tabFolder.setForeground(ColorPalette.FOREGROUND_COLOR);
		tabFolder.setSimple(true);
		tabFolder.setTabHeight(20);
		tabFolder.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		tabFolder.addSelectionListener(new FloatingTabSelectionListener(this));
		tabFolder.addMouseListener(new TabFolderMouseListener(this));
		// The whole tab folder acts as the drag handle for this folder, and PaletteDragTracker
		// listens to the drag.
		dragSource = new DragManager(tabFolder, this, getEditor());
		dragSource.addDragListener(new PaletteDragTracker(this));
		List<DragItemType> dropTypes = new ArrayList<DragItemType>();
		dropTypes.add(DragItemType.PALETTE);
		dropTypes.add(DragItemType.FOLDER);
		dropTypes.add(DragItemType.FLOATING_PANEL);
		dropTarget = new PaletteDropTarget(this, tabFolder, dropTypes);
		dropTarget.addDropListener(new PaletteDropFeedbackHandler(this));
	}
	
	public boolean isCursorOnTab() {
		Point point = Display.getCurrent().getCursorLocation();
		// Only y is tested, strictly between the folder's top and its top plus the tab height.
		// With the folder at display y 100 and a tab height of 20, y from 101 to 119 counts.
		if (point.y > tabFolder.toDisplay(0, 0).y && point.y < tabFolder.toDisplay(0, tabFolder.getTabHeight()).y) {
			return true;
		}
		return false;
	}

	public boolean isCursorNearTabs() {
		Point point = Display.getCurrent().getCursorLocation();
		// The band is the lowest 50 px of the tab folder: for a folder at display y 100 with
		// height 300 it runs from 350 to 400, both ends excluded. A negative top is clamped to 0.
		int top = tabFolder.toDisplay(0, tabFolder.getSize().y - 50).y;
		if (top < 0) {
			top = 0;
		}
		if (point.y > top && point.y < tabFolder.toDisplay(0, tabFolder.getSize().y).y) {
			return true;
		}
		return false;
	}
	
	protected Composite createContentArea() {
		disposeContentArea();
		contentArea = new Composite(tabFolder, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		contentArea.setLayout(layout);
		contentArea.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		contentArea.setBackground(ColorPalette.BACKGROUND_COLOR_DROP);
		return contentArea;
	}
	
	private void disposeContentArea() {
		if (contentArea != null && !contentArea.isDisposed()) {
			contentArea.dispose();
		}
		contentArea = null;
	}
	
	private Shell createShell() {
		Shell shell = new Shell(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell());
		shell.setLayout(new GridLayout());
		return shell;
	}
	
	protected void layoutContainer() {
		if (container != null) {
			container.layout();
		}
	}
	
	protected void showPalette(BasePalette p) {
		// Before createControl there is no tab folder, so nothing is attached or selected.
		if (container != null) {
			p.attachToFolder(tabFolder);
			getTabFolder().setSelection(p.getTabItem());
			p.refreshPropertyTab();
		}
	}
	
	protected void hidePalette(BasePalette p) {
		if (container != null) {
			p.attachToFolder((CTabFolder) null);
		}
	}
	
	public void attach(Composite parent, int index) {
		// A null parent parks the container in the spare shell with default layout data. A
		// non-null parent either reparents the existing container or, on the first call, builds
		// the controls and the spare shell.
		if (parent == null) {
			if (container != null) {
				/* Attach to Shell */
				container.setParent(parentShell);
				container.setLayoutData(new GridData());
			}
		} else {
			if (container != null) {
				/* Attach to Parent */
				container.setParent(parent);
				for (EditPartViewer viewer : getAllViewers()) {
					if (viewer.getControl() instanceof FigureCanvas) {
						viewer.setEditDomain(viewer.getEditDomain()); // new dispatcher, known to the viewer too
					} else if (viewer instanceof TreeViewer) {
						// The FolderPaletteRenderer children of tree viewers get a new popup on
						// the container's current shell, since reparenting may have changed that
						// shell.
						for (Object o : viewer.getRootEditPart().getChildren()) {
							if (o instanceof FolderPaletteRenderer) {
								((FolderPaletteRenderer) o).setPalettePopup(new PalettePopup(container.getShell()));
							}
						}
					}
				}
			} else {
				/* Create content for the first time */
				createControl(parent);
				parentShell = createShell();
			}
			if (ColorPalette.MOVE_ABOVE_ALL) {
				/* Move above document if exists */
				if (index < parent.getChildren().length) {
					Control doc = parent.getChildren()[index];
					container.moveAbove(doc);
				}
			} else if (ColorPalette.MOVE_ABOVE_EXCEPT_LAST) {
				/* Move above document if exists */
				if (index < parent.getChildren().length - 1) {
					Control doc = parent.getChildren()[index];
					container.moveAbove(doc);
				}
			}
		}
	}
	
	protected void setPaletteVisible(boolean visible, BasePalette p) {
		if (visible) {
			showPalette(p);
			// When the first palette becomes visible, the folder re-expands and rebuilds its tabs.
			if (getVisiblePalettes().size() == 1) {
				expand();
				relayoutPalettes();
			}
			p.selectTab();
		} else {
			hidePalette(p);
			if (getVisiblePalettes().isEmpty()) {
				collapse();
			}
		}
	}
	
	private void relayoutPalettes() {
		List<BasePalette> paletteList = getVisiblePalettes();
		// All tabs are disposed before any are re-added, so the new tabs follow the order of the
		// palettes list.
		for (BasePalette p : paletteList) {
			p.disposeTab();
		}
		for (BasePalette p : paletteList) {
			p.addToFolder(tabFolder);
		}
	}
	
	public void onDragStart(DndSource source) {
		disposeDragImage();
		// A dragged palette gets a drawn image the width of the folder and the height of a tab. It
		// is filled with the folder background, then a selection-colored block as wide as the tab
		// text plus 10 px, with the text at (5, 2). Other sources get a copy of the folder's
		// current tab strip.
		if (source.getDndType() == DragItemType.PALETTE) {
			dragImage = new Image(tabFolder.getDisplay(), tabFolder.getSize().x, tabFolder.getTabHeight());
			GC gc = new GC(dragImage);
			gc.setBackground(tabFolder.getBackground());
			gc.fillRectangle(0, 0, dragImage.getImageData().width, dragImage.getImageData().height);
			gc.setBackground(tabFolder.getSelectionBackground());
			String tabText = ((BasePalette) source).getTabText();
			gc.fillRectangle(0, 0, TextUtilities.INSTANCE.getTextExtents(tabText, tabFolder.getFont()).width  + 10, dragImage.getImageData().height);
			gc.setForeground(tabFolder.getSelectionForeground());
			gc.drawText(tabText, 5, 2);
			gc.dispose();
		} else {
			GC gc = new GC(tabFolder);
			dragImage = new Image(tabFolder.getDisplay(), tabFolder.getSize().x, tabFolder.getTabHeight());
			gc.copyArea(dragImage, 0, 0);
			gc.dispose();
		}
		dragSource.setFeedbackImage(dragImage);
	}
	
	private void floatPalette(DndSource source, Point point) {
		boolean palette = source.getDndType() == DragItemType.PALETTE;
		FloatingPanel panel = getEditor().getPaletteManager().getFloatingPanelManager().createFloatingPanel(palette);
		panel.restoreLayout();
		Point size = tabFolder.getSize();
		// The panel is 4 px wider and 17 px taller than this folder and sits 13 px above the
		// point. A 200×300 folder dropped at (500, 400) gives a 204×317 panel at (500, 387).
		panel.setSize(size.x + 4, size.y + 13 + 4);
		panel.setLocation(point.x, point.y - 13);
		panel.openShell();
		if (palette) {
			BasePalette p = (BasePalette) source;
			p.getOwner().removePalette(p);
			// A single palette goes into the panel's first folder; a whole folder is added to the
			// panel as it is.
			panel.getPalettes().get(0).addPalette(p);
		} else {
			PaletteFolder fold = (PaletteFolder) source;
			fold.getOwner().removePalette(fold);
			panel.addPalette(fold);
		}
		ColorPalette.LOG.info("New floating panel: " + source.getName());
	}

	private void dropOnTabFolder(DndSource source) {
		ColorPalette.LOG.info("Dropped on TabFolder: " + source.getName());
		if (source.getDndType() == DragItemType.PALETTE) {
			BasePalette basePalette = (BasePalette) source;
			// A palette already in this folder stays where it is; a palette from another folder
			// leaves that folder first.
			if (basePalette.getOwner() == this) {
				basePalette.getOwner().getPalettes().size();
			} else {
				basePalette.getOwner().removePalette(basePalette);
				addPalette(basePalette);
			}
		} else if (source.getDndType() == DragItemType.FOLDER) {
			PaletteFolder fold = (PaletteFolder) source;
			// A folder dropped on itself changes nothing. Otherwise its list is copied, because
			// removePalette changes the list and the last removal disposes the source folder.
			if (fold != this) {
				List<BasePalette> paletteList = new ArrayList<BasePalette>();
				paletteList.addAll(fold.getPalettes());
				for (BasePalette basePalette : paletteList) {
					fold.removePalette(basePalette);
					addPalette(basePalette);
				}
			}
		} else if (source.getDndType() == DragItemType.FLOATING_PANEL) {
			FloatingPanel panel = (FloatingPanel) source;
			// The panel is made opaque and its first folder is emptied into this one.
			panel.setDragAlpha(true);
			PaletteFolder fold = panel.getPalettes().get(0);
			List<BasePalette> paletteList = new ArrayList<BasePalette>();
			paletteList.addAll(fold.getPalettes());
			for (BasePalette basePalette : paletteList) {
				fold.removePalette(basePalette);
				addPalette(basePalette);
			}
		}
	}

	private void disposeDragImage() {
		if (dragImage != null && !dragImage.isDisposed()) {
			dragImage.dispose();
		}
	}
	
	public void dispose() {
		// createControl must have run first, since the drop target and the container come from it.
		// The palettes are disposed before the tab folder that holds their tabs, and the container
		// goes last.
		dropTarget.clearDropData();
		for (BasePalette p : palettes) {
			p.disposeAll();
		}
		if (tabFolder != null && !tabFolder.isDisposed()) {
			tabFolder.dispose();
		}
		disposeDragImage();
		container.dispose();
	}
	
	@Override
	public String getName() {
		String s = "PaletteFolder: ";
		for (BasePalette f : getVisiblePalettes()) {
			// Lists each visible palette's id followed by a comma, for the log messages.
			s += f.getPaletteId() + ",";
		}
		return s;
	}

	/**
	 * These static methods let other classes in this package reach the private drop and float
	 * handlers.
	 */
	static void dropOn(PaletteFolder folder, DndSource source) {
		folder.dropOnTabFolder(source);
	}

	static void floatPalette(PaletteFolder folder, DndSource source, Point point) {
		folder.floatPalette(source, point);
	}

}
