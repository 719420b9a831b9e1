package com.synezo.evc.igu.actions;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.gef.clipboard.transfers.ClipboardTransfers;
import com.synezo.evc.igu.gef.editDomain.EVCEditDomain;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.dialogs.OperationMessageDialog;
import com.synezo.evc.igu.main.Application;
import com.synezo.evc.igu.main.AutoSaveJob;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.igu.main.editor.IEVCEditor;
import com.synezo.evc.igu.main.editor.LayoutEditor;
import com.synezo.evc.igu.main.editor.LayoutEditorInput;
import com.synezo.evc.igu.main.editor.rulers.manager.RulerManager;
import com.synezo.evc.igu.main.presentation.BannerPanel;
import com.synezo.evc.igu.main.presentation.PresentationController;
import com.synezo.evc.model.projects.EVCProjectManagerModel;
import com.synezo.evc.model.projects.EVCProjectModel;
import com.synezo.evc.operations.projects.ImportProjectOperation;
import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.synezo.evc.vp.model.VpProjectModel;
import com.synezo.senderror.client.ErrorReporter;
import com.synezo.senderror.client.ReportMode;
import com.synezo.siteXmlDef.Igu.model.projects.ProjectModel;
import com.synezo.util.file.FileUtils;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Random;
import java.util.ResourceBundle;
import java.util.Timer;
import java.util.Vector;

import locale.SXDLocale;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.CoolBarManager;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory.IWorkbenchAction;
import org.eclipse.ui.internal.WorkbenchPage;
import org.eclipse.ui.internal.WorkbenchWindow;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * Action that opens a project file or creates an empty project.
 */
public class OpenProjectAction extends Action implements IWorkbenchAction {

    /** Timer delays */
    private static final int TIMER_DELAY_MS = 5000;

    /** Action identifier. **/
    public static final String OPEN_PROJECT_ID = "com.synezo.evc.igu.actions.openProject"; //$NON-NLS-1$

    // Message bundles
    private final ResourceBundle generalMessages = ResourceBundle.getBundle("locale.GeneralMessages", SXDLocale.getCurrent());
    private final ResourceBundle mainWindowMessages = ResourceBundle.getBundle("locale.MainWindow", SXDLocale.getCurrent());

    /** Exception messages */
    protected final ResourceBundle exceptionMessages = ResourceBundle.getBundle("locale.Exceptions", SXDLocale.getCurrent());

    /** Application workbench window */
    protected final IWorkbenchWindow window;

    /** Path file on which this action will try to open a project */
    protected String projectPath = null;

    /** Empty project */
    private boolean emptyProject = false;

    /** Project name */
    protected String projectName;

    /** Control check if the open succeeded or not */
    protected boolean openSucceeded = true;

    /** EVC project model */
    private EVCProjectModel project;

    /**
     * Action to import a project into the EVC
     * @param window the workbench window
     * @param projectPath the path to which this action will try to open a project
     * @param emptyProject true if it's the action to open an empty project
     */
    public OpenProjectAction(final IWorkbenchWindow window, final String projectPath, final boolean emptyProject) {
        this.window = window;
        this.projectPath = projectPath;
        this.emptyProject = emptyProject;
        this.setId(OPEN_PROJECT_ID);
        this.setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin(EVCPlugin.ID, "icons" + File.separator + "EditParts images"
                                                                           + File.separator + "open.png"));

