package com.synezo.usernote;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.dialogs.usernote.ProjectSelectionDialog;
import com.synezo.evc.igu.dialogs.usernote.ProjectSelectionType;
import com.synezo.evc.igu.dialogs.usernote.ReplacementDialog;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.model.projects.EVCProjectModel;
import com.synezo.usernote.model.NoteEntry;
import com.synezo.usernote.model.NoteGroup;
import com.synezo.util.Pair;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * A class to handle publishing of Prototypes to Usernote.
 */
public class PublishAction extends UsernoteTransfer {

	public static String   PUBLISH_ACTION_ID	= "com.synezo.evc.igu.actions.UsernotePublish";
	/**
	 * showReplaceDialog compares its first value against SUCCESS_CODE. Its cancel value is -1, not
	 * FAILURE_CODE.
	 */
	public static int      FAILURE_CODE     = 0;
	public static int      SUCCESS_CODE     = 1;


	private final EVCProjectModel projectModel2;
	private String         projectName;
	/**
	 * This decides whether the replace dialog offers Back. run resets it to true, and
	 * signAndPublish sets it to false when several projects exist.
	 */
	private boolean        singleProject    = true;

	/**
	 * Sets the text of the action (on import and context menus), the icon and
	 * its Id.
	 */
	public PublishAction(EVCProjectModel pm) {
		super();
		ResourceBundle rb = ResourceBundle.getBundle(
				"locale.MainWindow", SXDLocale.getCurrent());
		setText(rb.getString("publishOnDemand"));
		setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin(
				EVCPlugin.ID, "icons" + File.separator
				+ "Actions images" + File.separator + "usernote.png"));
		setId(PUBLISH_ACTION_ID);
		projectModel2 = pm;
	}

	@Override
	public void run() {
		// Reset on every run so that a previous multi-project run does not leave the Back button
		// enabled.
		singleProject = true;
		super.run();
	}
	
	/**
	 * Shows "replace" dialog asking whether a project with the same name should be overwritten.
	 * @param notegroup
	 * @param fullProjectName non-unique full project name
	 * @param uniqueName
	 * @param isDialogSimple
	 * @return pair of values
	 *	- first is a exit error code:  -1 = cancel, 1 = upload copy
	 *  - second is new project name
	 */
	private Pair<Integer, String> showReplaceDialog(IProgressMonitor monitor, NoteGroup notegroup, String fullProjectName, String uniqueName, boolean isDialogSimple) {
		int returnCode = -1;
		String newProjectName = "";
		String dialogText;
		String[] buttonList;
		if (isDialogSimple) {
			dialogText = new MessageFormat(Messages.getString("UsernoteReplacementDialog.simpleReplaceDescription")).format(new Object[] { fullProjectName });
		} else {
			dialogText = new MessageFormat(Messages.getString("UsernoteReplacementDialog.advancedReplaceDescription")).format(new Object[] { fullProjectName, notegroup.getName() });
		}
		
		// Back is only offered when the user chose among several projects, because going back
		// reruns that selection.
		if (singleProject) {
			buttonList = new String[] {
					Messages.getString("UsernoteReplacementDialog.uploadCopy"),
					Messages.getString("UsernoteReplacementDialog.cancel")
			};
		} else {
			buttonList = new String[] {
					Messages.getString("UsernoteReplacementDialog.uploadCopy"),
					Messages.getString("UsernoteReplacementDialog.cancel"),
					Messages.getString("UsernoteReplacementDialog.back")
			};
		}
		
		ReplacementDialog replaceDialog = new ReplacementDialog(
				getActiveShell(), 
				Messages.getString("UsernotePublishDialog.title"), 
				null, 
				dialogText,
				MessageDialog.WARNING, 
				buttonList,
				0);
		
		replaceDialog.setUniqueName(uniqueName);
		// open dialog into synch thread
		Display.getDefault().syncExec(new ResultDialogTask(this, replaceDialog));
		// dialogResult is the index in buttonList: 0 upload copy, 1 cancel, 2 back (multi-project
		// list only). syncExec blocks until the dialog closes, so the value is already set here.
		if(this.dialogResult == 0) {//upload copy
			returnCode = SUCCESS_CODE;
			newProjectName =replaceDialog.getPrototypeName();
			return new Pair<Integer, String>(returnCode, newProjectName);
		} else if (this.dialogResult == 2) {//back
			// Back restarts sign-in and project selection from the start. This call then still
			// returns -1, so the caller publishes nothing for the original attempt.
			signAndPublish(monitor);
		}
		// Cancel
		return new Pair<Integer, String>(returnCode, newProjectName);
	}
	
	/**
	 * Publishes new Prototype
	 */
	private void publishPrototype(IProgressMonitor monitor, NoteGroup usernoteProject, String prototypeName) {
		
		ColorPalette.LOG.info("START Publish prototype");
		

		boolean conflict = false;
		String newTitle = "";
		NoteEntry selPrototype = new NoteEntry(null,
				prototypeName, usernoteProject);

		for (NoteEntry noteEntry : usernoteProject.getPrototypes()) {
			if (noteEntry.getName().equals(prototypeName)) {
				conflict = true;
				break;
			}
		}

		// The entry is added to the project before the conflict dialog opens.
		usernoteProject.addPrototype(selPrototype);

		if (conflict) {
			Pair<Integer, String> replace = showReplaceDialog(monitor, usernoteProject, prototypeName, uniquePrototypeName(prototypeName, usernoteProject), this.singleProject);
			if (replace.first.intValue() == SUCCESS_CODE) {
				// An empty name from the dialog publishes nothing.
				if (!replace.second.equals("")) {
					selPrototype.setName(replace.second);
					newTitle = replace.second;
					publishPrototype(monitor, selPrototype, false, this.singleProject);
				}
			}
		} else {
			publishPrototype(monitor, selPrototype, false, this.singleProject);
		}
		ColorPalette.LOG.info("END Publish prototype");
	}
	
	/**
	 * Get a prototype name which does not exist in the project passed as
	 * argument
	 * @param prototypeName
	 * @param noteGroup
	 * @return
	 */
	private String uniquePrototypeName(String prototypeName, NoteGroup noteGroup) {
		// Strips a trailing numeric "_N" and continues counting from N+1. "Home" gives "Home_1"
		// and "v1_2_3" gives "v1_2_4", moving further up if those names are taken. A name with
		// only digits, such as "42", has no base and yields "43".
		String uniquePrototypeName = prototypeName;
		String[] parts = uniquePrototypeName.split("_");
		boolean freeprojectName = false;
		int freeIndex = 1;
		if (parts[parts.length - 1].matches("[0-9]*")) {
			freeIndex = Integer.parseInt(parts[parts.length - 1]) + 1;
			int lastIndex = uniquePrototypeName.lastIndexOf("_");
			uniquePrototypeName = lastIndex > 0 ? prototypeName.substring(0, lastIndex)
					: "";
		}

		// The scan restarts after every hit, so freeIndex keeps rising until no prototype has the
		// name "base_freeIndex".
		while (!freeprojectName) {
			freeprojectName = true;
			for (NoteEntry noteEntry : noteGroup.getPrototypes()) {
				if (noteEntry.getName().equals(uniquePrototypeName + "_" + freeIndex)) {
					freeIndex += 1;
					freeprojectName = false;
					break;
				}
			}
		}
		if (uniquePrototypeName.length() == 0) {
			uniquePrototypeName = freeIndex + "";
		} else {
			uniquePrototypeName = uniquePrototypeName + "_" + freeIndex;
		}
		return uniquePrototypeName;
	}
	
	/**
	 * Get the name of the project model
	 * 
	 * @return The project name
	 */
	private String getProjectName() {
		String proposedName = projectModel2.getName();
		return proposedName;
	}
	
	
	/**
	 * Presents dialog for selecting project for prototype. By default
	 * it can create a new Usernote Project, or choose to select a pre-existing 
	 * one.
	 */
	@Override
	protected int signAndPublish(IProgressMonitor monitor) {
		// hasResults is read only after the base call has run.
		super.signAndPublish(monitor);
		if (this.hasResults) {
			
			List<NoteGroup> availableProjects = switchUser(monitor);
			List<NoteGroup> selectionProjects = new ArrayList<NoteGroup>();
			selectionProjects.addAll(availableProjects);
			// A negative status after switchUser aborts before any dialog or publish.
			if (this.status < 0) return -1;
			
			//Show source selection dialog only when user has more than one Usernote project
			if (availableProjects.size() == 1) {
				 // With exactly one project, the prototype goes there under the model's name
				 // without asking.
				 projectName = getProjectName();
				 publishPrototype(monitor, availableProjects.get(0), projectName);
			} 
			else if (availableProjects.size() > 1) {
				// Cleared so that a later name conflict lets the user go back to this selection.
				this.singleProject = false;
				
				// show sourceSelection if there are several projects already existing
				ProjectSelectionDialog projectSelector = new ProjectSelectionDialog(
						getActiveShell(),
						selectionProjects);
				Display.getDefault().syncExec(new OpenInfoDialogTask(this, projectSelector));
				
				// Any return code other than 0 leaves the method without publishing.
				if (projectSelector.getReturnCode() == 0) {
					NoteGroup usernoteProject;
					if (projectSelector.getSelectionType().equals(ProjectSelectionType.EXISTING_PROJECT)) {
						usernoteProject = (NoteGroup) projectSelector.getSelectedProject();
					} else {
						String newProjectName = projectSelector.getNewProjectName();
						// This is a project that is not yet in the list. It is created locally
						// with the name the user typed.
						usernoteProject = new NoteGroup(null, newProjectName);
					}
					projectName = getProjectName();
					publishPrototype(monitor, usernoteProject, projectName);
				}
			}
			else if (availableProjects.size() == 0) {
				// With no projects, a default project named after the model is created and
				// receives the prototype.
				projectName = getProjectName();
				NoteGroup defaultNotegroup = new NoteGroup(null, projectName);
				publishPrototype(monitor, defaultNotegroup, projectName);
				
			}
			// This returns 0 even when the user cancelled a dialog; only sign-in or switchUser
			// failures give -1.
			return 0;
		} else {
			return -1;
		}
	}
}
