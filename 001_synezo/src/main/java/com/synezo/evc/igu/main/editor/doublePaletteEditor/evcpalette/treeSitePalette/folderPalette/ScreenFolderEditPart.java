/*
 * Tree node for a single screen folder; its model is a CanvasFolder that wraps an AbstractCanvas.
 * The node's icon depends on whether the screen is the initial page and whether it is accessible,
 * and the tree item is tinted with the canvas legend colour. Open requests switch the current
 * screen, and direct-edit requests run a ModifyActionOperation. The part listens to both the
 * folder and the canvas and selects itself on selection events. In single-click mode it adds a
 * mouse listener to the owning Tree in createFigure and removes it in deactivate; it also stores
 * thumbnail images on its tree item and shows a thumbnail during navigation drags.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.folderPalette;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.gef.generalUtilities.EditParts.OperationAction;
import com.synezo.evc.igu.gef.generalUtilities.navigationTool.tools.NavigationDragRequest;
import com.synezo.evc.igu.gef.generalUtilities.thumbnails.ThumbnailListener;
import com.synezo.evc.igu.gef.generalUtilities.thumbnails.ThumbnailManager;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.model.actions.AbstractCanvas;
import com.synezo.evc.model.actions.Screen;
import com.synezo.evc.model.actions.folders.CanvasFolder;
import com.synezo.evc.model.legend.LegendItem;
import com.synezo.evc.operations.ModifyActionOperation;
import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.swtdesigner.ResourceManager;

import java.beans.PropertyChangeEvent;
import java.io.File;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.DragTracker;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.TreeItem;

public class ScreenFolderEditPart extends FolderEditPart implements
		ThumbnailListener {

    /**
     * Icono de pagina inicial
     */
	public final static Image initialScreenIcon = ResourceManager.getImage(EVCPlugin.getImageDescriptor("icons"+File.separator+"EvcPalette icons"+File.separator+"InitialScreen2.gif"));

    /**
     * Icono de pagina inaccesible
     */
	public final static Image inaccessibleIcon = ResourceManager.getImage(EVCPlugin.getImageDescriptor("icons"+File.separator+"EvcPalette icons"+File.separator+"inaccessible2.gif"));

    /**
     * Icono de pagina accesible
     */
	public final static Image accessibleIcon = ResourceManager.getImage(EVCPlugin.getImageDescriptor("icons"+File.separator+"EvcPalette icons"+File.separator+"accessible2.gif"));
	
	/**
	 * Changed and read only through the static setEditing and isEditing accessors.
	 */
	private boolean editing = false;

    /**
     * Listener de clicks
     */
    MouseListener clickListener;

    /**
     * @param model el modelo del que depende la vista
     */
    public ScreenFolderEditPart(Object model) {
		super(model);
        // A single listener instance is made per part, so deactivate can remove the same object
        // that createFigure added.
        clickListener = new ScreenSelectMouseListener(this);
	}

    /**
     * @see TreeWidgetEditPart#createFigure()
     * @return la figura
     */
	@Override
	protected IFigure createFigure() {
		Figure figure = new Figure();
		// The figure only copies the tree item's bounds, so the widget must already be a TreeItem
		// when the figure is created.
		figure.setBounds(new Rectangle(((TreeItem) getWidget()).getBounds()));		
		
		// The listener goes on the whole Tree, not on the item, and only when single-click mode is
		// on and the viewer has a context menu.
		if(ColorPalette.singleClickMode && getViewer().getContextMenu()!=null)((TreeItem) getWidget()).getParent().addMouseListener(clickListener);
		
		return figure;
	}

	/**
	 * @see TreeWidgetEditPart#createIcon()
     * @return la imagen a mostrar
     */
	@Override
	protected Image createIcon() {
        // The model must be a Screen. The initial-page check comes first, so an initial page that
        // is also accessible shows the initial icon.
        if(((Screen)getAbstractModel()).isInitialPage())
        {
            return initialScreenIcon;
        }
        else if(((Screen)getAbstractModel()).isAccessible())
        {
            return accessibleIcon;
        }
        else
        {
            return inaccessibleIcon;
        }
	}

    /**
     *
     * @see TreeWidgetEditPart#refreshVisuals()
     */
	@Override
	protected void refreshVisuals() {
		super.refreshVisuals();

        // The figure bounds are copied from the item again, because the item can move when the
        // tree changes.
        getFigure().setBounds(new Rectangle(((TreeItem) getWidget()).getBounds()));
		
		LegendItem legend = ((CanvasFolder)getModel()).getAbstractCanvas().getLegend();
		
		// Without a legend the item keeps the background it already has; with one, the RGB colour
		// comes from ResourceManager.
		if(legend != null){
			Color color = ResourceManager.getColor(legend.getRed(), legend.getGreen(), legend.getBlue());
			((TreeItem)getWidget()).setBackground(color);
		}
		
	}

    /**
     *
     * @see org.eclipse.gef.EditPart#performRequest(org.eclipse.gef.Request)
     */
	@Override
	public void performRequest(Request req) {
		// Open requests take effect only when single-click mode is off.
		if(req.getType()=="open" && !ColorPalette.singleClickMode){
			Screen screen = (Screen)getAbstractModel();
			// The switch happens only when the screen has a template with a non-empty name and is
			// not already the current screen. It then sets the wait cursor, makes the screen
			// current and fires "selectItem" on the screen's item group.
			if (screen!=null &&	screen.getTemplate()!=null && !screen.getTemplate().getName().equals("") && !RuntimeInfo.getCurrentScreen().equals(screen)){
				getViewer().setCursor(Display.getCurrent().getSystemCursor(SWT.CURSOR_WAIT));
				RuntimeInfo.setCurrentScreen(screen);
				screen.itemGroup().firePropertyChange("selectItem", null, null);
			} 
		}else if(req.getType().equals(REQ_DIRECT_EDIT)){
			// A direct-edit request opens the editor for the canvas.
			openEditor();
        }
	}

    /**
     * crea y ejecuta un comando de abrir el grafico para editar
     */
    public void openEditor(){
		// The canvas is wrapped in a ModifyActionOperation, which runs through an OperationAction
		// bound to this viewer.
		ModifyActionOperation op =new ModifyActionOperation(getCanvas());
		OperationAction action = new OperationAction(getViewer(), op);
		action.run();
	}

    /**
     * @param event el evento a ejectuar
     */
    @Override
    public void propertyChange(PropertyChangeEvent event) {
        // "selected" adds this part to the selection without clearing others, unlike the base
        // class, and then fires "selectItem" on the canvas's item group.
        if (event.getPropertyName().equals("selected"))
        {
            getViewer().select(this);
            ((AbstractCanvas)getAbstractModel()).itemGroup().firePropertyChange("selectItem", null, null);
        }
        else if(event.getPropertyName().equals("custom_selected"))
        {
            // "custom_selected" selects this part only in a viewer without a context menu;
            // otherwise the event goes to the base class, which does nothing for that name.
            if(getRoot().getViewer().getContextMenu()==null )getViewer().select(this);
            else super.propertyChange(event);
            
        }
        else super.propertyChange(event);
	}

	@Override
	public void activate() {
		// The canvas listener is added on top of the folder listener, so events from either model
		// reach propertyChange.
		super.activate();
		((AbstractCanvas)getAbstractModel()).addPropertyChangeListener(this);
		// A screen that is the initial page selects itself as soon as it is activated.
		if(getCanvas() instanceof Screen && ((Screen)getCanvas()).isInitialPage()){
			getViewer().select(this);
		}
	}

	@Override
	public void deactivate() {
		((AbstractCanvas)getAbstractModel()).removePropertyChangeListener(this);
        // The widget must still be set at this point, because its Tree is where the click listener
        // was added.
        if(ColorPalette.singleClickMode)((TreeItem) getWidget()).getParent().removeMouseListener(clickListener);
		super.deactivate();
	}

	@Override
	protected void createEditPolicies() {
		// The folder policies stay in place, and component and selection-feedback policies are
		// added to them.
		super.createEditPolicies();
		installEditPolicy(EditPolicy.COMPONENT_ROLE, new ScreenComponentEditPolicy(
				this));
		installEditPolicy(EditPolicy.SELECTION_FEEDBACK_ROLE,
				new SelectionFeedbackPolicy(this));
	}
	
	@Override
	public void showTargetFeedback(Request request) {
		super.showTargetFeedback(request);
		// A thumbnail is shown only for a NavigationDragRequest, but eraseTargetFeedback hides it
		// for any request.
		if(request instanceof NavigationDragRequest) ThumbnailManager.getInstance().showThumbnail(this);
	}
	
	@Override
	public void eraseTargetFeedback(Request request) {
		super.eraseTargetFeedback(request);
		ThumbnailManager.getInstance().hideThumbnail(this);
	}

	@Override
	public DragTracker getDragTracker(Request req) {
		// Drags from this part go through a FolderDragTracker.
		return new FolderDragTracker(this, this);
	}

	@Override
	public AbstractModel getAbstractModel() {
		// Both getAbstractModel and getCanvas reach the canvas through the CanvasFolder model.
		return (AbstractModel)((CanvasFolder)getModel()).getAbstractCanvas();
	}

	
	@Override
	public void setTipImage(ImageData image){
		// The thumbnail is stored on the tree item under "TIP_IMAGE" and is dropped when there is
		// no widget.
		if((TreeItem) getWidget()!=null) ((TreeItem) getWidget()).setData("TIP_IMAGE", image);
	}

	@Override
	public void clearThumbnail() {
		
		
	}

    /**
     * @return el canvas
     */
    @Override
    public AbstractCanvas getCanvas(){
		return (AbstractCanvas)getAbstractModel();
	}

    static boolean isEditing(ScreenFolderEditPart part) { return part.editing; }

    static void setEditing(ScreenFolderEditPart part, boolean bool) { part.editing=bool; }
}
