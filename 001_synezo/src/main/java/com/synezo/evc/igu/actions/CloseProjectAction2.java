/*
 * Closes the current project: after an optional save prompt it removes every loaded project and
 * deletes its directory, clears the status line, closes all editors and the editor history, resets
 * runtime and edit-domain state, and stops the autosave job. run performs these steps in that
 * order; confirmSave and resetDirtyEditors both rely on getDirtyParts2 to gather dirty parts
 * across all workbench windows. The outcome is kept in a field that isClosed reports, and
 * setCheckDirtyParts can switch off the save prompt before run.
 */
package com.synezo.evc.igu.actions;

import com.synezo.evc.igu.dialogs.BrandedMessageDialog;
import com.synezo.evc.igu.gef.editDomain.EditDomain2;
import com.synezo.evc.igu.gef.generalUtilities.thumbnails.ThumbnailManager;
import com.synezo.evc.igu.main.Application;
import com.synezo.evc.igu.main.AutoSaveJob;
import com.synezo.evc.igu.main.editor.LayoutEditor;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.GraphicalEditorPart;
import com.synezo.evc.igu.main.presentation.BannerPanel;
import com.synezo.evc.igu.main.presentation.PresentationController;
import com.synezo.evc.model.projects.EVCProjectManagerModel;
import com.synezo.evc.model.projects.EVCProjectModel;
import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.synezo.evc.vp.model.VpProjectModel;
import com.synezo.util.file.FileUtils;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.ISaveablePart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory.IWorkbenchAction;
import org.eclipse.ui.internal.EditorHistory;
import org.eclipse.ui.internal.EditorHistoryItem;
import org.eclipse.ui.internal.Workbench;
import org.eclipse.ui.internal.WorkbenchPage;

/**
 * Closes a project
 * 
 */
public class CloseProjectAction2 extends Action implements IWorkbenchAction {

    /**
     * The id of this action.
     */
    public static final String ACTION_ID = "com.synezo.evc.igu.actions.closeProject";
    private final ResourceBundle mainMessages = ResourceBundle.getBundle(
	    "locale.GeneralMessages", SXDLocale.getCurrent());
    private final ResourceBundle windowMessages = ResourceBundle.getBundle(
	    "locale.MainWindow", SXDLocale.getCurrent());

    /**
     * Set by run: true once the close went through, false when the prompt was cancelled or saving
     * failed, and false before run is called.
     */
    private boolean saved;
    private IWorkbenchWindow window;
    /**
     * Chooses the dialog in confirmSave: false offers three buttons including Cancel, true offers
     * two, and then any answer but the first proceeds with the close.
     */
    private boolean promptSave;
    /**
     * When true, closing also switches the presentation controller back to its detail panel.
     */
    private boolean resetPresentation;
    private boolean checkDirtyParts;

    /**
     * Creates an action to close a project.
     * 
     */
    public CloseProjectAction2(IWorkbenchWindow window, boolean isDeploying,
	    boolean promptSave, boolean resetPresentation) {
	this.window = window;
	this.promptSave = promptSave;
	this.resetPresentation = resetPresentation;
	checkDirtyParts = true;
	setText(windowMessages.getString("closeProject"));
	setToolTipText(windowMessages.getString("closeProject"));
	setActionDefinitionId("com.synezo.evc.igu.actions.closeProject.command");
    }

    @Override
    public void run() {
	// Ask if user wants to save the project
	boolean saved = true;
	// With the check off, unsaved changes are discarded without asking.
	if (checkDirtyParts)
	    saved = confirmSave();
	if (!saved) {
	    this.saved = false;
	    return;
	}

	// Delete the loaded projects
	deleteProjects();
	// Runs before closeWindowContents, which disposes Application.mainActions, the object through
	// which the status line manager is reached.
	clearStatus();
	closeWindowContents();

	VpProjectModel currentProject = (VpProjectModel) EVCProjectManagerModel
		.getEvcProjectManagerModel().getCurrentProject();
	AutoSaveJob.getInstance().setProject((EVCProjectModel) null);
	AutoSaveJob.getInstance().cancel();

	this.saved = true;

	System.gc();
    }