        this.setText(mainWindowMessages.getString("openProject"));
        this.setToolTipText(mainWindowMessages.getString("openProjectToolTip"));
        this.setActionDefinitionId("com.synezo.evc.igu.actions.openProject.command");
    }

    @Override
    public void dispose() {
    }

    /**
     * Set project name. If null, it won't be modified.
     * @param name the project name
     */
    public void setProjectName(String name) {
        this.projectName = name;
    }

    /**
     * Inicia el proceso de copia.
     * @param model
     *            Modelo de proyectos de EVC
     * @param paramsList
     *            Operation parameters
     * @param path
     *            File path
     * @return the operation's return code
     */
    public int importProject(final EVCProjectManagerModel model, final Vector paramsList, final String path) {
        ColorPalette.LOG.info("Open: " + path);

        // Create the operation.
        ImportProjectOperation operation = new ImportProjectOperation(model);

        // Launch the indicated operation giving it the parameters to
        // create the new project.
        int returnValue = operation.checkParameters(paramsList);

        // Check if the copy has failed
        if (returnValue == -3) {
            // A -3 result is reported here and returned as -2. openProjectFile treats any nonzero
            // result as failure.
            OperationMessageDialog.showError(window.getShell(), null, Messages.getString("ImportProjectOperation.0"));
            returnValue = -2;
        }

        return returnValue;
    }

    /**
     * Closes all open projects.
     */
    protected void closeAllProjects() {
        // Get the model.
        EVCProjectManagerModel evcProjectManagerModel = EVCProjectManagerModel.getEvcProjectManagerModel();

        // Close the previously opened editors.
        if (PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor() == null) {
            // With no editor open, projects are removed from the model directly. Otherwise the
            // close action handles both editors and projects.
            Enumeration allProjects = evcProjectManagerModel.getProjects();
            while (allProjects.hasMoreElements()) {
                evcProjectManagerModel.removeProject((ProjectModel) allProjects.nextElement());
            }
        } else {
            new CloseProjectAction2(window, false, false, false).run();
            System.gc();
        }
    }

    /**
     * Llama al proceso del importador para que copie el proyecto seleccionado en el
     * Workspace y que muestre un cuadro de diálogo si es necesario.
     */
    @Override
    public void run() {
        // If your are opening an especific project you don't need to show the directory chooser.
        String projectFilePathSelected;
        // A path ending in ".vp" or ".VP", or the "project_Empty" marker, opens directly. Any
        // other value, including null or ".Vp", becomes the starting folder of a file dialog.
        if (projectPath != null && (projectPath.endsWith(".vp") || projectPath.endsWith(".VP") || projectPath.equals("project_Empty"))) {
            projectFilePathSelected = projectPath;
        } else {
            projectFilePathSelected = chooseProjectFile(projectPath);
        }

        // null means the dialog was cancelled. Nothing opens while the presentation panel is
        // already visible.
        if (projectFilePathSelected == null) { // The dialog was canceled.
            return;
        } else if (PresentationController.getInstance().isPanelVisible()) {
            return;
        }

        // The panel stays visible on success. On any failure it is hidden, marked clean and
        // switched to the detail panel.
        PresentationController.getInstance().setPanelVisible(true);

        if (openProjectFile(projectFilePathSelected) != 0) {
            PresentationController.getInstance().setPanelVisible(false);
            // A cancelled close leaves the prototype and its editor open: nothing to switch back.
            if (window.getActivePage().getActiveEditor() != null) return;
            PresentationController.getInstance().setDirty(false);
            PresentationController.getInstance().setActivePanel((BannerPanel) PresentationController.getInstance().getDetailPanel());
        }
    }

    /**
     * Returns 0 on success. Returns -1 on a cancelled close, a missing or non-.vp file, an import
     * or copy failure, or when no project ends up registered.
     */
    private int openProjectFile(String projectFilePathSelected) {

        //
        // Get the model.
        //
        EVCProjectManagerModel evcProjectManagerModel = EVCProjectManagerModel.getEvcProjectManagerModel();

        //
        // Close any previously opened editors.
        //
        if (PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor() != null) {
            CloseProjectAction2 closeProjectAction = new CloseProjectAction2(window, false, false, false);
            closeProjectAction.run();

            if(!closeProjectAction.isClosed()) {
                return -1;
            }
            System.gc();
        }

        // Tests the projectPath field, not the argument, to pick the empty label.
        if (projectPath != null && projectPath.equals("project_Empty")) {
            PresentationController.getInstance().getViewPanel().showCreatingStatus();
        } else {
            // Change label
            PresentationController.getInstance().getViewPanel().showOpeningStatus(projectFilePathSelected.substring(projectFilePathSelected.lastIndexOf(File.separator)+1));
        }
        PresentationController.getInstance().setActivePanel((BannerPanel) PresentationController.getInstance().getViewPanel());

        // The workspace is cleared before import or copy, so it is emptied even if the open fails
        // later.
        FileUtils.deepDeleteDirExceptRoot(evcProjectManagerModel.getWorkspace());

        // Get project file and check if it is a correct .vp file and
        // if the project exists on disk
        boolean existProject = true;
        boolean existProjectFormat = true;

        if (!emptyProject) {
            File projectFile = new File(projectFilePathSelected);
            try {
                // The canonical path becomes the project path. An IOException counts as a missing
                // file. The extension test ignores case, so "A.VP" passes.
                projectFile = projectFile.getCanonicalFile();
                projectFilePathSelected = projectFile.getPath();
                existProject = projectFile.exists();
                existProjectFormat = projectFilePathSelected.toLowerCase().endsWith(".vp");
            } catch (IOException exception) {
                existProject = false;
            }
        }

        //
        // Launch the operation giving it a vector with the parameters.
        //
        if (!existProject || !existProjectFormat) {
            String errorText = ""; //$NON-NLS-1$

            // A missing file is reported before a wrong extension.
            if (!existProject) {
                errorText = projectFilePathSelected + " " + generalMessages.getString("projectNotFound"); //$NON-NLS-1$ //$NON-NLS-2$
            } else {
                errorText = Messages.getString("OpenProject.4"); //$NON-NLS-1$
            }

            OperationMessageDialog.showWarning(Application.getActiveShell(), mainWindowMessages.getString("visualPrototyper"), errorText);
            // A failed path is dropped from the recent projects list.
            Application.mainActions.removeRecentFile(projectFilePathSelected);
            // Once false, openSucceeded stays false for this instance.
            openSucceeded = false;

            return -1;
        }

        // Reset so a project from an earlier run is not reused.
        project = null;

        // Si tenemos algún editor activo utilizamos su proyecto.
        if (PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage() != null && PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor() != null) {
            project = ((IEVCEditor) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor()).getProject();
        }

        if (!emptyProject) {
            String path = projectFilePathSelected;
            Vector params = new Vector();
            OperationParameter paramPath = new OperationParameter();

            paramPath.setName("openprojectpath"); //$NON-NLS-1$
            paramPath.setValue(path);
            // Parameter order is path at 0, id at 1 and optional name at 2.
            params.add(0, paramPath);

            // crea parametro con el UUID del proyecto
            OperationParameter paramUUID = new OperationParameter();

            paramUUID.setName("projectUUID");
            // The project id is a random long written in decimal.
            paramUUID.setValue(Long.toString(new Random().nextLong()));
            params.add(1, paramUUID);

            // Set project name
            if (projectName != null) {
                OperationParameter paramName = new OperationParameter();
                paramName.setName("projectName");
                paramName.setValue(projectName);
                params.add(2, paramName);
            }

            // importar el proyecto utilizando la ruta y el UUID del proyecto
            int returnValue = importProject(evcProjectManagerModel, params, path);

            if (returnValue != 0) {
                return -1;
            }
        } else {
            try {
                // Copy the empty project template into the workspace
                String src = EVCPlugin.getFile("templates" + File.separator + "project_Empty").getAbsolutePath();
                // The folder name is a random long joined to the workspace path without a
                // separator. This relies on getWorkspace() ending in one; the BACKUPS path below
                // relies on it too.
                String workspace = (new Random().nextLong()) + "";
                FileUtils.copyDirectoryTo(src, (evcProjectManagerModel.getWorkspace() + workspace));
                new File(evcProjectManagerModel.getWorkspace() + "BACKUPS" + File.separator + workspace).mkdir();

                this.project = new VpProjectModel("Prototype1", evcProjectManagerModel.getWorkspace() + workspace, evcProjectManagerModel);
                evcProjectManagerModel.addProject(this.project);

                this.project.openProject();
                // A null path keeps the empty project out of the recent list, because
                // showOpenedProject skips null paths.
                projectFilePathSelected = null;
            } catch (Exception e) {

                // Remove reference to project on file from preferences on error
                Application.mainActions.removeRecentFile(projectFilePathSelected);
                ErrorReporter.send(e, ReportMode.ONLY_SEND_REPORT);

                return -1;
            }
        }

        //
        // Registers the project to the model.
        //
        if (project == null) {
            // Falls back to the first project in the model. An empty model is a failure.
            if (evcProjectManagerModel.getProjects().hasMoreElements()) {
                project = (EVCProjectModel) evcProjectManagerModel.getProjects().nextElement();
            } else {
                return -1;
            }
        }

        project.setPathFile(projectFilePathSelected);

        ClipboardTransfers.reset();

        // Run the follow-up task on a daemon timer after TIMER_DELAY_MS milliseconds.
        Timer timerDialog = new Timer(true);
        // A daemon timer does not keep the JVM alive. The follow-up task runs 5000 ms later and
        // receives the timer.
        timerDialog.schedule(new DialogTimerTask(this, timerDialog), TIMER_DELAY_MS);
        return 0;
    }

    /**
     * Opens up a layout editor for the currently opened project.
     */
    public void showOpenedProject() {
        // Does nothing until openProjectFile has set a project.
        if (project == null) {
            return;
        }

        window.getShell().setText(project.getName() + " - Prototyper Free");
        PresentationController.getInstance().setDirty(true);
        PresentationController.getInstance().setActivePanel(null);

        // Open the layout editor.
        openLayoutEditor();
        RulerManager.getInstance().setProject(project);

        // Update status bar message with project path
        setStatusMessage(project.getPathFile());

        // Add project to the recent projects list if it was not a backup project
        if (window.getActivePage().getActiveEditor() instanceof LayoutEditor && project.getPathFile() != null && !isBackupPath(project.getPathFile())) {
            // Added only when a LayoutEditor is active, the path is non-null and the path is not
            // under "./backups".
            Application.mainActions.addRecentFile(project.getPathFile());

        }

        afterProjectOpened(project);
    }

    /**
     * To be filled with operations that have to be executed just after a project has been
     * opened.
     * @param justOpenedProject a project that was just opened
     */
    protected void afterProjectOpened(final EVCProjectModel justOpenedProject) {
        // Initialize the Autosave action.
        IPreferenceStore preferences = EVCPlugin.getDefault().getPreferenceStore();
        AutoSaveJob job = AutoSaveJob.getInstance();
        job.setProject(justOpenedProject);
        // 20 is the value of Job.SHORT in Eclipse jobs.
        job.setPriority(20);
        if (preferences.getBoolean("autosave")) {
            // The interval preference is in minutes, e.g. 5 gives 300000 ms. Without autosave the
            // job still holds the project but is not scheduled.
            job.schedule(preferences.getInt("backup interval") * 60 * 1000);
        }

        // Warn if it is an old file version
        if (justOpenedProject.isOldFileVersion()) {
            OperationMessageDialog.showWarning(window.getShell(), Messages.getString("OpenProject.5"), Messages.getString("OpenProject.6"));
        }

        // Clears the dirty flag set in showOpenedProject, as the last step of opening.
        PresentationController.getInstance().setDirty(false);
    }

    /**
     * Actualiza el mensaje de estado.
     *
     * @param pathFile
     *            Mensaje que se mostrará
     */
    public void setStatusMessage(final String pathFile) {
        if (getStatusLineManager() != null) {
            getStatusLineManager().setMessage(pathFile);
            getStatusLineManager().update(true);
        }
    }

    /**
     * @return the status line manager
     */
    private IStatusLineManager getStatusLineManager() {
        return Application.mainActions.getRegistry().getActionBarConfigurer().getStatusLineManager();
    }

    private boolean isBackupPath(final String pathFile) {
        // Only paths starting with "./backups" relative to the working folder match. The match is
        // case-sensitive.
        if (pathFile.startsWith("." + File.separator + "backups")) {
            return true;
        }

        return false;
    }

    /**
     * Opens a Layout editor with a particular project, the currently opened project, and
     * inits a new EditDomain.
     */
    protected void openLayoutEditor() {
        // Get the current project.
        EVCProjectManagerModel.getEvcProjectManagerModel().getProjects();
        EVCProjectModel editModel = EVCProjectManagerModel.getEvcProjectManagerModel().getCurrentProject();
        // Without a current project no editor is opened.
        if (editModel == null) {
            return;
        }

        // Keep the active page and unset it while the editor is opened
        IWorkbenchPage activePage = window.getActivePage();
        // The active page is unset while the editor opens and restored right after openEditor.
        window.setActivePage(null);
        LayoutEditorInput input = new LayoutEditorInput(editModel);
        Composite clientComposite = null;
        CoolBarManager coolbar = null;
        boolean redrawDisabled = false;

        try {
            // Create the edit domain.
            Application.editDomain = new EVCEditDomain((VpProjectModel) editModel);

            // Disable redraw of the workbench page and the Cool Bar
            // while the new editor is opened.
            clientComposite = ((WorkbenchPage) activePage).getClientComposite();
            coolbar = ((WorkbenchWindow) activePage.getWorkbenchWindow()).getCoolBarManager();
            clientComposite.setRedraw(false);
            coolbar.getControl().getParent().setRedraw(false);
            redrawDisabled = true;

            // Open the layout editor for the project.
            LayoutEditor editor = (LayoutEditor) activePage.openEditor(input, LayoutEditor.ID, false);

            // Restore the active page.
            window.setActivePage(activePage);

            // Add the PropertySheet page as a listener for properties change.
            editor.addPropertySheetListener();

            // Associate the edit domain with the model.
            Application.mainActions.openProject(editModel);

            // Add the table for the image transfer.
            editor.addImageTransfer();

            // Set focus on the editor.
            activePage.activate(editor);
            editor.partActivated(editor);

            // Enable the redraw again.
            clientComposite.setRedraw(true);
            coolbar.getControl().getParent().setRedraw(true);
            redrawDisabled = false;

            // Notify listeners that the current project has changed.
            firePropertyChange(this.getClass().getName(), this, editModel);

            // Set the initial view
            if (editModel.getInitialScreen() != null) {
                // The initial screen is shown first, otherwise the default template, otherwise
                // nothing.
                RuntimeInfo.show(editModel.getInitialScreen());
            } else if (editModel.getDefaultTemplate() != null) {
                RuntimeInfo.show(editModel.getDefaultTemplate());
            }
        } catch (Exception exception) {
            // Restore the active page and the redraw state before reporting.
            window.setActivePage(activePage);
            if (redrawDisabled) {
                clientComposite.setRedraw(true);
                coolbar.getControl().getParent().setRedraw(true);
            }
            // Errors are logged and reported, not rethrown, so the caller continues.
            ColorPalette.LOG.error(this, exception);
            ErrorReporter.sendFatalError(exception);
        }
    }

    /**
     * Project file dialog.
     *
     * @param openDirectoryFilterPath the initial folder, may be null
     * @return the chosen path, or null if canceled
     */
    private String chooseProjectFile(String openDirectoryFilterPath) {
        FileDialog openDirectoryDialog = new FileDialog(window.getShell(), SWT.OPEN);

        // File of choice path.
        if (openDirectoryFilterPath != null) {
            // A trailing separator marks the value as a folder. null is passed through as is.
            openDirectoryDialog.setFilterPath(openDirectoryFilterPath + File.separator);
        } else {
            openDirectoryDialog.setFilterPath(openDirectoryFilterPath);
        }

        // File name filter.
        openDirectoryDialog.setFilterExtensions(new String[] { "*.vp" });

        // String of chosen path.
        String openDirectoryPathSelected = openDirectoryDialog.open();

        return openDirectoryPathSelected;
    }

    public boolean isOpenSucceeded() {
        return openSucceeded;
    }
}
