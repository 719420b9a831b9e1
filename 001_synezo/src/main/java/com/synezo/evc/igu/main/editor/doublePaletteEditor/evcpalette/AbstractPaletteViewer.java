package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette;

import com.synezo.evc.igu.actions.ContextMenuAction;
import com.synezo.evc.igu.actions.DeleteAllAction;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.gef.generalUtilities.navigationTool.EditPolicies.OwnedFigure;
import com.synezo.evc.igu.gef.generalUtilities.navigationTool.NavigationViewer;
import com.synezo.evc.igu.gef.generalUtilities.navigationTool.tools.TableNavigationTool;
import com.synezo.evc.igu.gef.generalUtilities.viewer.PaletteKeyHandler;
import com.synezo.evc.igu.main.ApplicationWindowAdvisor;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.BasePalette;
import com.synezo.evc.model.projects.EVCProjectModel;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.KeyHandler;
import org.eclipse.gef.KeyStroke;
import org.eclipse.gef.ui.palette.PaletteViewer;
import org.eclipse.gef.ui.palette.editparts.PaletteEditPart;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IMemento;

public abstract class AbstractPaletteViewer extends PaletteViewer implements NavigationViewer {
	
	/**Tabla de navegacion**/
	private TableNavigationTool tableTool;
		
	/**Modelo del proyecto**/
	private EVCProjectModel projectModel;
	
	/**Entrada raiz**/
	private BasePaletteDrawer rootDrawer;
	
	/**Padre de la paleta**/
	private BasePalette palette;
	
	/**Constructor
	 * 
	 * @param projectModel - Modelo del proyecto
	 * @param palette - Padre**/
	public AbstractPaletteViewer(EVCProjectModel projectModel, BasePalette palette) {
		//Inicializar
		this.projectModel = projectModel;
		setPalette(palette);
		KeyHandler keyHandler = new PaletteKeyHandler(this);
		setKeyHandler(keyHandler);
		// Delete, Backspace and the context-menu key are bound only when none of READ_ONLY,
		// VIEW_ONLY or PREVIEW_MODE is set.
		if(	!ColorPalette.READ_ONLY && !ColorPalette.VIEW_ONLY && !ColorPalette.PREVIEW_MODE ) {
			keyHandler.put(KeyStroke.getPressed(SWT.DEL, 127, 0), new DeleteAllAction(this));
			keyHandler.put(KeyStroke.getPressed(SWT.BS, 8, 0), new DeleteAllAction(this));
			// F2 takes precedence over Enter, so at most one key opens the context menu.
			if (ColorPalette.USE_F2_KEY) {
			    keyHandler.put(KeyStroke.getPressed(SWT.F2, 0),
			            new ContextMenuAction(this));
			} else if (ColorPalette.USE_ENTER_KEY) {
			    keyHandler.put(KeyStroke.getPressed(SWT.CR, 13, 0),
			            new ContextMenuAction(this));
			}
			
		}
		
		setEditPartFactory(new PaletteEditPartFactory());
		tableTool = new TableNavigationTool();
		this.addDropTargetListener(ApplicationWindowAdvisor.getDropListener());

		// Setting and then loading the default tool makes TableNavigationTool the active tool from
		// the start.
		getEditDomain().setDefaultTool(tableTool);
		getEditDomain().loadDefaultTool();
	}
	
	public void initRootDrawer(){		
		//Entrada raiz del plugin
		rootDrawer = createMainGroup();
		// The palette root must already exist. Each call builds a new drawer, replaces the field
		// and adds the drawer to the root.
		getPaletteRoot().add(rootDrawer);
	}
	
	/**Creacion de la raiz
	 * 
	 * @return raiz**/
	protected abstract BasePaletteDrawer createMainGroup();

	/**Crea la raiz antes de que exista la raiz de la paleta**/
	protected void initializeGroups() {
		rootDrawer = createMainGroup();
	}

	/**Anade la raiz a la raiz de la paleta, ya establecida**/
	public void initialize() {
		if (rootDrawer == null) {
			initializeGroups();
		}
		getPaletteRoot().add(rootDrawer);
	}

	/**Recarga las capturas**/
	public void refreshCaptures() {
		refreshRootDrawer();
	}
	
	public BasePaletteDrawer getRootDrawer(){
		return rootDrawer;
	}
	