    private boolean confirmSave() {
	ArrayList dirtyParts = getDirtyParts2();
	// With no dirty parts no dialog is shown and the close proceeds.
	if (dirtyParts.size() > 0) {
	    String currProjectName = EVCProjectManagerModel
		    .getEvcProjectManagerModel().getCurrentProject().getName();

	    IWorkbenchWindow VPwindow = null;

	    if (!promptSave) {
		BrandedMessageDialog msgDialog = new BrandedMessageDialog(
			window.getShell(),
			this.mainMessages.getString("msgSavingDialogTitle"),
			this.mainMessages.getString("msgSavingDialogMessage"),
			MessageDialog.WARNING, new String[] {
				com.synezo.evc.Messages
					.getString("CloseProject.0"),
				com.synezo.evc.Messages
					.getString("CloseProject.1"),
				com.synezo.evc.Messages
					.getString("CloseProject.2") }, 0,
			currProjectName);
		int savingProjectDialog = msgDialog.open();

		// Button 0 saves and lets the close proceed only if the save succeeded; 2 or -1 aborts;
		// button 1 falls through and closes without saving.
		if (savingProjectDialog == 0) { // Save
		    SaveProjectAction saveProjectAction = new SaveProjectAction(
			    window);
		    saveProjectAction.run();
		    saveProjectAction.dispose();
		    return saveProjectAction.isSaved();
		} else if (savingProjectDialog == 2 || savingProjectDialog == -1) { // Cancel
		    return false;
		}

	    } else {
		BrandedMessageDialog msgDlg = new BrandedMessageDialog(
			window.getShell(),
			this.mainMessages.getString("msgSavingDialogTitle"),
			this.mainMessages.getString("msgSavingDialogMessage"),
			MessageDialog.WARNING, new String[] {
				com.synezo.evc.Messages
					.getString("CloseProject.0"),
				com.synezo.evc.Messages
					.getString("CloseProject.1") }, 0,
			currProjectName);
		// Only the first button saves; any other result proceeds without saving.
		if (msgDlg.open() == 0) {
		    SaveProjectAction saveProjectAction = new SaveProjectAction(
			    window);
		    saveProjectAction.run();
		    return saveProjectAction.isSaved();
		}
	    }
	}
	return true;
    }

    /*
     * Returns a list of dirty parts.
     */
    public ArrayList<ISaveablePart> getDirtyParts2() {
	// Walks every page of every workbench window and collects dirty parts that need saving on
	// close. Editors are de-duplicated by editor input, so two editors on one input yield one
	// entry, while other parts are added as found. Each page is cast to the internal WorkbenchPage
	// to reach getDirtyParts.
	ArrayList result = new ArrayList();
	ArrayList files = new ArrayList();
	// Iterate through the windows, pages, editors, and views looking
	// for dirty views.
	IWorkbench wb = PlatformUI.getWorkbench();
	IWorkbenchWindow[] windows = wb.getWorkbenchWindows();
	for (int i = 0; i < windows.length; i++) {
	    IWorkbenchWindow window = windows[i];
	    IWorkbenchPage[] pages = window.getPages();
	    for (int j = 0; j < pages.length; j++) {
		IWorkbenchPage page = pages[j];
		ISaveablePart[] parts = ((WorkbenchPage) page).getDirtyParts();
		for (int l = 0; l < parts.length; l++) {
		    ISaveablePart part = parts[l];
		    if (part.isSaveOnCloseNeeded()) {
			if (part instanceof IEditorPart) {
			    IEditorPart editor = (IEditorPart) part;
			    if (!files.contains(editor.getEditorInput())) {
				result.add(editor);
				files.add(editor.getEditorInput());
			    }
			} else {
			    result.add(part);
			}
		    }
		}
	    }
	}
	return result;
    }

