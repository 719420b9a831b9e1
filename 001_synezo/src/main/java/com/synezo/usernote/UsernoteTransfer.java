/*
 * Base for publish jobs that fetch the user's note groups and upload the current project.
 * switchUser refreshes proxy settings from the platform and then runs the fetch-projects
 * operation. publishPrototype exports the project on the UI thread through ZipAndSaveTask, which
 * fills archiveFile. It then uploads that file with UsernotePublishOperation and deletes it.
 * Failures set status to -1 or return -1, and the dialogs are opened through Display.syncExec.
 */
package com.synezo.usernote;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.AutoSaveJob;
import com.synezo.evc.model.projects.EVCProjectModel;
import com.synezo.evc.operations.IUsernoteOperation;
import com.synezo.evc.operations.actions.UsernoteFetchProjectsOperation;
import com.synezo.evc.operations.actions.UsernotePublishOperation;
import com.synezo.evc.operations.projects.ExportEvcProjectOperation;
import com.synezo.evc.vp.model.VpProjectModel;
import com.synezo.usernote.model.NoteEntry;
import com.synezo.usernote.model.NoteGroup;
import com.synezo.usernote.shared.AbstractUsernoteConnectJob;
import com.synezo.usernoteclient.UsernoteClient;
import com.synezo.usernoteclient.UsernoteResult;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Display;

/**
 * Base class for all publish actions
 * 
 *
 */
public abstract class UsernoteTransfer extends AbstractUsernoteConnectJob {

    /**
     * Set by ZipAndSaveTask through setArchiveFile during publishPrototype, then handed to the
     * publish operation.
     */
    private File archiveFile;
    protected int dialogResult;

    protected List<NoteGroup> switchUser(IProgressMonitor monitor) {
        List<NoteGroup> noteGroups = new ArrayList<NoteGroup>();
        UsernoteClient client = UsernoteClient.getInstance();
        
        // Retrieve proxy Usernote information (user and password)
        try {
            ProxySettingsLoader proxyLoader = new ProxySettingsLoader();
            // A bad URL is only logged, so fetching still proceeds with whatever proxy settings
            // the client already had.
            proxyLoader.loadProxySettings();
        } catch (URISyntaxException e) {
            ColorPalette.LOG.error(e);
        }
        
        // Read Projects
        try {
            
            UsernoteFetchProjectsOperation operation = new UsernoteFetchProjectsOperation();
            monitor.setTaskName(operation.getHelpText());
            runOperationWithChecks(operation);
            // A negative index marks a failed fetch; the empty list is returned with status -1.
            if (operation.getIndex() < 0) {
                this.status = -1;
                return noteGroups;
            }
            noteGroups.addAll(operation.getProjects());
        } catch (Exception e) {
            // Any exception is reported with the internal server error code and sets status to -1,
            // and the method still returns the list.
            onErrorCode(UsernoteErrorType.ERROR_INTERNAL_SERVER_ERROR.getErrorCode().intValue());
            this.status = -1;
        }
        return noteGroups;
    }

    protected File exportProject(EVCProjectModel projectModel, String prototypeName) {

        // Auto-save is suspended while the model is renamed. The name, the path and auto-save are
        // restored in finally, so the renaming does not outlive the call, even on failure.
        AutoSaveJob.getInstance().setSuspended(true); // suspend auto backups
        // while we export
        String tmpDir = ColorPalette.getTempDirectory();
        String oldPath = projectModel.getPathFile();
        String oldName = projectModel.getName();
        projectModel.setName(prototypeName);

        // For example, temp dir "/tmp" and name "Demo" give "/tmp/Demo.vp".
        String filename = tmpDir + File.separator + prototypeName + ".vp";

        ExportEvcProjectOperation exportOperation = new ExportEvcProjectOperation(projectModel);
        OperationParameter opParam = new OperationParameter();
        opParam.setValue(filename);
        Vector param = new Vector();
        param.add(0, opParam);
        ColorPalette.LOG.info("Upload prototype to Usernote");
        try {
            // The export reports its own failures by a non-zero result, not by throwing.
            if (exportOperation.checkParameters(param) != 0) {
                // A non-zero result becomes an exception here. status is set to -1, and the
                // exception is rethrown wrapped in RuntimeException, so callers get an exception
                // rather than a file.
                throw new IllegalStateException("Export failed: " + filename);
            }
        } catch (Exception e) {
            this.status = -1;
            throw new RuntimeException(e);
        } finally {
            projectModel.setName(oldName);
            projectModel.setPathFile(oldPath);
            AutoSaveJob.getInstance().setSuspended(false);
        }

        return new File(filename);
    }
    
