/*
 * Runnable that closes the dialog held by an UpdateCheckTask; the task posts it to the SWT UI
 * thread once its check ends.
 */
package com.synezo.evc.igu.dialogs.updates;

class CloseDialogRunnable implements Runnable {
        
        final UpdateCheckTask checkTask;

        CloseDialogRunnable(UpdateCheckTask checkTask) {
            this.checkTask = checkTask;
        }

        @Override
        public void run() {
            UpdateCheckTask.getDialog(this.checkTask).close();
        }
    }
