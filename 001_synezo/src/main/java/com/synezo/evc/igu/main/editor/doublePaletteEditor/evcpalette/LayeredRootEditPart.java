/*
 * A GEF root edit part whose figure is a Viewport holding a LayeredPane with four layers. The
 * primary layer uses a stack layout and serves as the content pane; above it sit a handle layer, a
 * scaled-feedback layer and a guide layer. createFigure must run before getLayer or getContentPane
 * return anything, because layeredPane stays null until then.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Layer;
import org.eclipse.draw2d.LayeredPane;
import org.eclipse.draw2d.StackLayout;
import org.eclipse.draw2d.Viewport;
import org.eclipse.gef.LayerConstants;
import org.eclipse.gef.editparts.GraphicalRootEditPart;
import org.eclipse.gef.editparts.GuideLayer;

class LayeredRootEditPart extends GraphicalRootEditPart
{
    
    /*
     * A layered pane to which all the layers should be added.
     */
    LayeredPane layeredPane;
    
    final AbstractPaletteViewer editor;
    
    LayeredRootEditPart(AbstractPaletteViewer editor) {
        this.editor = editor;
    }
    
    public IFigure getContentPane() {
        return getLayer(LayerConstants.PRIMARY_LAYER);
    }

    /**
     * Returns null for every key until createFigure has built the pane.
     */
    public IFigure getLayer(Object key) {
        if (layeredPane == null) {
            return null;
        }
        return layeredPane.getLayer(key);
    }
    
    protected void addLayers(LayeredPane layeredPane)
    {
        // Layers are added from bottom to top.
        Layer primaryLayer = new Layer();
        // StackLayout makes each child of the primary layer fill the layer's bounds.
        primaryLayer.setLayoutManager(new StackLayout());
        layeredPane.add(primaryLayer, LayerConstants.PRIMARY_LAYER);
        layeredPane.add(new EmptyPreferredSizeLayer(this),LayerConstants.HANDLE_LAYER);
        layeredPane.add(new ChildBoundsLayer(editor),LayerConstants.SCALED_FEEDBACK_LAYER);
        layeredPane.add(new GuideLayer(),LayerConstants.GUIDE_LAYER);
    }
    
    public IFigure createFigure()
    {
        // The true argument makes the viewport use graphics translation when scrolling its
        // contents.
        Viewport viewport = new Viewport(true);
        layeredPane = new LayeredPane();
        // The field is assigned before addLayers, so getLayer works as soon as the layers exist.
        addLayers(layeredPane);
        viewport.setContents(layeredPane);
        return viewport;
    }
}
