/*
 * Runs every queued install-feature operation of an UpdateProgressDialog with one shared progress
 * monitor, then saves the local site and records OK or ERROR as the dialog's result. Any
 * Exception, whether from an operation, the pause or the save, becomes ERROR instead of escaping
 * run. The finally block always posts exactly one UI update to the SWT display thread:
 * InstallReadyUiUpdate when the result is OK, InstallFailedUiUpdate otherwise. Both updates reach
 * the dialog back through getInstaller.
 */
package com.synezo.evc.igu.dialogs.updates;

import java.lang.reflect.InvocationTargetException;

import com.synezo.evc.igu.actions.ActionStatus;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;
import org.eclipse.update.configuration.ILocalSite;
import org.eclipse.update.core.SiteManager;
import org.eclipse.update.operations.IInstallFeatureOperation;

class InstallOperationsRunnable implements IRunnableWithProgress {

        final UpdateProgressDialog installer;
        
        InstallOperationsRunnable(UpdateProgressDialog installer) {
            this.installer = installer;
        }

        @Override
        public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
            
            try {
                
                // local site, saved once all operations have run
                ILocalSite localSite = SiteManager.getLocalSite();

                // Each element is cast to IInstallFeatureOperation; another type throws
                // ClassCastException, which ends the loop as ERROR and skips the later operations
                // and the save.
                for (Object operation : UpdateProgressDialog.installOperationsOf(this.installer)) {

                    // launch operation
                    ((IInstallFeatureOperation) operation).execute(monitor, null);
                }

                // An interrupt during this pause lands in the outer catch and becomes ERROR.
                Thread.sleep(2000);
                
                try {
                    // The site is saved only after all operations succeeded, so a failed operation
                    // leaves the configuration unsaved.
                    localSite.save();
                    UpdateProgressDialog.setResultOf(this.installer, ActionStatus.OK);
                } catch (CoreException ex) {
                    UpdateProgressDialog.setResultOf(this.installer, ActionStatus.ERROR);
                }

            } catch (Exception ex) {
                UpdateProgressDialog.setResultOf(this.installer, ActionStatus.ERROR);
            } finally {
                // Reads back the result set above; when the outer catch ran, ERROR selects the
                // failed update.
                if (UpdateProgressDialog.getResultOf(this.installer) == ActionStatus.OK)
                    Display.getDefault().asyncExec(new InstallReadyUiUpdate(this));
               else
                    Display.getDefault().asyncExec(new InstallFailedUiUpdate(this));
            }
        }
        
        static UpdateProgressDialog getInstaller(InstallOperationsRunnable installOperationsRunnable) {
            return installOperationsRunnable.installer;
        }
    }
