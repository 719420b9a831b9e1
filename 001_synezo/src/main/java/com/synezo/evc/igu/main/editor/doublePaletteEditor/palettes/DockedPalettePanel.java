/*
 * Keeps a palette container docked on one side of the editor, with a thin sash strip that holds a
 * toggle button beside its content. While shown, the sash is in the layout and the content follows
 * the panel state. While hidden, only a 3-pixel placeholder remains; it accepts dropped palettes,
 * folders and floating panels, moves them in through handleDrop and then calls show. createControl
 * must run before show, hide, applyState or setSize, because they use the sash, placeholder and
 * layout data it builds. Each accepted state change in applyState updates content visibility,
 * toggle icon, tooltip and sash cursor.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.igu.main.editor.IEVCEditor;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.dnd.DndSource;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.dnd.DragItemType;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.dnd.DropTarget2;
import com.swtdesigner.ResourceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.SharedCursors;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public abstract class DockedPalettePanel extends PaletteContainer2 {

	/**
	 * Toggle images are static, so they are loaded once for the class and shared by every docked
	 * panel; selectIcons picks four of them per dock side.
	 */
	private static final Image leftButtonIcon = ResourceManager
	.a(EVCPlugin.getImageDescriptor("icons/EvcPalette icons/leftPaletteButton.gif"));

	private static final Image rightButtonIcon = ResourceManager
	.a(EVCPlugin.getImageDescriptor("icons/EvcPalette icons/rightPaletteButton.gif"));

	private static final Image upButtonIcon = ResourceManager
	.a(EVCPlugin.getImageDescriptor("icons/EvcPalette icons/upPaletteButton.gif"));

	private static final Image downButtonIcon = ResourceManager
	.a(EVCPlugin.getImageDescriptor("icons/EvcPalette icons/downPaletteButton.gif"));

	private static final Image leftHighlightIcon = ResourceManager
	.a(EVCPlugin.getImageDescriptor("icons/EvcPalette icons/leftHighlightPaletteButton.gif"));

	private static final Image rightHighlightIcon = ResourceManager
	.a(EVCPlugin.getImageDescriptor("icons/EvcPalette icons/rightHighlightPaletteButton.gif"));

	private static final Image upHighlightIcon = ResourceManager
	.a(EVCPlugin.getImageDescriptor("icons/EvcPalette icons/upHighlightPaletteButton.gif"));

	private static final Image downHighlightIcon = ResourceManager
	.a(EVCPlugin.getImageDescriptor("icons/EvcPalette icons/downHighlightPaletteButton.gif"));
	/**
	 * Supplies the showPanel and hidePanel tooltip texts for the toggle button.
	 */
	protected ResourceBundle bundle = ResourceBundle.getBundle(
			"locale.MainWindow", SXDLocale.getCurrent());

	/**
	 * Dock location of this container
	 */
	int dockSide = SWT.RIGHT;
	
	private Image expandIcon;
	private Image collapseIcon;
	private Image expandHoverIcon;
	private Image collapseHoverIcon;
	
	/**
	 * contentArea is the placeholder drop zone, shown only while the panel is hidden; sash carries
	 * the toggle button and is shown only while the panel is shown.
	 */
	Composite contentArea;
	Composite sash;
	Label sashButton;
	DropTarget2 dropZone;
	
	public DockedPalettePanel(int dockSide, IEVCEditor owner) {
		super(owner);
		
		this.dockSide = dockSide;
		
		// Default extent is 200 pixels across the dock axis: the height for top or bottom docks,
		// the width for left or right.
		if (isHorizontal()) size.y = 200;
		else size.x = 200;
	}
	
	@Override
	protected void onAllPalettesRemoved() {
		// An empty dock hides itself, leaving only the placeholder drop zone in the layout.
		hide();
	}

	@Override
	public void hide() {
		super.hide();
		
		// Both setVisible and GridData.exclude are set because GridLayout still reserves space for
		// an invisible control that is not excluded. With the margins at 0, only the placeholder
		// strip takes space.
		contentArea.setVisible(true);
		contentArea.setEnabled(true);
		((GridData) contentArea.getLayoutData()).exclude = false;
		sash.setVisible(false);
		((GridData) sash.getLayoutData()).exclude = true;
		contentComposite.setVisible(false);
		((GridData) contentComposite.getLayoutData()).exclude = true;
		((GridLayout) container.getLayout()).marginHeight = 0;
		((GridLayout) container.getLayout()).marginWidth = 0;
		
		// The parent is laid out, not just the container, so the parent can give the freed space
		// to its other children.
		container.getParent().layout();
	}
	
	@Override
	public void show() {
		super.show();
		
		contentArea.setVisible(false);
		contentArea.setEnabled(false);
		((GridData) contentArea.getLayoutData()).exclude = true;
		sash.setVisible(true);
		((GridData) sash.getLayoutData()).exclude = false;

		// Content is shown here only for PINNED_OPEN; in other states contentComposite is left
		// untouched, and applyState sets it on the next state change.
		if (savedState == PanelState.PINNED_OPEN) {
			contentComposite.setVisible(true);
			((GridData) contentComposite.getLayoutData()).exclude = false;
		}

		((GridLayout) container.getLayout()).marginHeight = 1;
		((GridLayout) container.getLayout()).marginWidth = 1;

		container.getParent().layout();
	}
	
	@Override
	public void createControl(Composite parent, int style) {
		super.createControl(parent, style);

		// Vertical docks get 3 columns so the sash and content sit side by side; horizontal docks
		// keep the superclass's column count so the parts stack.
		if (!isHorizontal()) ((GridLayout) container.getLayout()).numColumns = 3;
		((GridLayout) container.getLayout()).marginHeight = 0;
		((GridLayout) container.getLayout()).marginWidth = 0;
		// Content starts hidden and excluded until a state change shows it.
		contentComposite.setVisible(false);
		((GridData) contentComposite.getLayoutData()).exclude = true;
		
		// The sash must exist before any applyState, which sets its image, tooltip and cursor.
		createSash();
		createContentArea();
	}
	
	
	/**
	 * Convenience.
	 */
	private boolean isHorizontal() {
		if (dockSide == SWT.BOTTOM || dockSide == SWT.TOP) return true;
		return false;
	}
	
	
	/**
	 * We override this in order to force use of size when restoring the layout.
	 */
	@Override
	public void restoreLayout() {
		sashLayoutData.widthHint = size.x;
		sashLayoutData.heightHint = size.y;
		
		super.restoreLayout();
	}
	
	private void createSash() {
		sash = new Composite(container, SWT.NONE);
		
		GridData gd;
		// The sash is stretched along the docked edge and held at BEGINNING for top or left docks
		// and at END for bottom docks; right, and any other value, uses the END layout.
		if (dockSide == SWT.TOP) gd = new GridData(SWT.FILL, SWT.BEGINNING, true, false);
		else if (dockSide == SWT.BOTTOM) gd = new GridData(SWT.FILL, GridData.END, true, false);
		else if (dockSide == SWT.LEFT) gd = new GridData(SWT.BEGINNING, SWT.FILL, false, true);
		else gd = new GridData(GridData.END, SWT.FILL, false, true);
		// Hidden and excluded until show puts it in the layout.
		gd.exclude = true;
		sash.setVisible(false);
		sash.setLayoutData(gd);
		sash.setBackground(ColorPalette.SASH_COLOR);
		sash.setData("name", getPaletteName() + ".Sash");
		
		GridLayout gl = new GridLayout();
		gl.marginWidth = 0;
		gl.marginHeight = 0;
		sash.setLayout(gl);
		
		selectIcons();
		sashButton = new Label(sash, SWT.NONE);
		// The button grabs extra space along the dock edge, so it stays centered along the strip's
		// length.
		sashButton.setLayoutData(new GridData(GridData.CENTER, GridData.CENTER,
				dockSide == SWT.BOTTOM || dockSide == SWT.TOP,
				dockSide == SWT.RIGHT || dockSide == SWT.LEFT));
		
		// One PaletteDragHandler gets mouse move and button events from the sash but only button
		// events from the button itself.
		PaletteDragHandler handler = new PaletteDragHandler(this);
		sash.addMouseMoveListener(handler);
		sash.addMouseListener(handler);
		sashButton.addMouseListener(handler);
 		sashButton.setData("name", getPaletteName() + ".buttonSash");
		sashButton.setCursor(SharedCursors.HAND);
		sashButton.addMouseTrackListener(new SashHoverListener(this));
		
		// moveAbove(null) makes the sash the first child. GridLayout places children in that
		// order, so for bottom and right docks the sash comes before the content, next to the
		// canvas.
		if (dockSide == SWT.BOTTOM || dockSide == SWT.RIGHT) {
			sash.moveAbove(null);
		}
	}
	
	private void createContentArea() {
		contentArea = new Composite(container, SWT.NONE);
		
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		// 3 pixels across the dock axis: the height for top or bottom docks, the width for left or
		// right.
		if (isHorizontal()) gd.heightHint = 3;
		else gd.widthHint = 3;
		contentArea.setLayoutData(gd);
		contentArea.setBackground(ColorPalette.PANEL_COLOR);
		// FillLayout with 1-pixel margins makes the child fill the area while a 1-pixel border of
		// PANEL_COLOR shows around its CONTAINER_COLOR.
		contentArea.setLayout(new FillLayout());
		((FillLayout) contentArea.getLayout()).marginWidth = 1;
		((FillLayout) contentArea.getLayout()).marginHeight = 1;
		
		Composite child = new Composite(contentArea, SWT.NONE);
		child.setBackground(ColorPalette.CONTAINER_COLOR);
		contentArea.setVisible(true);
		contentArea.setEnabled(true);
		gd.exclude = false;
		
		// enable drop zone
		List<DragItemType> acceptedTypes = new ArrayList<DragItemType>();
		acceptedTypes.add(DragItemType.PALETTE);
		acceptedTypes.add(DragItemType.FOLDER);
		acceptedTypes.add(DragItemType.FLOATING_PANEL);
		dropZone = new DropTarget2(contentArea, acceptedTypes);
		dropZone.addDropListener(new DragFeedback(this, gd, child));
	}
	
	private void selectIcons() {
		// The expand icon points away from the docked edge and the collapse icon points toward it.
		// For example, a bottom dock expands with the up arrow and collapses with the down arrow.
		if (dockSide == SWT.TOP) {
			expandIcon = downButtonIcon;
			collapseIcon = upButtonIcon;
			expandHoverIcon = downHighlightIcon;
			collapseHoverIcon = upHighlightIcon;
		} else if (dockSide == SWT.BOTTOM) {
			expandIcon = upButtonIcon;
			collapseIcon = downButtonIcon;
			expandHoverIcon = upHighlightIcon;
			collapseHoverIcon = downHighlightIcon;
		} else if (dockSide == SWT.LEFT) {
			expandIcon = rightButtonIcon;
			collapseIcon = leftButtonIcon;
			expandHoverIcon = rightHighlightIcon;
			collapseHoverIcon = leftHighlightIcon;
		} else {
			expandIcon = leftButtonIcon;
			collapseIcon = rightButtonIcon;
			expandHoverIcon = leftHighlightIcon;
			collapseHoverIcon = rightHighlightIcon;
		}
	}
	
	@Override
	protected boolean applyState(PanelState newState) {
		boolean success = super.applyState(newState);
		
		// Nothing is updated when the superclass rejects the state or when the new state is
		// HIDDEN.
		if (success && !isInState(PanelState.HIDDEN)) {
			// Content is shown for PINNED_OPEN and EXPANDED and excluded for every other state,
			// such as COLLAPSED.
			if (isInState(PanelState.PINNED_OPEN) || isInState(PanelState.EXPANDED)) {
				contentComposite.setVisible(true);
				((GridData) contentComposite.getLayoutData()).exclude = false;
			} else {
				contentComposite.setVisible(false);
				((GridData) contentComposite.getLayoutData()).exclude = true;
			}

			sashButton.setImage(getToggleIcon());
			sashButton.setToolTipText(getToggleTooltip());
			sash.setCursor(getToggleCursor());

			container.getParent().layout();
		}
		return success;
	}
	
	private String getToggleTooltip() {
		// The tooltip is showPanel while COLLAPSED and hidePanel in every other state.
		if (isInState(PanelState.COLLAPSED))
			return bundle.getString("showPanel");
		return bundle.getString("hidePanel");
	}
	
	private Image getToggleIcon() {
		if (isInState(PanelState.COLLAPSED))
			return collapseIcon;
		return expandIcon;
	}
	
	private Image getToggleHoverIcon() {
		if (isInState(PanelState.COLLAPSED))
			return collapseHoverIcon;
		return expandHoverIcon;
	}
	
	private Cursor getToggleCursor() {
		// A null cursor gives the default cursor, so there is no resize cursor while collapsed.
		// Otherwise top and bottom docks get a north-south cursor and left and right docks get an
		// east-west one.
		if (isInState(PanelState.COLLAPSED))
			return null;
		if (isHorizontal())
			return SharedCursors.SIZENS;
		return SharedCursors.SIZEWE;
	}
	
	
	
	
	/**
	 * Extent across the dock axis: height for top or bottom docks, width otherwise.
	 */
	public int getPanelSize() {
		if (dockSide == SWT.BOTTOM || dockSide == SWT.TOP)
			return size.y;
		return size.x;
	}
	
	
	/**
	 * The axis that does not apply gets -1, which in the sash hints equals SWT.DEFAULT (no fixed
	 * size). For example, a bottom dock given 250 calls setSize(-1, 250).
	 */
	public void setPanelSize(int length) {
		setSize(
			dockSide == SWT.BOTTOM || dockSide == SWT.TOP ? -1 : length,
			dockSide == SWT.BOTTOM || dockSide == SWT.TOP ? length : -1
		);
	}
	
	
	/**
	 * Also applies the given values as hints of the sash layout data.
	 */
	@Override
	protected void setSize(int x, int y) {
		super.setSize(x, y);
		
		// The hints are set after super.setSize, so the next layout pass sizes the sash area to
		// these values.
		sashLayoutData.widthHint = x;
		sashLayoutData.heightHint = y;
	}
	
	
	@Override
	public List<EditPartViewer> getVisibleEditParts() {
		List<EditPartViewer> editPartViewers = new ArrayList<EditPartViewer>();
		
		// Returns an empty list unless the content is shown (PINNED_OPEN or EXPANDED). When shown,
		// it collects each visible folder's visible viewers in folder order.
		if (isInState(PanelState.PINNED_OPEN) || isInState(PanelState.EXPANDED)) {
			for (PaletteFolder folder : getVisiblePalettes()) {
				editPartViewers.addAll(folder.getVisibleViewers());
			}
			return editPartViewers;
		}
		
		return editPartViewers;
	}
	
	public PanelState getState2() {
		return state;
	}

	
	private void handleDrop(DndSource source) {
		ColorPalette.LOG.info("Dropped on EmptyDockedPanel: " + source.getName());
		
		// A single palette is taken from its owner and wrapped in a new folder that is added to
		// this panel.
		if (source.getDndType() == DragItemType.PALETTE) {
			BasePalette palette = (BasePalette) source;
			
			palette.getOwner().removePalette(palette);
			
			PaletteFolder target = new PaletteFolder();
			addPalette(target);
			target.addPalette(palette);
			
		} else if (source.getDndType() == DragItemType.FOLDER) {
			PaletteFolder folder = (PaletteFolder) source;
			
			// A folder moves as it is, from its owner into this panel.
			folder.getOwner().removePalette(folder);
			addPalette(folder);
			
		} else if (source.getDndType() == DragItemType.FLOATING_PANEL) {
			FloatingPanel panel = (FloatingPanel) source;
			
			panel.setDragAlpha(true);
			// A copy of getFolders is iterated, so the loop does not walk the returned list while
			// folders are removed from their owner.
			List<PaletteFolder> folders = new ArrayList<PaletteFolder>();
			folders.addAll(panel.getFolders());
			for (PaletteFolder folder : folders) {
				folder.getOwner().removePalette(folder);
				addPalette(folder);
			}
		}
		
		// show runs for every source, including one that matched no branch.
		show();
	}
	
	@Override
	public void dispose() {
		dropZone.clearDropData();
		
		super.dispose();
	}
	
	@Override
	public List<DropTarget2> getDropTargets() {
		// Adds the placeholder drop zone to the superclass's list and returns that same list.
		List<DropTarget2> dropTargets = super.getDropTargets();
		dropTargets.add(dropZone);
		
		return dropTargets;
	}

	/**
	 * Static package-level accessors that let other classes in this package reach the private
	 * toggle, orientation and drop helpers.
	 */
	static Image toggleHoverIconOf(DockedPalettePanel panel) {
		return panel.getToggleHoverIcon();
	}

	static Image toggleIconOf(DockedPalettePanel panel) {
		return panel.getToggleIcon();
	}

	static boolean isHorizontalOf(DockedPalettePanel panel) {
		return panel.isHorizontal();
	}

	static void handleDropOf(DockedPalettePanel panel, DndSource source) {
		panel.handleDrop(source);
	}
}