	/**
	 * @see org.eclipse.gef.ui.parts.GraphicalViewerImpl#createDefaultRoot()
	 */
	protected void createDefaultRoot() {
		setRootEditPart(new LayeredRootEditPart(this));
	}
	
	/**Al disponer la paleta se llaman a los destructores de sus miembros**/
	protected void handleDispose(DisposeEvent event) {
		// The superclass runs first. Then the project model reference is dropped and the drawer is
		// disposed. rootDrawer is still null if initRootDrawer never ran.
		super.handleDispose(event);
		projectModel = null;
		if (rootDrawer != null) {
			rootDrawer.dispose();
		}
	}
	
	/**Establecer estado con el de un memento**/
	public boolean restoreState(IMemento memento) {
		PaletteEditPart part = (PaletteEditPart) getEditPartRegistry().get(getPaletteRoot());
		if (part != null) {
			part.restoreState(memento);
		}
		// This always returns true, even when no part is registered for the root.
		return true;
	}
	
	/**Dejar con el control a null**/
	protected void unhookControl() {
		super.unhookControl();
		//destroy the palette root edit part, and set root model to null

		if (getPaletteRoot() != null) {
			// Clearing the palette root after unhooking discards the root edit part along with its
			// model.
			setPaletteRoot(null);
		}
	}
	
	/**Refreca su arbol de EditParts e hijos proporcionandolo como entrada**/
	protected void refreshEditPartTree(EditPart editPart) {
		editPart.refresh();
		// This is depth-first. Each part is refreshed before its children list is read, so the
		// recursion walks the refreshed children.
		for (EditPart child : (List<EditPart>) editPart.getChildren()) {
			refreshEditPartTree(child);
		}

	}
	
	@Override
	public IFigure getFigureAt(Point point) {
		
		IFigure f = getLightweightSystem().getRootFigure().findFigureAt(point.x, point.y);
		
		if (f instanceof OwnedFigure) {
			// For an OwnedFigure, the search repeats inside its owner's figure, shifted one pixel
			// up and left. For example, (10,20) becomes (9,19).
			f = ((OwnedFigure)f).getOwner().getFigure().findFigureAt(point.x - 1, point.y - 1);
		}
		
		return f;
	}
	
	public final void updateControl () {
		// Pending paints are flushed only on a live control, and then the drawer updates its
		// contents.
		if (getControl() != null && !getControl().isDisposed()) {
			getControl().update();
		}
		
		if (getRootDrawer() != null) {
			getRootDrawer().updateContents();
		}
		
	}
	
	public final void refreshRootDrawer () {
		if (getRootDrawer() != null) {
			getRootDrawer().refreshContents();
		}
		
	}
	
	/**Obtener el modelo del proyecto
	 * 
	 * @return modelo del proyecto**/
	public EVCProjectModel getProjectModel(){
		return projectModel;
	}
	
	/** @return lista con las clases de EditParts propias de la paleta**/
	private List<Class> getEditPartTypes() {
		List<Class> ans = new ArrayList<Class>();
		
		ans.add(WidgetToolEditPart.class);
		ans.add(UserWidgetEditPart.class);
		ans.add(ScreenEntryEditPart.class);
		
		return ans;
	}
	

	static org.eclipse.draw2d.LightweightSystem getViewer(AbstractPaletteViewer viewer) {
		return viewer.getLightweightSystem();
	}

	static List<Class> getCursorClasses(AbstractPaletteViewer viewer) {
		return viewer.getEditPartTypes();
	}

	protected void installZoneSelectionTool(){
		ZoneSelectionTool zoneTool = new ZoneSelectionTool(this);
		
		// The zone tool is made both active and default, so it stays in effect once the current
		// tool finishes.
		getEditDomain().setActiveTool(zoneTool);
		getEditDomain().setDefaultTool(zoneTool);	
	}

	public void setPalette(BasePalette palette) {
		this.palette = palette;
	}

	public BasePalette getPalette() {
		return palette;
	}
	
	public void setControl(Control control){
		super.setControl(control);
		if (control instanceof FigureCanvas) {
			// One listener serves both the canvas paint and vertical scrolling. The scrollbar hook
			// is skipped when the canvas has no vertical bar.
			RedrawListener redrawListener = new RedrawListener(this);
			((FigureCanvas)control).addListener(SWT.Paint, redrawListener);
			if (((FigureCanvas)control).getVerticalBar() != null) {
				((FigureCanvas)control).getVerticalBar().addListener(SWT.Selection, redrawListener);
			}
		}

	}

}
