/*
 * Runnable posted to the UI thread when installation did not finish with OK; it passes the
 * runnable's installer dialog to UpdateProgressDialog.invokeFinishedRun.
 */
package com.synezo.evc.igu.dialogs.updates;

class InstallFailedUiUpdate implements Runnable {

        final InstallOperationsRunnable installRunnable;
        
        InstallFailedUiUpdate(InstallOperationsRunnable installRunnable) {
            this.installRunnable = installRunnable;
        }
        
        @Override
        public void run() {
            UpdateProgressDialog.invokeFinishedRun(InstallOperationsRunnable.getInstaller(this.installRunnable));
        }
    }
