/*
 * Workbench action that lists the available project backups for recovery. run() asks a
 * ModifyBackupsOperation, built with a null argument, for its backups and, when the list is not
 * null, opens a BackupsDialog over the window to show them. The constructor sets only the id, the
 * text and tooltip from the MainWindow bundle, and an icon. dispose() releases nothing.
 */
package com.synezo.evc.igu.actions;

import com.synezo.evc.igu.dialogs.BackupsDialog;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.operations.projects.ModifyBackupsOperation;

import java.io.File;
import java.util.List;
import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class RecoverProjectAction extends Action implements ActionFactory.IWorkbenchAction {
    ResourceBundle operationIcons;
    public static String actionId = "com.synezo.evc.igu.actions.ModifyBackupsOperation";
    private IWorkbenchWindow window;


    public RecoverProjectAction(IWorkbenchWindow window) {
        this.window = window;
        setId(actionId);
        final ResourceBundle mainWindowResources =
            ResourceBundle.getBundle("locale.MainWindow", SXDLocale.getCurrent());
        operationIcons = ResourceBundle.getBundle("locale.OperationsIcons", SXDLocale.getCurrent());
        setText(mainWindowResources.getString("recoverProject"));
        setToolTipText(mainWindowResources.getString("recoverProject"));
        setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin(EVCPlugin.ID, "icons" + File.separator
            + "EditParts images" + File.separator + "arrow-retweet.png"));
    }


    @Override
    public void run() {
        ModifyBackupsOperation operation = new ModifyBackupsOperation(null);
        List operationResult = operation.getBackups();
        // A null list skips the dialog entirely, while an empty list still opens it.
        if (operationResult != null) {

            BackupsDialog dialog = new BackupsDialog(window, operationResult);
            dialog.open();
        }
    }


    @Override
    public void dispose() {
    }
}
