package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.gef.generalUtilities.navigationTool.AbstractNavigationTool;
import com.synezo.evc.igu.main.editor.widgets.figures.ItemFigure;
import com.synezo.evc.igu.main.editor.widgets.listeners.OperationClickListener;
import com.synezo.evc.model.widgets.EPanelWidgets;
import com.synezo.evc.model.widgets.UserWidgetTool;
import com.synezo.senderror.client.ErrorReporter;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.swt.graphics.Image;

/**
 * A palette edit part for a user-defined widget tool. createFigure builds an ItemFigure from the
 * tool's name, which doubles as its tooltip, and its icon. The figure is 35 wide and 51 tall, or
 * 61 tall when ColorPalette.TALL_PALETTE_ITEMS is set, and gets an OperationClickListener built
 * from the tool type's operation and item. refreshVisuals later resizes it to 125 by 14 in compact
 * mode and reloads its text and icon. Selection appears only as the highlighting drawn by
 * UserWidgetSelectionPolicy.
 */
public class UserWidgetEditPart extends WidgetToolEditPart {


    public UserWidgetEditPart(Object model) {
        super(model);
    }


    @Override
    public IFigure createFigure() {

        EPanelWidgets widgetsPanel = getWidgetTool().getType();

        Image icon = null;

        UserWidgetTool widgetTool = getWidgetTool();
        String id = widgetTool.getWidgetName();

        // An icon failure while building the figure is rethrown unchecked, so no figure is
        // created; in refreshVisuals the same failure is only reported.
        try {
            icon = widgetTool.getIcon();
        }
        catch(Exception exception) {
            throw new RuntimeException(exception);
        }

        String toolTip = id;

        int width = 35;
        int height = 51;

        if(ColorPalette.TALL_PALETTE_ITEMS) {
            height = 61;
        }

        widgetFigure = new ItemFigure(id,icon,toolTip,true,width,height);

        OperationClickListener operationClickListener = new OperationClickListener(widgetsPanel.getOperation(),
                                                                                   widgetTool.getItem(),
                                                                                   this);

        widgetFigure.addMouseListener(operationClickListener);
        return widgetFigure;
    }


    private UserWidgetTool getWidgetTool(){
        return (UserWidgetTool) getModel();
    }


    @Override
    protected void createEditPolicies() {
        // The highlight-only selection policy and the navigation tool policy are installed under
        // these two role keys.
        installEditPolicy("Selection Feedback", new UserWidgetSelectionPolicy(this)); //$NON-NLS-1$
        installEditPolicy("ComponentEditPolicy", new AbstractNavigationTool()); //$NON-NLS-1$
    }


    @Override
    public void refreshVisuals() {
        UserWidgetTool widgetTool = getWidgetTool();
        // Outside compact mode the size comes from the figure's current width and preferred
        // height, so the size set in createFigure carries over.
        int width         = widgetFigure.getWidth();
        int height        = widgetFigure.getPreferredHeight();
        if(isCompact()){
            width         = 125;
            height        = 14;
        }
        widgetFigure.setSize(width, height);
        widgetFigure.setPreferredSize(new Dimension(width, height));
        widgetFigure.setText(widgetTool.getWidgetName());
        try{
            widgetFigure.setImage(widgetTool.getIcon());
        }
        catch (Exception exception) {
            ErrorReporter.sendFatalError(exception);
        }
        // The figure's editing state follows the compact flag.
        widgetFigure.setEditing(isCompact());
    }

}