    @Override
    public String getErrorTitle() {
        return "UsernotePublishDialog.title";
    }
    
    @Override
    protected void showErrorInfo(ErrorInfo error) {
        // Replaces the base dialog with ErrorDialogRunnable, run synchronously on the UI thread.
        Display.getDefault().syncExec(new ErrorDialogRunnable(this, error));
    }

    @Override
    protected void onErrorCode(int errorCode) {
        // Every error code yields the same generic description with a single cancel button.
        String errorString = Messages.getString("UsernoteErrorDialog.errorDescription");
        String[] errors = new String[] { Messages.getString("UsernoteErrorDialog.cancel") };
        Display.getDefault().syncExec(
                new ShowErrorDialogTask(this, errorString, errors));
    }

    protected int publishPrototype(IProgressMonitor monitor, NoteEntry entry, boolean newPrototype, boolean askToMerge) {
        try {
            monitor.setTaskName(Messages.getString("UsernoteSavingPrototype.title"));
            String prototypeName = entry.getName();
            
            // The zip flag is saved before ZipAndSaveTask forces it to true, and finally restores
            // it whether the export succeeds or not.
            boolean oldZip = projectModel.getZip();
            try {
                Display.getDefault().syncExec(
                        new ZipAndSaveTask(this, prototypeName));
                
            } catch (Exception e) {
                // An exception from the export inside syncExec reaches here wrapped by SWT and is
                // reported with code 0.
                onErrorCode(0);
                return -1;
            } finally {
                projectModel.setZip(oldZip);
            }
    
            UsernotePublishOperation publishOperation = new UsernotePublishOperation(archiveFile,
                    entry, newPrototype, askToMerge);
            monitor.setTaskName(publishOperation.getHelpText());
            runOperationWithChecks(publishOperation);
            // Below zero is a failure and above zero shows the success dialog. Exactly zero falls
            // through and returns 0 without a dialog.
            if (publishOperation.getIndex() < 0) {
                return -1;
            } else if (publishOperation.getIndex() > 0) {
                showSuccess(publishOperation.getPublishResult(), entry.getName());
            }
            
        } catch (Exception e) {
            onErrorCode(-1);
            return -1;
        }
        // Errors while deleting the archive are ignored; the method returns 0 either way.
        try {
            if (archiveFile != null && archiveFile.exists()) {
                archiveFile.delete();
            }
        } catch (Exception e) {}
        return 0;
    }

    protected void showSuccess(UsernoteResult response, String prototypeName) {
        Display.getDefault().syncExec(
                new ShowSuccessDialogTask(this, prototypeName, response));
    }
    
    /**
     * Runs an operation and reports its result: success is notified, errors
     * are shown to the user.
     * 
     * @param ior
     *            Operation to be executed.
     */
    @Override
    protected void runOperation(IUsernoteOperation ior, boolean showResult) {
        
        // checkParameters with an empty list drives the operation. A non-negative index counts as
        // success. Otherwise the server's ErrorInfo is shown if there is one, or else the index is
        // reported as an error code.
        try {
            ((Operation) ior).checkParameters(new ArrayList<>());            
            if (ior.getIndex() >= 0) {
                onOperationSuccess();
            } else {
                if (ior.getUsernote() != null) {
                    showErrorInfo(ior.getUsernote());
                } else {
                    onErrorCode(ior.getIndex());
                }
            }
        } catch (Exception e) {
            // Index -2 marks the operation as failed for callers that test getIndex() below zero,
            // such as switchUser.
            ior.setIndex(-2);
            onErrorCode(-1);
        }
    }

    /**
     * These static accessors let ZipAndSaveTask read projectModel and set archiveFile.
     */
    static VpProjectModel getVpModel(UsernoteTransfer usernoteTransfer) {
        return usernoteTransfer.projectModel;
    }

    static void setArchiveFile(UsernoteTransfer usernoteTransfer, File zippedBin) {
        usernoteTransfer.archiveFile = zippedBin;
    }
}
