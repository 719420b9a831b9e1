/*
 * Runs the function held by an ExecEvent action and redraws the grids it affects. execute looks up
 * a RowInstance for the command's look and passes that row's business object to the function as
 * its context. It then collects grids: the business object's listing grids after a delete or
 * modify, or the grid named by a pagination function. A pagination grid is redrawn at once, and
 * then that grid canvas's page-load events run again. refresh fires layout and name changes on the
 * collected grids and their pagination items.
 */
package com.synezo.evc.igu.Commands.events;

import com.synezo.evc.model.actions.GridView;
import com.synezo.evc.model.actions.PaginationItems;
import com.synezo.evc.model.actions.RowInstance;
import com.synezo.evc.model.businessLogic.AbstractExpressionItem;
import com.synezo.evc.model.businessLogic.FBOData;
import com.synezo.evc.model.businessLogic.FPaginationData;
import com.synezo.evc.model.businessLogic.functions.FDelete;
import com.synezo.evc.model.businessLogic.functions.FModify;
import com.synezo.evc.model.businessLogic.values.MutableExpressionValue;
import com.synezo.evc.model.businessObjects.BusinessObjectInstance;
import com.synezo.evc.model.events.EventAction;
import com.synezo.evc.model.events.ExecEvent;
import com.synezo.prototyper.api.ui.event.EventType;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.util.datamanage.EventsUtils;
import com.synezo.util.datamanage.Utils;
import com.synezo.evc.runtimeinfo.RuntimeInfo;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.gef.EditPart;

/**
 * Command that executes the function of an exec action
 */
public class ExecEventCommand extends ActionCommand {

    private final GraphicalLook look;
    private List<GridView> gridViews;

    /**
     * rootEditPart is not used; refresh does nothing until execute fills gridViews.
     */
    public ExecEventCommand(EventAction eventAction, GraphicalLook gLook, EditPart rootEditPart, EventRunnerThread eventRunnerThread) {
        super(eventRunnerThread);
        super.eventAction = eventAction;
        look = gLook;

        gridViews = new ArrayList<GridView>();
    }

    @Override
    public boolean canUndo() {
        return false;
    }

    @Override
    public void execute(){
        BusinessObjectInstance context = null;
        //Get the context of execution of the event
        RowInstance rowInstance = (RowInstance) Utils.returnItemByClass(look, RowInstance.class);
        if (rowInstance!=null) {
            int rowPos = rowInstance.getRowInstancePosition();
            List boInstanceList = (List) rowInstance.getGridView().getMutableValue().getValue();
            // The row's position indexes the grid's current list of business object instances.
            // With no row found, the context stays null.
            context = (BusinessObjectInstance) boInstanceList.get(rowPos);

            //set dummy selection model item
            List sel = new ArrayList();
            sel.add(context);
            rowInstance.getModelRow().setMutableValue(sel);
        }

        //Execute the function in the context of the row
        if(((ExecEvent) super.eventAction).getValue()!=null){
            ((ExecEvent)super.eventAction).getValue().exec(context);
        }

        //Refresh the grids
        if(((ExecEvent)super.eventAction).getValue() instanceof FDelete || ((ExecEvent)super.eventAction).getValue() instanceof FModify) {
            // These grids are not refreshed here; they redraw when refresh is called later, for
            // example by the block cleanup.
            gridViews = ((FBOData)((ExecEvent)super.eventAction).getValue()).getBusinessObject().getListListado();
        } else if(((ExecEvent) super.eventAction).getValue() instanceof FPaginationData){
            AbstractExpressionItem gridItem = ((FPaginationData) ((ExecEvent) super.eventAction).getValue()).getParameter(0);
            // Only a first parameter that is a mutable expression held by a GridView names a grid;
            // otherwise nothing is refreshed or run again.
            if (gridItem != null && gridItem instanceof MutableExpressionValue
                    && ((MutableExpressionValue) gridItem).getMutableValue().getHolder() instanceof GridView) {

                gridViews.add((GridView) ((MutableExpressionValue) gridItem).getMutableValue().getHolder());
                refresh();
                //Re-execute the on page load events of the grid's canvas
                RuntimeInfo.getInstance().runEvents(EventsUtils.getEventsFromScreenAndTemplateInRows(gridViews.get(0).getCanvasObject(),EventType.ON_PAGE_LOAD));
            }
        }
    }

    /**
     * @return   the glook that this action refers to
     */
    @Override
    public GraphicalLook getLook(){
        // Always null, as this action has no single target look.
        return null;
    }

    @Override
    public void refresh() {
        for (GridView gridView : gridViews) {
            gridView.firePropertyChange("_layout", null, null);

            //Refresh the pagination components too
            for (PaginationItems paginationItem : (List<PaginationItems>) gridView.getPaginationItemsList()) {
                paginationItem.firePropertyChange("_name", null, null);
            }
        }
    }
}
