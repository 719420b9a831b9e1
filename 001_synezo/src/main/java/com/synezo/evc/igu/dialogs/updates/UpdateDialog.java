/*
 * JFace dialog with no button bar that shows an icon, a bold status label, an indeterminate
 * progress bar and a Cancel button while an update check runs in the background. Creating the
 * dialog resets its results and schedules an UpdateCheckTask to run two seconds later on a new
 * java.util.Timer. That task fills the latest version, the pending install operations and the
 * status through the package-level static helpers, then closes the dialog. Callers read the
 * results through the public getters once the dialog has closed.
 */
package com.synezo.evc.igu.dialogs.updates;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.EVCPlugin;
import com.swtdesigner.ResourceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.eclipse.core.runtime.PluginVersionIdentifier;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.update.operations.IInstallFeatureOperation;

public class UpdateDialog extends Dialog {

    /**
     * Static, so the image is loaded once when the class initialises and is shared by every
     * instance.
     */
    private static final Image icon = ResourceManager.getImage(EVCPlugin.getImageDescriptor("icons" + File.separator +"alt64.png"));              
    private Composite progressArea;
    /**
     * Stays null unless the check finds a remote feature whose identifier contains the product
     * feature id.
     */
    private PluginVersionIdentifier latestVersion;                      
    /**
     * Filled from the timer thread with one operation per local feature that has a newer remote
     * version.
     */
    private List<IInstallFeatureOperation> pendingOperations;
    /**
     * Empty after a normal check; holds the failure message when the check threw.
     */
    private String status;
    
    public UpdateDialog(Shell parentShell) {
            super(parentShell);
    }

    @Override
    protected Control createDialogArea(Composite parent) {
            
            // main container
            Composite container = (Composite) super.createDialogArea(parent);
            container.setBackground(ColorPalette.BACKGROUND_COLOR);
            // INHERIT_DEFAULT lets child widgets without their own background draw this colour.
            container.setBackgroundMode(SWT.INHERIT_DEFAULT);
            ((GridLayout) container.getLayout()).marginHeight = 2;
            ((GridLayout) container.getLayout()).marginWidth = 2;
            ((GridLayout) container.getLayout()).marginBottom = 0;
            
            // main panel
            progressArea = new Composite(container,SWT.NONE);
            progressArea.setBackground(ColorPalette.BACKGROUND_COLOR);
            progressArea.setLayout(new GridLayout(2,false));
            // Two columns: the icon on the left, the status, progress bar and button stacked on
            // the right.
            progressArea.setLayoutData(new GridData(SWT.FILL,SWT.FILL,true,false));

            // Logo
            addIconArea(progressArea);
            
            // progress bar
            addProgressArea(progressArea);
            
            return container;
    }

    private void addIconArea(Composite parent) {
                    
            final Label logo = new Label(parent,SWT.NONE);
            logo.setImage(icon);
            logo.setLayoutData(new GridData(GridData.CENTER,SWT.BEGINNING,false,false));
            ((GridData) logo.getLayoutData()).verticalIndent = 5;
    }

    private void addProgressArea(Composite parent) {
   
            Composite filler = new Composite(parent,SWT.NONE);
            filler.setBackground(ColorPalette.BACKGROUND_COLOR);
            filler.setLayout(new GridLayout(1,false));
            filler.setLayoutData(new GridData(SWT.FILL,SWT.FILL,true,false));

            // label
            final Label statusLabel = new Label(filler,SWT.NONE);
            statusLabel.setText("Checking for updates...");
            statusLabel.setFont(ResourceManager.getBoldFont(statusLabel.getFont()));
            
            // progress bar
            final ProgressBar progressBar = new ProgressBar(filler,SWT.HORIZONTAL | SWT.INDETERMINATE);
            progressBar.setLayoutData(new GridData(SWT.FILL,GridData.CENTER,true,false));
            
            // Cancel button
            Button cancelButton = new Button(filler,SWT.PUSH);
            cancelButton.setText(IDialogConstants.CANCEL_LABEL);
            cancelButton.setFont(JFaceResources.getDialogFont());
            cancelButton.setData(new Integer(IDialogConstants.CANCEL_ID));
            cancelButton.addSelectionListener(new IndexSelectionListener(this));
            GridData gridData = new GridData(GridData.END, GridData.CENTER, false, false);
            // Takes the larger of the standard dialog button width, converted from dialog units to
            // pixels, and the button's preferred width, so a long label is not clipped and a short
            // one still matches other dialogs.
            gridData.widthHint = Math.max(convertHorizontalDLUsToPixels(IDialogConstants.BUTTON_WIDTH),
                        cancelButton.computeSize(SWT.DEFAULT, SWT.DEFAULT, true).x);
            cancelButton.setLayoutData(gridData);
    }

    @Override
    public void create() {
            super.create();
            // The check starts only after super.create has built the shell, so the task's later
            // close has a shell to act on.
            startUpdateCheck();
    }
                    
    private void startUpdateCheck(){        
    
            // Results are reset before scheduling so that a repeated create does not keep old
            // operations, a stale version or an old status.
            this.pendingOperations = new ArrayList<IInstallFeatureOperation>();
            this.latestVersion = null;
            this.status = "";
            // Each check gets its own Timer; the task runs on that Timer's background thread after
            // a 2000 ms delay, never on the UI thread.
            Timer timer = new Timer();
            timer.schedule(new UpdateCheckTask(this), 2000);                
    }    
    
    public PluginVersionIdentifier getLatestVersion() {
        return this.latestVersion;
    }
    
    public List<IInstallFeatureOperation> getPendingOperations() {
        return this.pendingOperations;
    }
    
    public String getStatus() {
        return this.status;
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
            
            // do nothing
    }

    @Override
    protected Control createButtonBar(Composite parent) {
            // With no buttons created and a null bar, the only button is the Cancel button in the
            // progress area.
            return null;
    }

    @Override
    public Point getInitialSize() {
            // Fixed 350 by 120 pixel size, also used by getInitialLocation.
            Point p = new Point(350,120);
            return p;
    }

    @Override
    protected Point getInitialLocation(Point initialSize){
            
            Rectangle bounds = this.getShell().getMonitor().getBounds();
            // Centres horizontally (>> 1 halves) and puts the dialog 150 pixels above the vertical
            // centre. Example on a 1920 by 1080 monitor: x = (1920 - 350) >> 1 = 785 and y =
            // ((1080 - 120) >> 1) - 150 = 330.
            int x = bounds.width - initialSize.x;
            x = x >> 1;
            int y = bounds.height - initialSize.y;
            y = (y >> 1) - 150;
            Point p = new Point(x,y);
            return p;
    }

    @Override
    protected void configureShell(Shell newShell) {
            super.configureShell(newShell);
            newShell.setText("Updating Prototyper Free");
    }
    
    static void pressButton(UpdateDialog updateDialog, int i) {
        // Lets other package classes call the protected buttonPressed with a dialog button id such
        // as CANCEL_ID.
        updateDialog.buttonPressed(i);
    }

    static void setLatestVersion(UpdateDialog updateDialog, PluginVersionIdentifier version) {
        updateDialog.latestVersion = version;
    }

    /**
     * Returns the live list, raw-typed, so UpdateCheckTask adds its operations straight to the
     * dialog's results.
     */
    static List getPendingOperationList(UpdateDialog updateDialog) {
        return updateDialog.pendingOperations;
    }

    static void setStatus(UpdateDialog updateDialog, String status) {
        updateDialog.status = status;
    }
}
