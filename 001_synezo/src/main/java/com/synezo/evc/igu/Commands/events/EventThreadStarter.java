/*
 * Runnable that creates an EventRunnerThread for the given command and event in the RuntimeInfo
 * thread group and starts it, keeping the started thread in a package-visible field.
 */
package com.synezo.evc.igu.Commands.events;

import com.synezo.evc.model.events.Event;
import com.synezo.evc.runtimeinfo.RuntimeInfo;

class EventThreadStarter implements Runnable {

    EventThreadStarter(EventCommand eventcommand, Event event) {
        eventCommand = eventcommand;
        this.event = event;
    }

    @Override
    public void run()
    {
        eventRunnerThread = new EventRunnerThread(eventCommand, RuntimeInfo.getThreadGroup(), event);
        eventRunnerThread.start();
    }

    final EventCommand eventCommand;
    EventRunnerThread eventRunnerThread;
    Event event;
}
