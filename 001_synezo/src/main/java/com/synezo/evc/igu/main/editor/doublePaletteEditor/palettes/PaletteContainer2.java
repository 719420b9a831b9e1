package com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes;

import com.synezo.evc.igu.main.editor.IEVCEditor;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.SharedCursors;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Sash;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.dnd.DndSource;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.dnd.DragItemType;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.dnd.DropTarget2;

/**
 * Define una bandeja donde se colocan las paletas y mediante sash se pueden
 * desplazar de una seccion a otra.
 */
public abstract class PaletteContainer2 {

	/**
	 * Passed to refreshPalettes by applyState when the panel enters PINNED_OPEN or EXPANDED.
	 */
	public static final String REFRESH_OPENED_EVENT = "refreshPropertyPanelOpened";
	
	public static final String REFRESH_RESIZED_EVENT = "refreshPropertyPanelResized";
	
	
	/**
	 * Paletas contenidas en este contenedor
	 */
	protected List<PaletteFolder> palettes;

	/**
	 * Estado actual del contenedor de paletas
	 */
	PanelState state = PanelState.HIDDEN;

	/**
	 * Ultimo estado salvado del contenedor de paletas
	 */
	PanelState savedState = PanelState.PINNED_OPEN;

	/**
	 * Editor de componentes
	 */
	private IEVCEditor editor;

	/**
	 * Contenedor de la paleta
	 */
	protected Composite container;

	/**
	 * Contenedor del contenido
	 */
	protected Composite contentComposite;

	/**
	 * Bandeja que se mantiene encima
	 */
	protected Composite topBar;

	/**
	 * Bandeja que mantiene debajo
	 */
	protected Composite bottomBar;

	/**
	 * Sash división entre las paletas
	 */
	protected SashForm sashForm;

	/**
	 * Layout de los SashForm
	 */
	protected GridData sashLayoutData;

	/**
	 * Imagen de gradiente para los sash.
	 */
	private Image topGradientImage;

	/**
	 * Imagen plana para los sash.
	 */
	private Image flatImage;

	/**
	 * Width and height of the palette tray.
	 */
	protected Point size = new Point(-1, -1);

	/**
	 * Target de drop de la bandeja superior.
	 */
	private DropTarget2 topDropTarget;

	/**
	 * Target de drop de la bandeja inferior.
	 */
	private DropTarget2 bottomDropTarget;

	/**
	 * Collection de los drop target contenidos en los sashes.
	 */
	private List<DropTarget2> sashDropTargets;

	/**
	 * Pesos guardados de los sash.
	 */
	private int[] sashWeights = null;

	public PaletteContainer2(IEVCEditor editor) {
		this.palettes = new ArrayList<PaletteFolder>();
		this.sashDropTargets = new ArrayList<DropTarget2>();
		this.editor = editor;
	}

	/**
	 * @return retorna el editor actual.
	 */
	public IEVCEditor getEditor() {
		return editor;
	}

	/**
	 * @return retorna el contenedor contenido en el contenedor de paletas.
	 */
	public Composite getContainer() {
		return container;
	}

	/**
	 * @return retorna el sash form
	 */
	public SashForm getSashForm() {
		return sashForm;
	}

	/**
	 * @return el ultimo estado salvado del contenedor.
	 */
	public PanelState getState() {
		// Returns the state that show() will restore, not the current one; use isInState for the
		// live state.
		return savedState;
	}

	/**
	 * Live weights while the sash form exists; after it is disposed, the last stored copy, which
	 * may be null.
	 */
	public int[] getSashWeights() {
		if (sashForm == null || sashForm.isDisposed()) {
			return sashWeights;
		}
		return sashForm.getWeights();
	}

	public void setSashWeights(int weights[]) {
		this.sashWeights = weights;
	}

	/**
	 * Permite modificar el estado del panel container.
	 * 
	 * @param state
	 */
	public void setState(PanelState state) {
		// Only changes the state the next show() applies; the current state is left as it is.
		savedState = state;
	}

	/**
	 * @return retorna el nombre de la paleta.
	 */
	public abstract String getPaletteName();