    /**
     * Close all the components of the window
     */
    private void closeWindowContents() {
	ResourceBundle messages = ResourceBundle.getBundle(
		"locale.GeneralMessages", SXDLocale.getCurrent());

	// Clears dirty flags before closeAllEditors(false), which closes the editors without a save
	// prompt.
	resetDirtyEditors();
	// An exception while closing editors or disposing the main actions is ignored and the
	// remaining cleanup still runs.
	try {
	    if (window.getActivePage() != null) {
		window.getActivePage().closeAllEditors(false);
		Application.mainActions.dispose();
	    }
	} catch (Exception ex) {
	}
	// Clear the editor history
	EditorHistory history = ((Workbench) PlatformUI.getWorkbench())
		.getEditorHistory();
	// Removes every entry from the workbench's internal editor history, one item at a time.
	EditorHistoryItem[] items = history.getItems();
	for (int i = 0; i < items.length; i++) {
	    ((Workbench) PlatformUI.getWorkbench()).getEditorHistory().remove(
		    items[i]);
	}
	window.getShell().setText(messages.getString("msgSavingDialogTitle"));

	RuntimeInfo.clear();

	// Both the field and the getter are checked before resetting the edit domain.
	if (Application.editDomain != null
		&& Application.getEditDomain() != null) {
	    Application.getEditDomain().reset();
	}
	if (resetPresentation) {
	    // Assumes the controller's detail panel is a BannerPanel; the cast fails otherwise.
	    PresentationController.getInstance().setActivePanel(
		    (BannerPanel) PresentationController.getInstance()
			    .getDetailPanel());
	}
    }

    public void clearStatus() {

	IStatusLineManager tmp = getStatusLineManager4();
	if (tmp != null) {
	    tmp.setMessage("");
	    tmp.update(true);
	}
    }

    private IStatusLineManager getStatusLineManager4() {
	return Application.mainActions.getRegistry().getActionBarConfigurer()
		.getStatusLineManager();
    }

    /**
     * Clears the dirty state of the layout editors when one of them is dirty.
     */
    private void resetDirtyEditors() {
	// Check if some of the editors have been modified
	boolean forceSave = false;
	// Layout editors are touched only if at least one of them is dirty. Elements of the list that
	// are not editors are skipped.
	ArrayList dirtyParts = getDirtyParts2();
	// First pass decides whether any LayoutEditor in the dirty list is dirty; entries that are not
	// editors become null and never match.
	IEditorPart iep = null;
	Iterator it = dirtyParts.iterator();
	while (it.hasNext()) {
	    Object next = it.next();
	    iep = next instanceof IEditorPart ? (IEditorPart) next : null;
	    if (iep instanceof LayoutEditor && ((LayoutEditor) iep).isDirty())
		forceSave = true;
	}

	// Mark all layout editors as clean
	if (forceSave) {
	    // Second pass marks every LayoutEditor in the list clean and sets its command stack, which
	    // must be an EditDomain2, clean; the editor is also cast to GraphicalEditPart, so each
	    // LayoutEditor here must be one.
	    it = dirtyParts.iterator();
	    while (it.hasNext()) {
		Object next = it.next();
		iep = next instanceof IEditorPart ? (IEditorPart) next : null;
		if (iep instanceof LayoutEditor) {
		    LayoutEditor editor = (LayoutEditor) iep;
		    editor.setDirty(false);
		    GraphicalEditorPart gep = (GraphicalEditorPart) iep;
		    // Reset dirty state of the command stack
		    ((EditDomain2) gep.getDefaultEditDomain().getCommandStack())
			    .setClean(true);
		}
	    }
	}
    }

    /**
     * Deletes the projects that are currently loaded
     * 
     */
    private void deleteProjects() {
	ThumbnailManager.getInstance().clear();
	Enumeration e = EVCProjectManagerModel.getEvcProjectManagerModel()
		.getProjects();
	while (e.hasMoreElements()) {
	    // Each project is unregistered from the manager, closed if open, and its path passed to
	    // FileUtils.deepDeleteDir.
	    EVCProjectModel p = (EVCProjectModel) e.nextElement();
	    EVCProjectManagerModel.getEvcProjectManagerModel().removeProject(p);
	    if (p.isOpened()) {
		p.closeProject();
	    }
	    FileUtils.deepDeleteDir(p.getPath());
	    p = null;
	}
    }

    /**
     * Does nothing.
     */
    @Override
    public void dispose() {

    }

    /**
     * 
     * @return true if the project has been closed and false in any other case
     */
    public boolean isClosed() {
	// Reads the field set by run, so it stays false until run has completed a close.
	return this.saved;
    }

    /**
     * Set to false before run to close without asking about unsaved changes.
     */
    public void setCheckDirtyParts(boolean checkDirtyParts) {
	this.checkDirtyParts = checkDirtyParts;
    }
}
