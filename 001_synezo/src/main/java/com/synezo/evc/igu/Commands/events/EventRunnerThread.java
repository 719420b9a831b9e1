/*
 * Background thread that runs one event. It keeps the event's cases that apply, walks each case's
 * blocks in order, and runs the actions of the first block whose condition holds and that has
 * actions. Each action command is built here but executed on the SWT UI thread through syncExec,
 * while delays sleep this thread. The interrupted flag is set by interrupt(), by navigation
 * actions and by ActionExecutionRunnable; it and the waiting flag are shared with the UI side, and
 * shouldStop is checked before every action. A queued ClearBlockRunnable later refreshes each
 * finished block's commands.
 */
package com.synezo.evc.igu.Commands.events;

import com.synezo.evc.model.businessLogic.AbstractExpressionItem;
import com.synezo.evc.model.businessLogic.FPaginationData;
import com.synezo.evc.model.businessLogic.values.ExpressionConstantText;
import com.synezo.evc.model.events.DelayActionEvent;
import com.synezo.evc.model.events.DropEventCase;
import com.synezo.evc.model.events.Event;
import com.synezo.evc.model.events.EventAction;
import com.synezo.evc.model.events.EventActionType;
import com.synezo.evc.model.events.EventCase;
import com.synezo.evc.model.events.EventCaseBlock;
import com.synezo.evc.model.events.ExecEvent;
import com.synezo.evc.model.events.KeyPressedEventCase;
import com.synezo.evc.model.events.NavigationEvent;
import com.synezo.evc.model.events.SetFocusElementActionEvent;
import com.synezo.prototyper.api.ui.event.EventType;
import com.synezo.prototyper.api.ui.event.EventTypeCategory;
import com.synezo.evc.igu.gef.generalUtilities.EditPartUtils;
import com.synezo.evc.runtimeinfo.RuntimeInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.swt.widgets.Display;

public class EventRunnerThread extends Thread {

    public EventRunnerThread(EventCommand eventcommand, ThreadGroup threadgroup, Event event) {
        super(threadgroup, "EventRunnerThread");
        interrupted = false;

        waiting = false;
        owner = eventcommand;
        this.event = event;
    }

    @Override
    public void interrupt(){

        //Also flag the thread so that the action loop stops
        super.interrupt();
        // The flag is what actually stops the run. The loop swallows the InterruptedException that
        // super.interrupt() causes in sleep or wait, and shouldStop reads only this flag.
        interrupted = true;
    }

    /**
     * True once the runtime stops or the flag is set; the run loop returns on true.
     */
    public boolean shouldStop(){
        //Always stop when the runtime is not running
        if(!RuntimeInfo.running){
            return true;
        }else{
            return interrupted;
        }
    }

    public boolean isWaiting() {
        return waiting;
    }

    /**
     * Does not notify, so a waiting run loop sees a cleared flag only on a notify from elsewhere
     * or when its wait times out.
     */
    public void setWaiting(boolean flag) {
        waiting = flag;
    }

