/*
 * Undoes the owner's executed commands as one step, then refreshes each of them so the views show
 * the restored state. Any exception, including a child that is not an ActionCommand, stops the
 * remaining refreshes and is dropped.
 */
package com.synezo.evc.igu.Commands.events;

class UndoAllRunnable implements Runnable {

    final EventCommand eventCommand;

    UndoAllRunnable(EventCommand eventcommand) {
        eventCommand = eventcommand;
    }

    @Override
    public void run()
    {
        try{
            EventCommand.getExecutedCommands(eventCommand).undo();
            Object children[];
            int length = (children = EventCommand.getExecutedCommands(eventCommand).getChildren()).length;
            for(int index = 0; index < length; index++)
            {
                ActionCommand actionCommand = (ActionCommand) children[index];
                actionCommand.refresh();
            }

        } catch (Exception e){
            //failures while undoing are ignored
        }
    }
}
