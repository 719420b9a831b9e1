/*
 * Base tree node for folders in the folder palette, built on TreeWidgetEditPart so that each
 * folder is an SWT TreeItem. The item's label is the model's name and its children are the
 * folder's child folders. While the part is active it listens to its AbstractFolder model and
 * handles named property events by refreshing itself or its parent, or by moving the viewer
 * selection. When the viewer is a FolderPaletteViewer, giving the part a TreeItem also hooks a
 * SelectionBorderPainter onto the palette composite, and clearing the widget unhooks it.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.folderPalette;

import com.synezo.evc.igu.gef.generalUtilities.abstractModel.AbstractModelProvider;
import com.synezo.evc.igu.main.editor.outline.MoveEditPolicy;
import com.synezo.evc.model.actions.folders.AbstractFolder;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.operations.OperationFactory;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.LayerConstants;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.swt.widgets.Widget;

/**
 * clase abstracta para los tipos de carpetas
 * 
 */
public abstract class FolderEditPart extends TreeWidgetEditPart
implements AbstractModelProvider, PropertyChangeListener, LayerConstants {

    /**
     * constructor de la clase
     * @param model  el modelo
     */
    public FolderEditPart(Object model) { super(model); }

    /**
     * @return el modelo asociado
     */
    @Override
    public abstract AbstractModel getAbstractModel();

    /**
     *
     * @see TreeWidgetEditPart#getClassNameText()
     */
    @Override
    protected String getClassNameText() {
        // refreshVisuals uses this text as the tree item's label.
        return getAbstractModel().getName();
    }

    /**
     *
     * @see org.eclipse.gef.editparts.AbstractEditPart#getModelChildren()
     */
    protected List getModelChildren(){
        // The model must be an AbstractFolder; each child folder in its list becomes one child
        // edit part.
        return ((AbstractFolder)getModel()).getChildFolders();
    }

    /**
     * @see com.synezo.evc.igu.gef.generalUtilities.abstractModel.AbstractModelProvider#getOperationList()
     */
    @Override
    public List getOperationList() throws Exception {
        // The operations come from OperationFactory for the abstract model under the key
        // "_editPart".
        return OperationFactory.getOperations(getAbstractModel(), "_editPart");
    }

    /**
     * Instala las politicas de edicion del arbol cuando hay menu contextual
     *
     */
    @Override
    protected void createEditPolicies() {
        // Policies are installed only when the viewer has a context menu; a viewer without one
        // gets no container or tree container policy.
        if (getRoot().getViewer().getContextMenu() != null) {
            installEditPolicy(EditPolicy.CONTAINER_ROLE, new MoveEditPolicy());
            installEditPolicy(EditPolicy.TREE_CONTAINER_ROLE, new TreeContainerPolicy());
        }
    }

    /**
     * Begins listening for external changes.
     * 
     */
    @Override
    public void activate() {
        // The listener is added after super.activate, and deactivate removes it before
        // super.deactivate, so the part is active whenever events can arrive.
        super.activate();
        ((AbstractFolder)getModel()).addPropertyChangeListener(this);
    }

    /**
     * Stops listening for external changes.
     * 
     */

    @Override
    public void deactivate() {
        ((AbstractFolder)getModel()).removePropertyChangeListener(this);
        super.deactivate();
    }

    /**
     * @see PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // A "refreshFolder" or "_name" event refreshes only this part when it is a
        // FolderPaletteRenderer; any other folder refreshes its parent, which re-reads its child
        // list.
        if (evt.getPropertyName().equals("refreshFolder") || evt.getPropertyName().equals("_name")) {
            if (this instanceof FolderPaletteRenderer) {
                refresh();
            } else {
                getParent().refresh();
            }
        } else if (evt.getPropertyName().equals("selectFolder") || evt.getPropertyName().equals("selected") ){
            // Selection events refresh the parent first and then replace the whole viewer
            // selection with this part alone.
            getParent().refresh();
            getViewer().deselectAll();
            getViewer().select(this);
        } else if (evt.getPropertyName().equals("_categoryChanged")) {
            // "_categoryChanged" and "p_screen_delete" events both refresh the parent so that its
            // children are rebuilt from the model.
            getParent().refresh();
        } else if(evt.getPropertyName().equals("p_screen_delete")) {
            getParent().refresh();
        }
    }

    /**
     * Refresca los hijos y despues cada uno de ellos.
     * 
     */
    @Override
    protected void refreshChildren() {
        // Once super has matched the child list to the model, each child is refreshed; because
        // every child runs this same method, the refresh reaches the whole subtree. Every child
        // must be a FolderEditPart.
        super.refreshChildren();
        List children = getChildren();
        for (int i = 0; i < children.size(); i++) {
            ((FolderEditPart) children.get(i)).refresh();
        }
    }
    
    /**
     * Empty, so child layout constraints are ignored.
     */
    @Override
    public void setLayoutConstraint(EditPart child, IFigure childFigure, Object constraint) {
    }

    /**
     * Gives null when no FolderPalettePanel owns the viewer.
     */
    protected Composite getPaletteComposite() {
        if(getOwnerPalette() == null) return null;
		return getOwnerPalette().getComposite();
	}
	
	protected FolderPalettePanel getOwnerPalette() {
        // A viewer of another type gives null, and so does any exception thrown while reaching the
        // panel.
        try{
            if(!(getViewer() instanceof FolderPaletteViewer)) return null;
            return ((FolderPaletteViewer)getViewer()).getPalettePanel();
        }catch(Exception e){
            return null;
        }
	}
	
    /**
     * mantiene referencia al eventlistener de pintado
     */
	private SelectionBorderPainter paintListener;

	public boolean highlighted, dirty;

    /**
     * Asigna el widget y registra o quita el listener de pintado en el composite de la paleta.
     * 
     * @param item
     *            el widget
     */
    @Override
    public void setWidget(Widget item) {
        // The base class sets up the item and its children first; when there is no live palette
        // composite, the painter is not touched at all.
        super.setWidget(item);
        if(getPaletteComposite()==null || getPaletteComposite().isDisposed()) return;
        if(item != null && item instanceof TreeItem){
            // Each TreeItem assignment adds a new painter and overwrites the field, so the field
            // holds only the painter added most recently, and that is the one the other branch
            // removes.
            getPaletteComposite().addPaintListener(paintListener =new SelectionBorderPainter(this, null));
        }else{
            if(paintListener != null)getPaletteComposite().removePaintListener(paintListener);
        }
        // The composite is redrawn so the added or removed border painting shows at once.
        getPaletteComposite().redraw();
    }



	

}
