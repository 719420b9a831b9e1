package com.synezo.evc.igu.actions;

import java.util.Timer;

import com.synezo.evc.igu.main.presentation.PresentationController;

/**
 * Closes the owner's dialog, hides the presentation panel, then cancels the timer so it schedules
 * nothing further.
 */
class CloseTimerTask implements Runnable {

		final DialogTimerTask owner;
		private final Timer timer;
		
		
		/**
		 * Constructor
		 * @param owner The task that owns the dialog
		 * @param timer The timer to cancel once the panel is closed
		 */
		CloseTimerTask(DialogTimerTask owner, Timer timer) {
			this.owner = owner;
			this.timer = timer;
		}

		/**
		 * Close the form panel
		 */
		public void run() {
			// Close form
			DialogTimerTask.getDialog(owner).showOpenedProject();

			// Close panel
			PresentationController.getInstance().setPanelVisible(false);

			// Stop timer
			timer.cancel();
		}
}
