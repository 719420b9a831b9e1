/*
 * Timer task that compares the features published at the update site stored in the plug-in
 * preferences with the features configured in the first local configured site. For each remote
 * feature whose identifier equals a local one and has a greater version, it appends an install
 * operation to the dialog's pending list. A remote feature whose identifier contains the product
 * feature id also becomes the dialog's latest version. It runs on the java.util.Timer thread,
 * touches only the dialog's plain fields, and always posts a CloseDialogRunnable to the SWT UI
 * thread when it ends, even on early return or failure.
 */
package com.synezo.evc.igu.dialogs.updates;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.main.EVCPlugin;

import java.net.URL;
import java.util.TimerTask;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.widgets.Display;
import org.eclipse.update.configuration.IConfiguredSite;
import org.eclipse.update.configuration.ILocalSite;
import org.eclipse.update.core.IFeatureReference;
import org.eclipse.update.core.ISite;
import org.eclipse.update.core.ISiteFeatureReference;
import org.eclipse.update.core.SiteManager;
import org.eclipse.update.internal.configurator.UpdateURLDecoder;
import org.eclipse.update.operations.OperationsManager;

class UpdateCheckTask extends TimerTask {
        
        final UpdateDialog dialog;
        
        UpdateCheckTask(UpdateDialog dialog) {
            super();
            this.dialog = dialog;
        }
        
        @Override
        public void run() {
            
            try {
                
                // features retrieval
                EVCPlugin plugin = EVCPlugin.getInstance();
                IPreferenceStore store = plugin.getPreferenceStore();
                String sourceURLString = store.getString("urlUpdates");
                // The stored preference is URL-decoded as UTF-8 before it becomes a URL; a
                // malformed value throws, and the catch below sets the failure status.
                ISite updateSourceSite = SiteManager.getSite(new URL(UpdateURLDecoder.decode(sourceURLString, "UTF-8")));
                ISiteFeatureReference[] remoteFeatures = updateSourceSite.getFeatureReferences();
                
                // local site retrieval
                ILocalSite localSite  = SiteManager.getLocalSite();
                IConfiguredSite[] configSitesArray = localSite.getCurrentConfiguration().getConfiguredSites();
                // With no configured sites nothing is compared; the return still passes through
                // finally, so the dialog closes with no pending operations and an empty status.
                if (configSitesArray == null || configSitesArray.length <= 0)
                    return;
                        
                // first local configured site
                IConfiguredSite configSite = configSitesArray[0];
                        
                //configured features
                IFeatureReference[] localFeatures = configSite.getConfiguredFeatures();
            
                // iterating remote features
                for (int i=0; i<remoteFeatures.length;i++){
                    
                    // catching latest version available
                    if (remoteFeatures[i].getVersionedIdentifier().getIdentifier().contains("com.synezo.evc.feature"))
                        UpdateDialog.setLatestVersion(this.dialog, remoteFeatures[i].getVersionedIdentifier().getVersion());
                    
                    // iterating local features
                    for (int j=0; j<localFeatures.length;j++) {

                        // checking if exists updates 
                        if (remoteFeatures[i].getVersionedIdentifier().getIdentifier().equals(localFeatures[j].getVersionedIdentifier().getIdentifier())
                                &&
                                (remoteFeatures[i].getVersionedIdentifier().getVersion().isGreaterThan(localFeatures[j].getVersionedIdentifier().getVersion()))) 
                        {
                            
                            // Every matching local entry adds its own operation, so a remote
                            // feature matched by two local references is queued twice. Example:
                            // remote 5.1.0 against local 5.0.0 adds one operation, while local
                            // 5.1.0 or 5.2.0 adds none. When several remote features contain the
                            // product id, the last one in site order becomes the latest version.
                            UpdateDialog.getPendingOperationList(this.dialog).add(
                                    OperationsManager.getOperationFactory().createInstallOperation(
                                            configSite, 
                                            remoteFeatures[i].getFeature(null), 
                                            null, null, null
                                            )
                            );   
                        }    
                    }
                }
                     
            } catch (Exception e) {
                // Operations queued before the exception stay in the list; the dialog gets the
                // failure message as its status.
                UpdateDialog.setStatus(this.dialog, Messages.getString("SearchUpdates.11"));
            } finally {
                // Closing is posted to the display thread because SWT widgets may only be touched
                // there, not from the Timer thread.
                Display.getDefault().asyncExec(new CloseDialogRunnable(this));
            }
        }
        
        static UpdateDialog getDialog(UpdateCheckTask updateCheckTask) {
            return updateCheckTask.dialog;
        }
    }