	/**
	 * Agrega una paleta al final del sash.
	 * 
	 * @param paletteFolder
	 */
	public void addPalette(PaletteFolder paletteFolder) {
		addPalette(paletteFolder, palettes.size());
	}

	/**
	 * Agrega una paleta en el indice indicado.
	 * 
	 * @param paletteFolder
	 * @param index
	 */
	public void addPalette(PaletteFolder paletteFolder, int index) {
		// A folder already in the list is ignored. The index must be between 0 and size(), or
		// ArrayList throws IndexOutOfBoundsException.
		if (!palettes.contains(paletteFolder)) {
			palettes.add(index, paletteFolder);
			paletteFolder.setOwner(this);
			if (paletteFolder.isExpanded()) {
				// The full-list index is passed as the position hint. Folders that are not
				// expanded are listed but not attached.
				showPalette(paletteFolder, index);
			}
			// The panel is shown only when at least one folder is expanded.
			if (!getVisiblePalettes().isEmpty()) {
				show();
			}
			relayout();
		}
	}

	/**
	 * Remueve una paleta.
	 * 
	 * @param paletteFolder
	 */
	public void removePalette(PaletteFolder paletteFolder) {
		if (palettes.contains(paletteFolder)) {
			if (paletteFolder.isExpanded()) {
				hidePalette(paletteFolder);
			}
			paletteFolder.setOwner((PaletteContainer2) null);
			palettes.remove(paletteFolder);
			// An empty container goes to the subclass hook instead of hide(). A non-empty one with
			// nothing expanded is hidden.
			if (palettes.isEmpty()) {
				onAllPalettesRemoved();
			} else if (getVisiblePalettes().isEmpty()) {
				hide();
			} else {
				relayout();
			}
		}
	}

	/**
	 * Hook for subclasses; does nothing by default.
	 */
	protected void onAllPalettesRemoved() {
	}

	/**
	 * Reestablece las leyout.
	 */
	public void restoreLayout() {
		if (sashWeights != null) {
			// SashForm.setWeights throws IllegalArgumentException when the array length differs
			// from its child count, so stale weights from another layout are skipped.
			if (sashWeights.length == sashForm.getWeights().length) {
				sashForm.setWeights(sashWeights);
			}
		}
		// Por defecto selecciona el primer tab.
		for (PaletteFolder paletteFolder : getPalettes()) {
			List<BasePalette> visibles = paletteFolder.getVisiblePalettes();
			if (visibles.size() > 0) {
				BasePalette bp = visibles.get(0);
				bp.selectTab();
			}
		}
		updateSashes();
		container.getParent().layout();
		refreshPalettes("");
	}

	/**
	 * @return si el panel esta en el estado indicado.
	 */
	public boolean isInState(PanelState value) {
		if (state == value) {
			return true;
		}
		return false;
	}

	/**
	 * Cambia el estado del panel.
	 * 
	 * @return true si el estado cambio.
	 */
	protected boolean applyState(PanelState value) {
		// Requires createControl to have run and dispose not yet, since container.getParent() is
		// dereferenced.
		boolean changed = !isInState(value);
		if (changed) {
			state = value;

			if (isInState(PanelState.PINNED_OPEN)
					|| isInState(PanelState.EXPANDED)) {
				refreshPalettes(REFRESH_OPENED_EVENT);
			}
			container.getParent().layout();
		}
		return changed;
	}

	/**
	 * Oculta el panel.
	 */
	public void hide() {
		if (!isInState(PanelState.HIDDEN)) {
			if (topBar != null && !topBar.isDisposed()) {
				topBar.setEnabled(false);
			}
			if (bottomBar != null && !bottomBar.isDisposed()) {
				bottomBar.setEnabled(false);
			}
			// Remember the open state so show() can restore it.
			savedState = state;
			applyState(PanelState.HIDDEN);
		}
	}

	/**
	 * Muestra el panel escondido.
	 */
	public void show() {
		if (isInState(PanelState.HIDDEN)) {
			if (topBar != null && !topBar.isDisposed()) {
				topBar.setEnabled(true);
			}
			if (bottomBar != null && !bottomBar.isDisposed()) {
				bottomBar.setEnabled(true);
			}
			applyState(savedState);
		}
	}

