/*
 * UI-thread runnable posted after a successful install. It completes the progress indicator, shows
 * a ready message and turns the dialog's cancel button into an enabled "Install and Relaunch"
 * button. Every step reaches the installer dialog through the owning runnable, so it must run on
 * the display thread while that dialog's widgets still exist.
 */
package com.synezo.evc.igu.dialogs.updates;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;

import org.eclipse.swt.layout.GridData;

class InstallReadyUiUpdate implements Runnable {

        final InstallOperationsRunnable installRunnable;
        
        InstallReadyUiUpdate(InstallOperationsRunnable installRunnable) {
            this.installRunnable = installRunnable;
        }
        
        @Override
        public void run() {
            
            UpdateProgressDialog.progressIndicatorOf(InstallOperationsRunnable.getInstaller(this.installRunnable)).sendRemainingWork();
            UpdateProgressDialog.setMessage(InstallOperationsRunnable.getInstaller(this.installRunnable),"Ready to install", true);
            UpdateProgressDialog.cancelButtonOf(InstallOperationsRunnable.getInstaller(this.installRunnable)).setText("Install and Relaunch");
            UpdateProgressDialog.cancelButtonOf(InstallOperationsRunnable.getInstaller(this.installRunnable)).setEnabled(true);
            // The longer label needs a wider button: 120 pixels when the palette's narrow-button
            // flag is set, 140 otherwise.
            if (ColorPalette.NARROW_BUTTON_LAYOUT)
                ((GridData) UpdateProgressDialog.cancelButtonOf(InstallOperationsRunnable.getInstaller(this.installRunnable)).getLayoutData()).widthHint = 120;
            else
                ((GridData) UpdateProgressDialog.cancelButtonOf(InstallOperationsRunnable.getInstaller(this.installRunnable)).getLayoutData()).widthHint = 140;
            // Lays out the whole shell, including all descendants, so the new width hint and text
            // take effect before redraw and update repaint the button at once.
            UpdateProgressDialog.cancelButtonOf(InstallOperationsRunnable.getInstaller(this.installRunnable)).getShell().layout(true, true);
            UpdateProgressDialog.cancelButtonOf(InstallOperationsRunnable.getInstaller(this.installRunnable)).redraw();
            UpdateProgressDialog.cancelButtonOf(InstallOperationsRunnable.getInstaller(this.installRunnable)).update();
        }
    }
