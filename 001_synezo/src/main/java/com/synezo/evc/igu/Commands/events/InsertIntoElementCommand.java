/*
 * Moves the item of an InsertIntoElementActionEvent into its target container by delegating to an
 * InsertItemCommand. The insertion is flagged as drag and drop when the triggering event is
 * ON_DRAG_END. The needsRefresh flag makes the items redraw exactly once after execute and again
 * after an undo.
 */
package com.synezo.evc.igu.Commands.events;

import com.synezo.evc.model.actions.interfaces.IItemContainer;
import com.synezo.evc.model.businessLogic.AbstractExpressionItem;
import com.synezo.evc.model.events.EventAction;
import com.synezo.evc.model.events.InsertIntoElementActionEvent;
import com.synezo.prototyper.api.ui.event.EventType;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;

/**
 * Command that inserts the source element into the target element
 */
public class InsertIntoElementCommand extends ActionCommand {

	private GraphicalLook look;
	private InsertItemCommand insertion;
	private boolean needsRefresh = true;

	/**
	 * The look and expression arguments are not used; the item is read from the action in execute.
	 */
	public InsertIntoElementCommand(EventAction childActionForBlock, GraphicalLook g,
			AbstractExpressionItem exprItem, EventRunnerThread eventRunnerThread) {

		super(eventRunnerThread);
		super.eventAction = childActionForBlock;
	}

	@Override
	public void execute(){

		//Get the source target and check if it is drag&drop
		look = (GraphicalLook) ((InsertIntoElementActionEvent)super.eventAction).getItem();
		IItemContainer container = ((InsertIntoElementActionEvent)super.eventAction).getTargetContainer();
		boolean dragDropAction = eventAction.getEvent().getType().equals(EventType.ON_DRAG_END);

		//Insert the source into the target container
		insertion = new InsertItemCommand(look, container,dragDropAction);
		insertion.execute();

		//Refresh the affected source
		refresh();
		// Cleared after the immediate refresh, so a later refresh such as the block cleanup does
		// not redraw the items a second time.
		needsRefresh = false;
	}

	@Override
	public void undo(){
		// Set first so the next refresh redraws the restored items. Undo is skipped if the
		// insertion never ran or reports nothing inserted.
		needsRefresh = true;

		//Restore the original status of the items
		if(insertion!= null && insertion.wasInserted()){
			insertion.undo();
		}
	}

	/**
	 * @return   the glook that this action refers to
	 */
	@Override
	public GraphicalLook getLook(){
		return look;
	}

	@Override
	public void refresh() {
		//refresh the components if the refresh is needed
		if(insertion !=null && needsRefresh){
			insertion.refreshItems();
		}
	}

	@Override
	public boolean canUndo() {
		return false;
	}
}