	/**
	 * Actualiza las paletas.
	 * 
	 * @param action
	 */
	protected void refreshPalettes(String action) {
		for (PaletteFolder paletteFolder : palettes) {
			paletteFolder.notifyPalettes("");
		}
	}

	/**
	 * @param folder
	 * @return el indice mediante la paleta.
	 */
	public int indexOfPalette(PaletteFolder folder) {
		return palettes.indexOf(folder);
	}

	/**
	 * @return the panel's width and height.
	 */
	protected Point getSize() {
		return size;
	}

	/**
	 * Sets the panel's width and height.
	 * 
	 * @param x
	 * @param y
	 */
	protected void setSize(int x, int y) {
		// Mutates the shared Point in place, so a reference taken from getSize sees the change.
		size.x = x;
		size.y = y;
	}

	/**
	 * @return retorna todas las paletas.
	 */
	public List<PaletteFolder> getPalettes() {
		return palettes;
	}

	public List<PaletteFolder> getFolders() {
		return palettes;
	}

	public void addFolder(PaletteFolder paletteFolder) {
		addPalette(paletteFolder);
	}

	/**
	 * @return retorna todas las paleta visibles.
	 */
	public List<PaletteFolder> getVisiblePalettes() {
		// A new list each call, in container order, holding only expanded folders.
		List<PaletteFolder> retorno = new ArrayList<PaletteFolder>();
		for (PaletteFolder paletteFolder : palettes) {
			if (paletteFolder.isExpanded()) {
				retorno.add(paletteFolder);
			}
		}
		return retorno;
	}

	public List<EditPartViewer> getVisibleEditParts() {
		List<EditPartViewer> l = new ArrayList<EditPartViewer>();
		// Always empty while the panel is hidden.
		if (!isInState(PanelState.HIDDEN)) {
			for (PaletteFolder bp : getVisiblePalettes()) {
				l.addAll(bp.getVisibleViewers());
			}
			return l;
		}
		return l;
	}

	/**
	 * Crea la paleta en pantalla.
	 * 
	 * @param parent
	 * @param style
	 */
	public void createControl(Composite parent, int style) {
		container = new Composite(parent, style);
		GridLayout layout = new GridLayout(1, false);
		layout.horizontalSpacing = 0;
		layout.verticalSpacing = 0;
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		container.setLayout(layout);
		container.setBackground(ColorPalette.PANEL_BACKGROUND);

		createWidgets();
	}

	/**
	 * Crea los componentes graficos.
	 */
	protected void createWidgets() {
		// Crea el composite
		contentComposite = new Composite(container, SWT.NONE);
		contentComposite
				.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		contentComposite.setBackground(ColorPalette.PANEL_BACKGROUND);
		GridLayout layout = new GridLayout();
		layout.horizontalSpacing = 0;
		layout.verticalSpacing = 0;
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		contentComposite.setLayout(layout);

		// Crea el top
		topBar = new Composite(contentComposite, SWT.NONE);
		topBar.setBackground(ColorPalette.PANEL_BACKGROUND);
		topBar.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		((GridData) topBar.getLayoutData()).heightHint = 3;

		// Crea el contenido
		sashForm = new SashForm(contentComposite, SWT.VERTICAL);
		
		sashLayoutData = new GridData(SWT.FILL, SWT.FILL, true, true);
		sashForm.setData("name", getPaletteName() + ".sashForm");
		sashForm.setSashWidth(7);
		sashForm.setLayoutData(sashLayoutData);
		sashForm.setBackground(ColorPalette.PANEL_BACKGROUND);
		// Keeps the weights once the sash form is disposed, so getSashWeights and restoreLayout
		// can still use them.
		sashForm.addDisposeListener(new WeightsSaveListener(this));

		// Crea el bottom
		bottomBar = new Composite(contentComposite, SWT.NONE);
		bottomBar.setBackground(ColorPalette.PANEL_BACKGROUND);
		bottomBar.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		((GridData) bottomBar.getLayoutData()).heightHint = 3;

		// Crea los drop targets.
		List<DragItemType> types = new ArrayList<DragItemType>();
		types.add(DragItemType.PALETTE);
		types.add(DragItemType.FOLDER);
		types.add(DragItemType.FLOATING_PANEL);

		topDropTarget = new DropTarget2(topBar, types);
		topDropTarget.addDropListener(new PaletteDropListener(this));

		bottomDropTarget = new DropTarget2(bottomBar, types);
		bottomDropTarget.addDropListener(new PaletteDropHandler(this));
	}

