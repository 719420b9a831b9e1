package com.synezo.usernote;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.dialogs.OperationMessageDialog;
import com.synezo.evc.model.projects.EVCProjectModel;
import com.synezo.evc.operations.actions.UsernoteImportCommentsOperation;
import com.synezo.usernote.model.NoteEntry;
import com.synezo.usernote.model.NoteGroup;

import java.io.File;
import java.util.List;
import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

public class ReplaceWithAction extends UsernoteTransfer {

	public static String    REPLACE_ACTION_ID = "com.synezo.evc.igu.actions.UsernoteReplaceWith";
	private final EVCProjectModel projectModel3;
	private List<NoteGroup>	projects;
	protected NoteEntry  prototype;

	protected Integer       userChoice;
	private File          tempFile;
	/**
	 * Must differ from the other signAndPublish results (0, -1, 2). run turns it into the
	 * empty-list error.
	 */
	protected static final int EMPTY_LIST_STATE = 3;

	public ReplaceWithAction(EVCProjectModel pm) {
		super();
		ResourceBundle rb = ResourceBundle.getBundle("locale.MainWindow", SXDLocale.getCurrent());
		setText(rb.getString("usernoteReplacePrototype"));
		setId(REPLACE_ACTION_ID);
		this.projectModel3 = pm;
	}

	@Override
	public void run() {
		super.run();
		// The status is read after super.run, so it reflects the signAndPublish outcome.
		if (this.status == EMPTY_LIST_STATE) {
			showError(UsernoteErrorType.EMPTY_PROTOTYPES_LIST_ERROR.getErrorCode());
		}
	}

	/**
	 * Shows error dialog and possibly upload prototypes
	 * @param errorCode
	 */
	protected void showError(Integer errorCode){
		String firstText = Messages.getString(UsernoteErrorType.getErrorTypeByCode(errorCode).getErrorString());
		String[] buttons = {Messages.getString("UsernoteProjectsDialog.publish"),
				Messages.getString("UsernoteErrorDialog.cancel")};
		OperationMessageDialog errorDialog = new OperationMessageDialog(getActiveShell(),
				Messages.getString("UsernotePublishDialog.title"), null,
				firstText, MessageDialog.WARNING, buttons, 0);

		//If error is empty projects list, Show Publish default
		if (errorDialog.open() == 0) {
			// Button 0 is Publish. It starts a fresh PublishAction for the same project model.
			if(errorDialog.getReturnCode () == 0){
				new PublishAction(projectModel3).run();
			}
		}
	}

	/**
	 * Presents list of projects in a dialog.
	 * If you choose a project the user is asked for a prototype.
	 * If you choose a prototype the user is asked whether to import comments from the Prototype.
	 * Then publishes the project in place of the prototype.
	 */
	@Override
	protected int signAndPublish(IProgressMonitor monitor) {
		super.signAndPublish(monitor);
		if (this.hasResults) {
			projects = switchUser(monitor);

			if (this.status < 0) return -1;

			boolean existsAnyPrototype = false;
			// One project with at least one prototype is enough. Otherwise EMPTY_LIST_STATE is
			// returned.
			for(NoteGroup project : projects){
				if(project.getPrototypes().size() > 0){
					existsAnyPrototype = true;
					break;
				}
			}

			if(existsAnyPrototype){
				Display.getDefault().syncExec(new ReplaceDialogTask(this));
				// open dialog into synch thread
				if(this.dialogResult == 0){//replace
					NoteEntry prototypeEntry = prototype;
					// The selected server entry takes the local model's name, so the replacement
					// is published under that name.
					prototypeEntry.setName(projectModel3.getName());
					if(prototypeEntry != null){
						// Ask the user in the UI thread
						Display.getDefault().syncExec(new ConvertModelTask(this, prototypeEntry));

						// See if user wants to import the comments
						if(userChoice == 0) {	// Keep comments
							// userChoice is the button index from getSessionUser: 0 keep, 1
							// remove, 2 cancel. A failed import stops before publishing.
							if(importComments(monitor, prototypeEntry) == -1) return -1;
						} else if (userChoice == 2) {	// cancel
							// Cancel returns 2, so nothing is published.
							return 2;
						}

						//Publish model
						publishPrototype(monitor, prototypeEntry, true, false);
					}
				} //Cancel
				// This returns 0 also when the replace dialog was cancelled.
				return 0;
			} else {
				return EMPTY_LIST_STATE;
			}
		} else {
			return -1;
		}
	}

	/**
	 * Returns -1 when the operation reports a negative index. Otherwise the downloaded comments
	 * are imported on the UI thread.
	 */
	private int importComments(IProgressMonitor monitor, NoteEntry prototypeParam) {
		UsernoteImportCommentsOperation getPrototypeCommentsOperation = new UsernoteImportCommentsOperation(prototypeParam);
		monitor.setTaskName(getPrototypeCommentsOperation.getHelpText());
		runOperationWithChecks(getPrototypeCommentsOperation);
		if( getPrototypeCommentsOperation.getIndex() < 0) return -1;
		else tempFile = getPrototypeCommentsOperation.getFile();
		//import to model
		Display.getDefault().syncExec(new OpenCommandTask(this));
		// Deleting is done only after syncExec returns, so the import has finished with the file.
		if(tempFile != null) tempFile.delete();
		return 0;
	}

	/**
	 * Opens dialog asking if user wants to import comments with prototype before performing replace project operation
	 */
	protected Integer getSessionUser(NoteEntry prototypeParam) {
		// The returned index drives userChoice: 0 keep comments, 1 remove comments, 2 cancel.
		String firstText = Messages.getString("UsernoteReplaceWithDialog.importComments");
		String buttons[] = { Messages.getString("UsernoteReplaceWithDialog.keepComments"),
				Messages.getString("UsernoteReplaceWithDialog.removeComments"),
				Messages.getString("GenericButton.CANCEL") };
		OperationMessageDialog dialog = new OperationMessageDialog(
				getActiveShell(),
				Messages.getString("UsernotePublishDialog.title"), null,
				firstText, MessageDialog.WARNING, buttons, 0);
		return dialog.open();
	}

	static EVCProjectModel getProjectModel(ReplaceWithAction owner) {
		return owner.projectModel3;
	}

	static List<NoteGroup> getProjects(ReplaceWithAction owner) {
		return owner.projects;
	}

	static File getTempFile(ReplaceWithAction owner) {
		return owner.tempFile;
	}
}
