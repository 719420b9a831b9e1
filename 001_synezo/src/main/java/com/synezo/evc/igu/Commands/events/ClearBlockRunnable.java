/*
 * Refreshes every command recorded for one event case block on the SWT UI thread, then empties
 * that list. EventRunnerThread queues it with asyncExec once the block's actions are done. Because
 * the list is cleared, a second cleanup of the same block refreshes nothing.
 */
package com.synezo.evc.igu.Commands.events;

import com.synezo.evc.model.events.EventCaseBlock;

import java.util.Iterator;
import java.util.List;

class ClearBlockRunnable implements Runnable {

    final EventRunnerThread thread;
    private final EventCaseBlock block;

    ClearBlockRunnable(EventRunnerThread eventrunnerthread, EventCaseBlock eventcaseblock) {
        thread = eventrunnerthread;
        block = eventcaseblock;
    }

    @Override
    public void run()
    {
        try{
            List commandList = (List)EventCommand.getBlockCommands(EventRunnerThread.getOwner(thread)).get(block);
            // The list is null when no run has registered this block.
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
}