	/**
	 * Muestra la paleta en la sección de paletas.
	 * 
	 * @param paletteFolder
	 * @param verticalHint
	 */
	protected void showPalette(PaletteFolder paletteFolder, int verticalHint) {
		// Does nothing before createControl or after dispose; the folder stays in the list
		// regardless.
		if (container != null) {
			paletteFolder.attach(sashForm, verticalHint);
		}
	}

	/**
	 * Redistribuye el sash form y actualiza los sash.
	 */
	protected void relayout() {
		if (container != null) {
			sashForm.layout();
			updateSashes();
		}
	}

	/**
	 * Oculta la paleta.
	 * 
	 * @param paletteFolder
	 */
	protected void hidePalette(PaletteFolder paletteFolder) {
		if (container != null) {
			// Attaching to null with -1 detaches the folder from the sash form.
			paletteFolder.attach(null, -1);
		}
	}

	/**
	 * Muestra u oculta la paleta.
	 * 
	 * @param visible
	 * @param paletteFolder
	 */
	protected void setPaletteVisible(boolean visible, PaletteFolder paletteFolder) {
		if (visible) {
			// The position here is the index among visible folders, not the full list.
			int index = getVisiblePalettes().indexOf(paletteFolder);
			showPalette(paletteFolder, index);
			relayout();
			// A count of one means this is the only visible folder, so the panel opens.
			if (getVisiblePalettes().size() == 1) {
				show();
			}
		} else {
			hidePalette(paletteFolder);
			relayout();
			if (getVisiblePalettes().isEmpty()) {
				hide();
			}
		}
	}

	public void updateSashes() {
		Control[] controls = sashForm.getChildren();
		for (int i = 0; i < controls.length; i++) {
			Control control = controls[i];
			if (control instanceof Sash) {
				Sash sash = (Sash) control;
				sash.setCursor(SharedCursors.SIZENS);
				// The listener count guards against adding a second SashListener when this runs
				// again after each relayout.
				if (sash.getListeners(SWT.Resize).length == 0) {
					sash.addListener(SWT.Resize, new SashListener(this,
							sash));
				}
				applyGradientBackground(sash);
				if (sash.getData("sashDropTarget") == null) {
					List<DragItemType> types = new ArrayList<DragItemType>();
					types.add(DragItemType.PALETTE);
					types.add(DragItemType.FOLDER);
					types.add(DragItemType.FLOATING_PANEL);
					DropTarget2 sashDropTarget = new DropTarget2(sash, types);
					sash.setData("sashDropTarget", sashDropTarget);
					sashDropTargets.add(sashDropTarget);
					sash.addDisposeListener(new DropTargetDisposeListener(this,
							sashDropTarget));
					sashDropTarget.addDropListener(new SashDropHandler(this, sash));
				}
			}
		}
	}

	/**
	 * Aplica un gradiente al fondo del control.
	 * 
	 * @param control
	 */
	public void applyGradientBackground(Control control) {
		// The image is built once, from the first control's height, and then shared by every sash.
		// For height 7 it is 1x7: row 0 is panel colour, row 6 is border, and rows 1 to 5 hold the
		// gradient.
		Rectangle bounds = control.getBounds();
		if (topGradientImage == null || topGradientImage.isDisposed()) {
			// SWT rejects zero-sized images, hence the minimum height of 1.
			topGradientImage = new Image(control.getDisplay(), 1, Math.max(1,
					bounds.height));
			GC gc = new GC(topGradientImage);
			gc.setBackground(ColorPalette.PANEL_BACKGROUND);
			gc.fillRectangle(0, 0, bounds.width, 1);
			gc.setBackground(ColorPalette.SASH_BORDER_COLOR);
			gc.fillRectangle(0, bounds.height - 1, bounds.width, 1);
			gc.setForeground(ColorPalette.BACKGROUND_COLOR);
			gc.setBackground(ColorPalette.GRADIENT_END_COLOR);
			gc.fillGradientRectangle(0, 1, 1, bounds.height - 2, true);
			gc.dispose();
		}
		control.setBackgroundImage(topGradientImage);
	}

