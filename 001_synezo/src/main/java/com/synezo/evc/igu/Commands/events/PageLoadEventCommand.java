/*
 * Runs an ON_PAGE_LOAD event directly on the calling thread, with no EventRunnerThread. In each
 * case it takes the first block whose condition holds and that has actions, then builds, executes
 * and refreshes each action's command in turn. Focus and delay actions are left out, and a
 * navigation action ends the whole run. Any exception stops everything left and is dropped.
 */
package com.synezo.evc.igu.Commands.events;

import com.synezo.evc.model.businessLogic.AbstractExpressionItem;
import com.synezo.evc.model.businessLogic.FPaginationData;
import com.synezo.evc.model.businessLogic.values.ExpressionConstantText;
import com.synezo.evc.model.events.DelayActionEvent;
import com.synezo.evc.model.events.Event;
import com.synezo.evc.model.events.EventAction;
import com.synezo.evc.model.events.EventActionType;
import com.synezo.evc.model.events.EventCase;
import com.synezo.evc.model.events.EventCaseBlock;
import com.synezo.evc.model.events.ExecEvent;
import com.synezo.evc.model.events.NavigationEvent;
import com.synezo.evc.model.events.SetFocusElementActionEvent;
import com.synezo.prototyper.api.ui.event.EventType;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.eclipse.gef.GraphicalViewer;

/**
 * Command that runs the actions of an on page load event
 */
public class PageLoadEventCommand extends EventCommand {
    //flag for the condition evaluation
    private boolean conditionMet = false;

    /**
     * All state lives in EventCommand; execute does nothing for events of any other type.
     */
    public PageLoadEventCommand(Event event, GraphicalViewer eventsEditorViewer, GraphicalLook glook, boolean isEventsDialog) {
        super(event, eventsEditorViewer, glook, isEventsDialog);
    }

    @Override
    public void execute() {

        try {

            if (event.getType().equals(EventType.ON_PAGE_LOAD)) {
                //loop over eventcases
                List<EventCase> cases = new ArrayList<EventCase>(super.event.getCases());
                for (EventCase useCase : cases) {

                    //loop over case blocks
                    for (EventCaseBlock aBlock : (List<EventCaseBlock>) useCase.getBlocks()) {
                        // Reset for each block so an earlier block's result never carries over. A
                        // met block without actions lets the search go on to the next block.
                        conditionMet = false;

                        AbstractExpressionItem condition = aBlock.getCondition();
                        // Unlike in EventRunnerThread, a constant-text condition never holds here,
                        // so such blocks are always passed over.
                        if (condition instanceof ExpressionConstantText) {

                            //the condition is false by default
                            conditionMet = false;
                        } else {
                            conditionMet = super.evaluateCondition(condition);
                        }

                        //only execute actions if the condition was met
                        if (conditionMet) {

                            //only blocks with actions are executed
                            if (aBlock.hasEventActions()) {

                                //loop over actions
                                for (EventAction eventAction : (Vector<EventAction>) aBlock.getEventActions()) {
                                    //don't execute the paginations if they have to be skipped
                                    if (skipPaginations && eventAction.getType().equals(EventActionType.EXEC_ACTION) && ((ExecEvent) eventAction).getValue() instanceof FPaginationData) {
                                        continue;
                                    } else if (eventAction instanceof NavigationEvent) {
                                        // Returning ends all remaining actions and cases, and the
                                        // navigation itself is not executed.
                                        return;
                                    } else if (!(eventAction instanceof SetFocusElementActionEvent || eventAction instanceof DelayActionEvent)) {

                                        // Commands are created with a null runner thread. Each is
                                        // executed and refreshed at once on this thread rather
                                        // than collected for a later cleanup.
                                        ActionCommand actionCommand = ActionCommandFactory.getInstance().createCommand(eventAction, condition, super.graphicalLook, super.editPart, super.eventsDialog, null);
                                        actionCommand.execute();
                                        actionCommand.refresh();
                                    }
                                }

                                //only the first applicable block of each case is executed
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            //failures while running the events are ignored
        }
    }
}
