/*
 * Displays one expandable group entry of a palette tree as a bullet image next to a text label.
 * Child parts appear only while the entry is expanded: getModelChildren returns the subclass's
 * getChildModels list only in that state, and toggleExpanded flips the state and rebuilds the
 * children. Between activate and deactivate the part listens to its PaletteEntry, rebuilding
 * children or the label when the entry's properties change. When the model is a ModelToolEntry and
 * the viewer is an AbstractPaletteViewer that has a palette, a FigurePaintListener is added to the
 * palette's container and the container is redrawn.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette;

import com.synezo.evc.igu.gef.generalUtilities.navigationTool.EditPolicies.SelectionFeedbackPolicy;
import com.synezo.evc.igu.gef.generalUtilities.navigationTool.NavigationMoveTool;
import com.synezo.evc.igu.gef.generalUtilities.navigationTool.StateCheckingTracker;
import com.synezo.evc.igu.gef.generalUtilities.abstractModel.AbstractModelPart;
import com.synezo.evc.igu.gef.generalUtilities.abstractModel.AbstractModelProvider;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.swtdesigner.ResourceManager;

import java.beans.PropertyChangeEvent;
import java.io.File;
import java.util.Collections;
import java.util.List;

import org.eclipse.draw2d.FlowLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.ImageFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.Panel;
import org.eclipse.draw2d.Toggle;
import org.eclipse.gef.DragTracker;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gef.palette.PaletteEntry;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;

public abstract class AbstractPaletteGroupPart extends AbstractModelPart implements AbstractModelProvider {
    /**
     * Each tree image is loaded once, when the class initializes, from the plugin's "EvcPalette
     * icons" folder, with File.separator joining the path; all instances share these images.
     */
    public static final Image OPEN_IMAGE = ResourceManager.a(EVCPlugin.getImageDescriptor(
            "icons" + File.separator + "EvcPalette icons" + File.separator + "treeOpen.gif"));
    public static final Image OPEN_FIRST_IMAGE = ResourceManager.a(EVCPlugin.getImageDescriptor(
            "icons" + File.separator + "EvcPalette icons" + File.separator + "treeOpenFirst.gif"));
    public static final Image OPEN_FIRST_LAST_IMAGE = ResourceManager.a(EVCPlugin.getImageDescriptor(
            "icons" + File.separator + "EvcPalette icons" + File.separator + "treeOpenFirstLast.gif"));
    public static final Image OPEN_LAST_IMAGE = ResourceManager.a(EVCPlugin.getImageDescriptor(
            "icons" + File.separator + "EvcPalette icons" + File.separator + "treeOpenLast.gif"));

    public static final Image CLOSED_IMAGE = ResourceManager.a(EVCPlugin.getImageDescriptor(
            "icons" + File.separator + "EvcPalette icons" + File.separator + "treeClosed.gif"));
    public static final Image CLOSED_FIRST_IMAGE = ResourceManager.a(EVCPlugin.getImageDescriptor(
            "icons" + File.separator + "EvcPalette icons" + File.separator + "treeClosedFirst.gif"));
    public static final Image CLOSED_FIRST_LAST_IMAGE = ResourceManager.a(EVCPlugin.getImageDescriptor(
            "icons" + File.separator + "EvcPalette icons" + File.separator + "treeClosedFirstLast.gif"));
    public static final Image CLOSED_LAST_IMAGE = ResourceManager.a(EVCPlugin.getImageDescriptor(
            "icons" + File.separator + "EvcPalette icons" + File.separator + "treeClosedLast.gif"));

    public static final Image LINE_IMAGE = ResourceManager.a(EVCPlugin.getImageDescriptor(
            "icons" + File.separator + "EvcPalette icons" + File.separator + "treeLine.gif"));
    public static final Image LINE_FIRST_IMAGE = ResourceManager.a(EVCPlugin.getImageDescriptor(
            "icons" + File.separator + "EvcPalette icons" + File.separator + "treeLineFirst.gif"));
    public static final Image LINE_LAST_IMAGE = ResourceManager.a(EVCPlugin.getImageDescriptor(
            "icons" + File.separator + "EvcPalette icons" + File.separator + "treeLineLast.gif"));
    public static final Image LINE_LAST_FIRST_IMAGE = ResourceManager.a(EVCPlugin.getImageDescriptor(
            "icons" + File.separator + "EvcPalette icons" + File.separator + "treeLineLastFirst.gif"));


    public static final Image BULLET_IMAGE = ResourceManager.a(EVCPlugin.getImageDescriptor(
            "icons" + File.separator + "EvcPalette icons" + File.separator + "bullet.gif"));	

    /**
     * The lock images are loaded from the same folder but are PNG files rather than GIFs.
     */
    public static final Image LOCK_IMAGE = ResourceManager.a(EVCPlugin.getImageDescriptor(
            "icons" + File.separator + "EvcPalette icons" + File.separator + "lock_black_2.png"));	
    public static final Image OPEN_LOCK_IMAGE =  ResourceManager.a(EVCPlugin.getImageDescriptor(
            "icons" + File.separator + "EvcPalette icons" + File.separator + "open_lock_grey_2.png"));

    /**Panel de contenido**/
    Panel contentPane = null;

    /**Nombre de la entrada**/
    protected Label label;

    /**Lado izquierdo de la entrada, normalmente una flecha
     * haciendo jerarquia**/
    protected ImageFigure imageFigure;

    /**Boton para contraer y expandir la jerarquia**/
    Toggle toggle;

    /**Panel con los componentes de las subentradas **/
    Panel childContainer;

    /**Booleano con la informacion de estado Contraido/Expandicdo**/
    boolean expanded = false;

    /**
     * Holds the FigurePaintListener added to the palette container; activate adds a listener only
     * while this is null, and deactivate sets it back to null.
     */
    private FigurePaintListener paintListener;
    


    /**Constructor
     * 
     * @param entry - Entrada propietaria**/
    public AbstractPaletteGroupPart(PaletteEntry entry) {
        // With no parent yet, setModel's getPaintTarget finds no AbstractPaletteViewer and adds no
        // paint listener, so activate adds it later.
        super();
        setModel(entry);
    }

    /**Constructor
     *
     * @param parent - Padre de la entrada
     * @param entry - Entrada propietaria**/
    public AbstractPaletteGroupPart(EditPart parent, PaletteEntry entry) {
        // The parent is set before the model, so setModel can reach the viewer through the parent
        // and may add the paint listener at once; activate then skips it because paintListener is
        // no longer null.
        setParent(parent);
        setModel(entry);
    }

    public DragTracker getDragTracker(Request request) {
        // Drags on this entry are handled by a StateCheckingTracker bound to this part.
        return new StateCheckingTracker(this);
    }


    protected void toggleExpanded() {
        // The order matters: refreshChildren calls getModelChildren, which reads expanded, so
        // flipping the flag first makes GEF create the child parts on expand and remove them on
        // collapse.
        expanded = !expanded;
        refreshChildren();
    }

    //-----------------------------------------------------------------------------------------------------
    // Metodos de las figuras

    @Override()
    public IFigure createFigure() {

        //Panel general
        Panel figure = new LabelPanel(this);
        // Layout
        FlowLayout toolbarLayout = new FlowLayout(true);
        // Zero spacing keeps the bullet and the label flush against each other in the horizontal
        // flow.
        toolbarLayout.setMinorSpacing(0);
        toolbarLayout.setMajorSpacing(0);

        figure.setLayoutManager(toolbarLayout);

        label = new Label();
        label.setOpaque(true);
        label.setBackgroundColor(ColorPalette.BACKGROUND_COLOR);

        figure.setBackgroundColor(ColorPalette.BACKGROUND_COLOR);
        //   		Icono para indicar jerarquia si hay
        imageFigure = new ImageFigure(AbstractPaletteGroupPart.BULLET_IMAGE);
        imageFigure.setBackgroundColor(ColorPalette.BACKGROUND_COLOR);

        figure.add(imageFigure);
        // FlowLayout places figures in the order they are added, so the image stays to the left of
        // the label.
        figure.add(label);
        return figure;
    }

    //	---------------------------------------------------------------------------------------
    // Acceso a componentes visuales 

    @Override()
    protected void refreshVisuals() {//set the text label

        super.refreshVisuals();

        PaletteEntry entry = getPaletteEntry();

        // The label shows the PaletteEntry's current label; propertyChange calls this method again
        // when the entry's label, icons or description change.
        label.setText(entry.getLabel());
    }

    //	---------------------------------------------------------------------------------------
    // acceso al modelo 

    protected PaletteEntry getPaletteEntry() {
        return (PaletteEntry)getModel();
    }

    public PaletteEntry getEntry() {
        return getPaletteEntry();
    }

    @Override
    public AbstractModel getAbstractModel() {
        // The model must be a ModelToolEntry for this cast to succeed; a plain PaletteEntry makes
        // it throw a ClassCastException.
        return ((ModelToolEntry)getModel()).getModel();
    }

    public Label getLabelFigure() {
        return label;
    }

    /**Cualquier modificacion del modelo afecta unicamente a la visualizacion
     * por los cual solo hay que instalar las politicas que afectan a la interfaz grafica**/
    protected void createEditPolicies() {
        super.createEditPolicies();
        // Only visual policies are installed: selection feedback and NavigationMoveTool in the
        // component role.
        installEditPolicy("Selection Feedback", new SelectionFeedbackPolicy());//efecto seleccion is click

        installEditPolicy(EditPolicy.COMPONENT_ROLE, new NavigationMoveTool());
    }

    /**			Model-View listeners
|**/	
    /**
     * @see org.eclipse.gef.GraphicalEditPart#getContentPane()
     */
    public IFigure getContentPane() {
        // contentPane starts as null and nothing here assigns it, so subclasses or callers must
        // set it before child figures are added.
        return contentPane;
    }


    public void propertyChange(PropertyChangeEvent  evt) {
        // The superclass handles the event first; then this method rebuilds the children or
        // refreshes the visuals, depending on the property.
        super.propertyChange(evt);
        String property = evt.getPropertyName();
        // This literal must match the property name the model fires for structural changes;
        // otherwise the child list is never rebuilt.
        if (property.equals("Children Changed")) {
            refreshChildren();
        } else if (property.equals(PaletteEntry.PROPERTY_LABEL)
                || property.equals(PaletteEntry.PROPERTY_SMALL_ICON)
                || property.equals(PaletteEntry.PROPERTY_LARGE_ICON)
                || property.equals(PaletteEntry.PROPERTY_DESCRIPTION)) {
            refreshVisuals();
        }
    }


    /**
     * Unlike getModelChildren, this method ignores the expanded flag, so a collapsed group still
     * reports that it has children.
     */
    protected boolean hasChildModels() {
        return !getChildModels().isEmpty();
    }

    public boolean isLastInParent() {
        // The parent must be a PaletteDrawerEditPart; any other parent makes this cast fail.
        return ((PaletteDrawerEditPart)getParent()).isLastChild((Object)getModel());
    }

    public boolean isLastModelChild(Object modelChild) {
        // The empty check prevents get(-1). A collapsed group always answers false here, because
        // its model children are the empty list.
        if(!getModelChildren().isEmpty()) {
            if (modelChild == getModelChildren().get(getModelChildren().size()-1)) {
                return true;
            }
        }
        return false;
    }

    public boolean isLastEditPart(EditPart editPart) {
        // The edit part is compared by identity with the last child part.
        if ((getChildren() != null)
                && (getChildren().get(getChildren().size()-1) == editPart)) {
            return true;
        }
        return false;
    }

    public List getModelChildren() {
        // While collapsed, the shared immutable empty list is returned, so GEF builds no child
        // parts even if getChildModels has entries.
        if (!expanded) {
            return Collections.EMPTY_LIST;
        }

        return getChildModels();
    }

    public boolean isExpanded() {
        return expanded;
    }


    public void activate() {
        // The model listener added here is removed again in deactivate, so property events only
        // reach an active part.
        super.activate();
        ((PaletteEntry)getModel()).addPropertyChangeListener(this);
        Composite target = getPaintTarget();
        // The paint listener is added only once, only for ModelToolEntry models, and only while
        // the container exists and is not disposed.
        if (paintListener == null && getModel() instanceof ModelToolEntry
                && target != null && !target.isDisposed()) {
            target.addPaintListener(paintListener = new FigurePaintListener(this));
            // The redraw forces the newly added listener to paint right away.
            target.redraw();
        }
    }


    public void deactivate() {
        ((PaletteEntry)getModel()).removePropertyChangeListener(this);
        Composite target = getPaintTarget();
        if (paintListener != null && target != null && !target.isDisposed()) {
            target.removePaintListener(paintListener);
        }
        // The field is cleared even when the container was already disposed, so a later activate
        // can attach a fresh listener.
        paintListener = null;
        super.deactivate();
    }

    /**Busca el modelo interno o devuelve una lista vacia si no hay**/
    abstract protected List getChildModels();

    @Override
    public void setModel(Object model) {
        // The model is stored first, so the FigurePaintListener created below sees the new model
        // through this part.
        super.setModel(model);

        if (getPaintTarget() != null && !getPaintTarget().isDisposed()) {
            // For a ModelToolEntry a new listener is always added and assigned to paintListener;
            // for any other model an existing listener is removed.
            if (model != null && model instanceof ModelToolEntry) {
                getPaintTarget().addPaintListener(paintListener =
                        new FigurePaintListener(this));
            } else if (paintListener != null) {
                getPaintTarget().removePaintListener(paintListener);
            }
            // The container is redrawn after every model change while it is still alive.
            getPaintTarget().redraw();
        }
    }

    protected Composite getPaintTarget() {
        // This method returns null when the viewer is not an AbstractPaletteViewer or has no
        // palette yet, so every caller checks for null before using the result.
        if (!(getViewer() instanceof AbstractPaletteViewer)) {
            return null;
        }

        if(((AbstractPaletteViewer)getViewer()).getPalette() == null) {
            return null;
        }

        return ((AbstractPaletteViewer)getViewer()).getPalette().getContainer();
    }

}