	/**
	 * Aplica un fondo plano al control.
	 * 
	 * @param control
	 */
	public void applyFlatBackground(Control control) {
		Rectangle bounds = control.getBounds();
		if (flatImage == null || flatImage.isDisposed()) {
			flatImage = new Image(control.getDisplay(), 1, Math.max(1,
					bounds.height));
			GC gc = new GC(flatImage);
			gc.setBackground(ColorPalette.DROP_HIGHLIGHT_COLOR);
			gc.fillRectangle(0, 0, 1, bounds.height);
			gc.dispose();
		}
		control.setBackgroundImage(flatImage);
	}

	/**
	 * Limpiar una todas las paletas.
	 */
	public void dispose() {
		// Both images belong to this object and are released here. Setting container to null makes
		// showPalette, hidePalette and relayout no-ops.
		if (topDropTarget != null) {
			topDropTarget.clearDropData();
		}
		if (bottomDropTarget != null) {
			bottomDropTarget.clearDropData();
		}
		for (PaletteFolder paletteFolder : palettes) {
			paletteFolder.dispose();
		}
		if (topGradientImage != null && !topGradientImage.isDisposed()) {
			topGradientImage.dispose();
		}
		if (flatImage != null && !flatImage.isDisposed()) {
			flatImage.dispose();
		}
		container = null;
	}

	/**
	 * Dropea en lo sash.
	 * 
	 * @param dropItem
	 * @param index
	 */
	private void dropOnSash(DndSource dropItem, int index) {
		ColorPalette.LOGGER.info("Dropped on Sash: " + dropItem.getName());
		// index is an insertion slot in palettes: 0 is before the first folder and size() is after
		// the last.
		if (dropItem.getDndType() == DragItemType.PALETTE) {
			BasePalette bp = (BasePalette) dropItem;
			if (bp.getOwner().getOwner() == this
					&& bp.getOwner().getPalettes().size() == 1) {
				int bpIndex = indexOfPalette(bp.getOwner());
				// Dropping a lone palette just before or after its own folder would leave the
				// order unchanged.
				if (bpIndex == index || bpIndex + 1 == index) {
					// No hace nada.
				} else {
					if (bpIndex < index) {
						index--;
					}
					bp.getOwner().removePalette(bp);
					PaletteFolder newFolder = new PaletteFolder();
					addPalette(newFolder, index);
					newFolder.addPalette(bp);
				}
			} else {
				bp.getOwner().removePalette(bp);
				PaletteFolder newFolder = new PaletteFolder();
				addPalette(newFolder, index);
				newFolder.addPalette(bp);
			}
		} else if (dropItem.getDndType() == DragItemType.FOLDER) {
			PaletteFolder folder = (PaletteFolder) dropItem;
			if (folder.getOwner() == this) {
				int folderIndex = indexOfPalette(folder);
				// Example: with folders [A,B,C], dropping A at slot 3 removes A, leaving [B,C].
				// The decrement makes the slot 2, so A goes to the end.
				if (folderIndex == index || folderIndex + 1 == index) {
				} else {
					if (folderIndex < index) {
						index--;
					}
					folder.getOwner().removePalette(folder);
					addPalette(folder, index);
				}
			} else {
				folder.getOwner().removePalette(folder);
				addPalette(folder, index);
			}
		} else if (dropItem.getDndType() == DragItemType.FLOATING_PANEL) {
			FloatingPanel droppingPanel = (FloatingPanel) dropItem;
			droppingPanel.setDragAlpha(true);
			List<PaletteFolder> palettesToRemove = new ArrayList<PaletteFolder>();
			// The list is copied because removing folders changes the panel's own list while it is
			// being walked.
			palettesToRemove.addAll(droppingPanel.getPalettes());
			for (PaletteFolder paletteFolder : palettesToRemove) {
				paletteFolder.getOwner().removePalette(paletteFolder);
				addPalette(paletteFolder, index);
				// Each next folder goes after the previous one, so the panel's order is kept.
				index++;
			}
		}
	}

