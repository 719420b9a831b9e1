/*
 * Root edit part of the folder palette tree: its model is a RootFolder, and that folder's child
 * folders become the top-level children. Its figure is a layered pane holding a scalable layer and
 * a scaled feedback layer; other parts, such as ComponentEditPolicy, reach the feedback layer
 * through getScaledFeedbackLayer. On activation it adds a RootDeselectMouseListener to the tree
 * and attaches the PalettePopup's listeners. The popup's shell is disposed on deactivation or when
 * setPalettePopup replaces the popup.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.folderPalette;

import com.synezo.evc.model.actions.folders.RootFolder;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;

import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Layer;
import org.eclipse.draw2d.LayeredPane;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.LayerConstants;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Tree;

public class FolderPaletteRenderer extends FolderEditPart {

    private LayeredPane layeredPane;
    /**
     * Created when the part is constructed, using the display's active shell, which SWT returns as
     * null when no shell of the application is active.
     */
    private PalettePopup palettePopup = new PalettePopup(Display.getDefault().getActiveShell());

    public FolderPaletteRenderer(final Object model) {
        super(model);
    }

    @Override
    protected IFigure createFigure() {
        layeredPane = new LayeredPane();

        layeredPane.add(new Layer(), LayerConstants.SCALABLE_LAYERS);
        layeredPane.add(new Layer(), LayerConstants.SCALED_FEEDBACK_LAYER);

        ((IFigure)layeredPane.getChildren().get(1)).setBounds(new Rectangle(0, 0, 1000, 10000));

        return layeredPane;
    }

    public IFigure getScaledFeedbackLayer() {
        // Valid only after createFigure has run, since layeredPane is null before that.
        return (IFigure)layeredPane.getChildren().get(1);
    }

    @Override
    protected String getClassNameText() {
        return "";
    }

    public RootFolder getRootFolder() {
        return (RootFolder)getModel();
    }

    @Override
    protected List getModelChildren() {
        return getRootFolder().getChildFolders();
    }

    @Override
    public AbstractModel getAbstractModel() {
        // The root carries no AbstractModel, so callers of getAbstractModel must handle null.
        return null;
    }

    @Override
    public void activate() {
        super.activate();
        ((Tree)getWidget()).addMouseListener(new RootDeselectMouseListener(this));
        // The popup can be null after setPalettePopup(null), so it is checked first.
        if (palettePopup != null)
            palettePopup.attachListeners((Tree)getWidget());
    }

    /**
     * Replaces the popup used by this edit part.
     * The shell of the previous popup is disposed.
     */
    public void setPalettePopup(PalettePopup palettePopup) {
        // The old popup's shell is disposed before the swap, so the replaced popup can't be shown
        // again.
        if (this.palettePopup != null)
            this.palettePopup.disposeShell();

        this.palettePopup = palettePopup;

        if (palettePopup != null)
            palettePopup.attachListeners((Tree)getWidget());
    }

    @Override
    public void deactivate() {
        if (palettePopup != null)
            palettePopup.disposeShell();
        super.deactivate();
    }

}
