/*
 * Runs one event action on the SWT UI thread for an EventRunnerThread, which hands it over with
 * Display.syncExec and blocks until it returns. A mouse-over action is skipped when the owner
 * blocks mouse-over, and the runner is stopped. Otherwise the command runs, first receiving the
 * block's list of earlier commands if it is a DependentActionCommand. It is then recorded in the
 * owner's executed commands and in that block list, which the later undo and refresh passes read.
 */
package com.synezo.evc.igu.Commands.events;

import com.synezo.evc.model.events.EventAction;
import com.synezo.prototyper.api.ui.event.EventType;

import java.util.List;

import org.eclipse.swt.widgets.Display;

class ActionExecutionRunnable implements Runnable {

    ActionExecutionRunnable(EventRunnerThread eventrunnerthread, EventAction eventaction, ActionCommand actioncommand, List list) {
        thread = eventrunnerthread;
        action = eventaction;
        command = actioncommand;
        commands = list;
        skipped = false;
    }

    @Override
    public void run()
    {
        try{
            //Skip the mouse over event if the owner blocks it
            if(action.getEvent()!=null && action.getEvent().getType().equals(EventType.ON_MOUSE_OVER) && EventCommand.isMouseOverBlocked(EventRunnerThread.getOwner(thread))){
                skipped = true;
                // Setting the runner's flag makes its next shouldStop check end the whole event
                // run, not just this action.
                thread.interrupted = true;
            }
            if(!skipped){
                //This kind of command gets the list of executed commands first
                if(command instanceof DependentActionCommand){
                    try{
                        Display.getDefault().syncExec(new CommandListRunnable(this,commands));
                    }catch (Exception e){
                        //failures here are ignored
                    }
                }

                // A command that throws is recorded in neither list, because the exception skips
                // both adds.
                command.execute();
                EventCommand.getExecutedCommands(EventRunnerThread.getOwner(thread)).add(command);
                commands.add(command);
            }

        }catch (Exception e){
            //failures while executing the command are ignored
        }
    }

    final EventRunnerThread thread;
    private final EventAction action;
    private final ActionCommand command;
    private final List commands;
    private boolean skipped;
}
