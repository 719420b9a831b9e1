package com.synezo.evc.igu.actions;

import java.util.Timer;
import java.util.TimerTask;

import org.eclipse.swt.widgets.Display;

/**
 * Timer task tied to an OpenProjectAction and its Timer. getDialog exposes the private dialog
 * within the package.
 */
class DialogTimerTask extends TimerTask {
	private final OpenProjectAction dialog;
	private final Timer timer;

	DialogTimerTask(OpenProjectAction dialog, Timer timer) {
		super();
		this.dialog = dialog;
		this.timer = timer;
	}

	@Override
	public void run() {
		/* Delegate the work to the SWT UI thread */
		final Display d = Display.getDefault();
		// asyncExec returns at once, so the timer thread never waits on the UI thread.
		d.asyncExec(new CloseTimerTask(this, timer));
	}

	static OpenProjectAction getDialog(DialogTimerTask task) {
		return task.dialog;
	}
}