    @Override
    public void run()
    {
        //check if the event is related with key
        boolean isKeyEvent=false;
        boolean isDraging = false;
        if(EventTypeCategory.getEventTypeCategory(event.getType()) == EventTypeCategory.KEYBOARD){

            //Key events only run the cases of the pressed key
            isKeyEvent= true;

        }else if(event.getType().equals(EventType.ON_DRAG_END)){

            //Drag end events only run the cases of the drop target
            isDraging= true;
        }

        //loop over eventcases
        List<EventCase> cases = new ArrayList<EventCase>(event.getCases());
        // Iterates a copy of the case list, so changes to the event's cases during the run cannot
        // disturb this loop. For a keyboard event, a case applies when its character code and
        // converted modifiers equal the owner's keyCode and keyModifiers, or when it carries the
        // fixed code of the third clause. For a drag-end event, a case applies when its drop
        // target matches the owner's source element. Any other event runs every case.
        for (EventCase aCase : cases) {

            //check if the case applies to the event
            if( !isKeyEvent && !isDraging ||

                //KEY EVENT TARGET
                (isKeyEvent && aCase instanceof KeyPressedEventCase && EditPartUtils.toCharacterCode(owner.keyCode) == ((KeyPressedEventCase)aCase).getCharacterCode()
                    && EditPartUtils.toModifiers(((KeyPressedEventCase)aCase).getModifiers()) == owner.keyModifiers)||
                //a case with this character code matches any key
                ((isKeyEvent && aCase instanceof KeyPressedEventCase && (((KeyPressedEventCase) aCase).getCharacterCode()==10101010))) ||

                //DRAGING END TARGET
                (isDraging && aCase instanceof DropEventCase && EditPartUtils.matchesDropTarget(((DropEventCase)aCase).getDropTarget(),EventCommand.getSourceElement(owner)))
                ){

                //loop over case blocks
                for (EventCaseBlock aBlock : (List<EventCaseBlock>) aCase.getBlocks()) {
                    boolean conditionMet = false;

                    AbstractExpressionItem condition = aBlock.getCondition();
                    // syncExec blocks until the UI thread has evaluated the constant condition, so
                    // the result read from the owner next belongs to this block. Other conditions
                    // are evaluated on this thread.
                    if (condition instanceof ExpressionConstantText) {
                        Display.getDefault().syncExec(new ConstantConditionRunnable(EventRunnerThread.this, condition));
                        conditionMet = EventCommand.getConstantConditionResult(EventRunnerThread.this.owner);
                    } else {
                        conditionMet = EventRunnerThread.this.owner.evaluateCondition(condition);
                    }

                    //only execute actions if the condition was met
                    if (conditionMet) {
                        // The break below is reached only for a met block with actions, so a met
                        // block without actions lets later blocks be tried.
                        if (aBlock.hasEventActions()) {
                            // Example: for ON_DRAG, if the owner's last executed block for this
                            // case is this block, its actions are skipped, so repeated drag events
                            // run it only once. Other event types always run it.
                            EventCaseBlock eventCaseBlock = EventRunnerThread.this.owner.getExecutedBlock(aCase);

                            //only execute the drag event once
                            if (eventCaseBlock == null || !eventCaseBlock.equals(aBlock) || !event.getType().equals(EventType.ON_DRAG)) {
                                //Remember the block executed for this case
                                EventRunnerThread.this.owner.setExecutedBlock(aCase, aBlock);

                                // A fresh list replaces any earlier one for this block before the
                                // actions run, so the cleanup refreshes only this run's commands.
                                List commandList = new ArrayList();
                                EventCommand.getBlockCommands(EventRunnerThread.this.owner).put(aBlock, commandList);
                                //loop over actions
                                for (EventAction eventAction : (Vector<EventAction>) aBlock.getEventActions()) {
                                    //Stop if the thread has been interrupted
                                    if(shouldStop()){
                                        return;
                                    }

                                    //don't execute the paginations if they have to be skipped
                                    if (EventRunnerThread.this.owner.skipPaginations && eventAction.getType().equals(EventActionType.EXEC_ACTION) && ((ExecEvent) eventAction).getValue() instanceof FPaginationData) {
                                        continue;

                                    }else if(eventAction instanceof SetFocusElementActionEvent){
                                        try{
                                            // Not awaited. The focus action also falls through to
                                            // the else branch below and is executed as a command.
                                            Display.getDefault().asyncExec(new FocusActionRunnable(EventRunnerThread.this,commandList));
                                        }catch (Exception e){
                                            //failures here are ignored
                                        }
                                    }

                                    //set the thread to sleeping
                                    if(eventAction instanceof  DelayActionEvent){
                                        try{
                                            Display.getDefault().asyncExec(new DelayActionRunnable(EventRunnerThread.this,commandList));
                                            // Sleeps this thread, not the UI, for getDelay
                                            // milliseconds. An interrupt throws out of the sleep
                                            // into the ignoring catch, and the check before the
                                            // next action then returns.
                                            Thread.sleep(((DelayActionEvent)eventAction).getDelay().longValue());

                                            if(shouldStop()){
                                                return;
                                            }
                                        }catch (Exception e){
                                            //failures here are ignored
                                        }
                                    }else{
                                        ActionCommand actionCommand = ActionCommandFactory.getInstance().createCommand(eventAction, condition, EventRunnerThread.this.owner.graphicalLook, EventRunnerThread.this.owner.editPart, EventRunnerThread.this.owner.eventsDialog, EventRunnerThread.this);
                                        // Blocks until the command has run on the UI thread, so
                                        // actions execute strictly in block order.
                                        Display.getDefault().syncExec(new ActionExecutionRunnable(EventRunnerThread.this, eventAction, actionCommand, commandList));

                                        //Automatically interrupt the events after navigating
                                        if(eventAction instanceof  NavigationEvent){
                                            //interrupt the others actions
                                            interrupted=true;
                                        }
                                    }

                                    // wait uses this thread object's monitor and times out after
                                    // 100000 ms, so the flags are re-checked even without a
                                    // notify.
                                    synchronized (this) {
                                        while (isWaiting()) {
                                            try{
                                                //Stop waiting if the runtime is no longer running
                                                this.wait(100000);
                                                if(!RuntimeInfo.running){
                                                    return;
                                                }
                                            }catch (Exception e){
                                                //wait interrupted
                                            }
                                        }
                                    }
                                }

                                //In case of the Event case is interrupted by a navigation
                                for (EventAction eventAction : (Vector<EventAction>) aBlock.getEventActions()) {

                                    // Leaves the flag set if the block holds any navigation, so
                                    // the shouldStop check after the block ends the run instead of
                                    // trying later cases.
                                    if(eventAction instanceof  NavigationEvent){
                                        //interrupt the others actions
                                        interrupted=true;
                                    }
                                }

                                //Program the cleaning of the actions by the SWT thread
                                scheduleBlockCleanup(aBlock);

                            }

                            //only the first applicable block is handled
                            break;
                        }
                    }
                }

                if(shouldStop()){
                    return;
                }
            }
        }
    }

    public void scheduleBlockCleanup(EventCaseBlock eventCaseBlock) {
        // Queued with asyncExec, so it runs after the block's syncExec actions have finished and
        // after the focus and delay runnables posted earlier.
        Display.getDefault().asyncExec(new ClearBlockRunnable(this,eventCaseBlock));
    }

    /**
     * Does the same work as ClearBlockRunnable, but on the calling thread.
     */
    public void finishBlock(EventCaseBlock eventCaseBlock) {
        try{
            List commandList = (List)EventCommand.getBlockCommands(EventRunnerThread.this.owner).get(eventCaseBlock);
            if(commandList!=null){
                ActionCommand actionCommand;
                for(Iterator commandListIterator = commandList.iterator(); commandListIterator.hasNext(); actionCommand.refresh())
                    actionCommand = (ActionCommand)commandListIterator.next();

                commandList.clear();

            }
        }catch (Exception e){
            //failures while refreshing are ignored
        }
    }

    final EventCommand owner;
    private Event event;
    public boolean interrupted;
    public boolean waiting;

    /**
     * Accessor the package's runnables use to reach the owning EventCommand.
     */
    static EventCommand getOwner(EventRunnerThread eventrunnerthread) {
        return eventrunnerthread.owner;
    }
}