	/**
	 * @return los drop target de la paleta.
	 */
	public List<DropTarget2> getDropTargets() {
		// Order is folder targets, then top bar, then sashes, then bottom bar.
		List<DropTarget2> dropTargets = new ArrayList<DropTarget2>();
		for (PaletteFolder folder : palettes) {
			dropTargets.add(folder.getDropTarget());
		}
		dropTargets.add(topDropTarget);
		dropTargets.addAll(sashDropTargets);
		dropTargets.add(bottomDropTarget);
		return dropTargets;
	}

	/**
	 * Al salir de algun dragas.
	 * 
	 * @param dropItem
	 * @param folder
	 */
	protected void onDragExit(DndSource dropItem, PaletteFolder folder) {
		// Sash k lies below visible folder k. The last visible folder has no sash under it, so the
		// bottom bar stands in.
		int folderIndexToEvaluate = getVisiblePalettes().indexOf(folder);
		if (folderIndexToEvaluate != getVisiblePalettes().size() - 1) {
			int index = 0;
			Control[] childs = sashForm.getChildren();
			for (int i = 0; i < childs.length; i++) {
				Control control = childs[i];
				if (control instanceof Sash) {
					Sash sash = (Sash) control;
					if (index == folderIndexToEvaluate) {
						applyFlatBackground(sash);
						break;
					} else {
						index++;
					}
				}
			}
		} else {
			bottomBar.setBackground(ColorPalette.DROP_HIGHLIGHT_COLOR);
		}
		if (dropItem.getDndType() == DragItemType.FLOATING_PANEL) {
			((FloatingPanel) dropItem).setDragAlpha(false);
		}
	}

	/**
	 * Al entrar al drag.
	 * 
	 * @param dropItem
	 * @param folder
	 */
	protected void onDragEnter(DndSource dropItem, PaletteFolder folder) {
		int folderIndexToEvaluate = getVisiblePalettes().indexOf(folder);
		if (folderIndexToEvaluate != getVisiblePalettes().size() - 1) {
			int index = 0;
			Control[] childs = sashForm.getChildren();
			for (int i = 0; i < childs.length; i++) {
				Control control = childs[i];
				if (control instanceof Sash) {
					Sash sash = (Sash) control;
					if (index == folderIndexToEvaluate) {
						applyGradientBackground(sash);
						break;
					}
					index++;
				}
			}
		} else {
			bottomBar.setBackground(ColorPalette.PANEL_BACKGROUND);
		}
		if (dropItem.getDndType() == DragItemType.FLOATING_PANEL) {
			((FloatingPanel) dropItem).setDragAlpha(true);
		}
	}

	/**
	 * Al soltar sobre folder.
	 * 
	 * @param dropItem
	 * @param folder
	 */
	protected void onDragOver(DndSource dropItem, PaletteFolder folder) {
		int folderIndexToEvaluate = getVisiblePalettes().indexOf(folder);
		if (folderIndexToEvaluate != getVisiblePalettes().size() - 1) {
			int index = 0;
			Control[] childs = sashForm.getChildren();
			for (int i = 0; i < childs.length; i++) {
				Control control = childs[i];
				if (control instanceof Sash) {
					Sash sash = (Sash) control;
					if (index == folderIndexToEvaluate) {
						applyGradientBackground(sash);
						// The slot after visible folder k. The drop happens while dragging over,
						// not on release.
						int dropIndex = indexOfPalette(folder) + 1;
						dropOnSash(dropItem, dropIndex);
						return;
					}
					index++;
				}
			}
		} else {
			bottomBar.setBackground(ColorPalette.PANEL_BACKGROUND);
			// Over the last visible folder, the item is appended after every folder.
			dropOnSash(dropItem, palettes.size());
		}
	}

	// Accesos usados por los listeners del contenedor.
	static void setSashWeightsOf(PaletteContainer2 container, int[] weights) {
		container.sashWeights = weights;
	}

	static void dropOn(PaletteContainer2 container, DndSource dropItem, int index) {
		container.dropOnSash(dropItem, index);
	}

	static List getSashDropTargets(PaletteContainer2 container) {
		return container.sashDropTargets;
	}
}
