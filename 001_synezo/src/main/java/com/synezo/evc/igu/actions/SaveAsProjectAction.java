package com.synezo.evc.igu.actions;

import com.synezo.evc.igu.dialogs.StyledProgressMonitorDialog;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.Application;
import com.synezo.evc.igu.main.AutoSaveJob;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.model.projects.EVCProjectManagerModel;
import com.synezo.evc.model.projects.EVCProjectModel;
import com.synezo.evc.operations.projects.ExportEvcProjectOperation;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ResourceBundle;
import java.util.Vector;

import locale.SXDLocale;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;

public class SaveAsProjectAction
    extends Action
    implements
    ActionFactory.IWorkbenchAction,
    PropertyChangeListener {

  public final static String ACTION_ID =
      "com.synezo.evc.igu.actions.saveAsProject";

  IWorkbenchWindow window;

  private final ResourceBundle generalMessages =
      ResourceBundle.getBundle(
          "locale.GeneralMessages",
          SXDLocale.getCurrent());

  /**
   * Whether the save was completed or not
   */
  private boolean saved = false;

  /**
   * Saved path
   */
  private String savedPath;

  /**
   * Result code of the export operation
   */
  protected int resultCode;

  /**
   * Resource bundle for internationalization
   */
  protected final ResourceBundle mainMessages =
      ResourceBundle.getBundle(
          "locale.MainWindow",
          SXDLocale.getCurrent());

  /**
   * Creates a new SaveAsProjectAction object.
   *
   * @param window
   */
  public SaveAsProjectAction(IWorkbenchWindow window) {
    this.window = window;
    savedPath = "";
    setImageDescriptor(EVCPlugin.getImageDescriptor(
        new StringBuilder("icons").append(File.separator).append(
            "disks-black.png")
        .toString()));
    setText(mainMessages.getString("saveAsProject"));
    setToolTipText(mainMessages.getString("saveAsProjectToolTip"));
    setId(ACTION_ID);
    setActionDefinitionId(
        "com.synezo.evc.igu.actions.saveAsProject.command");
  }

  public void runWithEvent(Event event) {

    // Autosave is suspended while the save runs and resumed when run returns or throws.
    AutoSaveJob.getInstance().setSuspended(true);
    try {
      super.runWithEvent(event);
    } finally {
      AutoSaveJob.getInstance().setSuspended(false);
    }
  }

  /**
   * Runs the Save as project action
   */
  public void run() {
    // A new FileDialog is opened to choose a file
    EVCProjectModel evcProjectModel;
    final ExportEvcProjectOperation operation;
    final Vector parameters;
    String projectName;
    int lastIndex;

    // retrieve project
    if (!EVCProjectManagerModel.getEvcProjectManagerModel()
        .getProjects().hasMoreElements()) {
      return;
    }
    evcProjectModel = (EVCProjectModel) EVCProjectManagerModel
        .getEvcProjectManagerModel().getProjects().nextElement();

    if (evcProjectModel == null) {
      return;
    }

    // we can ignore the empty model, we should not get here anyway

    // we need to set the project to the dialog
    boolean projectZip = evcProjectModel.getZip();
    // The project is zipped during the save; the original flag is restored on the normal path and
    // after an export exception.
    evcProjectModel.setZip(true);

    // A new FileDialog is opened to choose a file

    FileDialog fileDialog = new FileDialog(window.getShell(), SWT.SAVE);
    // SWT asks for confirmation before an existing file is overwritten.
    fileDialog.setOverwrite(true);
    fileDialog.setFilterPath(null);
    fileDialog.setFilterExtensions(new String[] {"*.vp"});

    fileDialog.setFileName(evcProjectModel.getName());
    // A null path means the dialog was cancelled; the zip flag is then restored and saved keeps
    // its value.
    savedPath = fileDialog.open();

    // if a path has been returned by open, the project is saved there
    if (savedPath != null) {

      // The extension is added when missing, for example "demo" becomes "demo.vp".
      if (!savedPath.endsWith(".vp")) {
        savedPath += ".vp";
      }

      // operation to export project
      operation =
          new ExportEvcProjectOperation(evcProjectModel);

      // initialization of the parameters vector
      OperationParameter aux = new OperationParameter();
      aux.setValue(savedPath);
      parameters = new Vector();
      // The export reads the target path from index 0.
      parameters.add(0, aux);


      ColorPalette.LOG.info(
          new StringBuilder("Save as: ").append(savedPath)
          .toString());

      // Loading dialog
      final SaveAsProjectAction action = this;
      try {
        StyledProgressMonitorDialog progress =
            new StyledProgressMonitorDialog(window
                .getShell());

        // The export runnable is expected to set resultCode, which is read after this call
        // returns.
        progress.run(false, false, new ExportProjectRunnable(
            action,
            evcProjectModel,
            operation,
            parameters));
      }
      catch (Exception e) {
        // the export failed: we restore the zip parameter
        if (evcProjectModel != null) {
          evcProjectModel.setZip(projectZip);
        }

        // we call the method again
        run();

        // we update the saved variable, the whole project should terminate okey
        saved = this.isSaved();
        // If the nested attempt did not save either, savePrototypeAction is enabled again.
        if (!saved) {
          // we enable again the save operation
          Application.mainActions.getRegistry()
              .getAction("savePrototypeAction")
              .setEnabled(true);
        }

        // we return,the code shouldn't be executed more
        return;
      }

      // a new title is shown when a Warning dialog is not opened

      if (resultCode == 2) {
        saved = true;
      }
      else if (resultCode == -2) {
        // if you cancel you can cancell the project save too
        // or you can reselect a path
        operation.rollback();
        evcProjectModel.setZip(projectZip);
        this.run();

        // we update the saved variable, the whole project should terminate okey
        saved = this.isSaved();
        if (!saved) {
          Application.mainActions.getRegistry()
              .getAction("savePrototypeAction")
              .setEnabled(true);
        }

        // we return,the code shouldn't be executed more
        return;
      }
      else {

        setProjectPath(evcProjectModel, savedPath);
        evcProjectModel.setOldFileVersion(false);

        // The name comes from the file name, for example /work/demo.vp becomes /demo.vp, then
        // /demo, then demo once the separators are removed.
        lastIndex = savedPath.lastIndexOf(File.separator);

        projectName = savedPath.substring(lastIndex);
        projectName =
            projectName.substring(
                0,
                projectName.lastIndexOf(".vp"))
                .replace(File.separator, "");

        updateTitle(savedPath, projectName);

        // The title is updated before the rename, both using the derived name.
        renameProject(evcProjectModel, projectName);

        // the project is now save on an other .ev
        if (Application.mainActions != null) {
          Application.mainActions.addRecentFile(savedPath);
        }

        saved = true;

      }
    }

    // we restore the project zip parameter
    evcProjectModel.setZip(projectZip);
  }

  /**
   * Sets the project source path
   *
   * @param pathProject
   */
  protected void setProjectPath(
      EVCProjectModel evcProjectModel,
      String pathProject) {
    evcProjectModel.setPathFile(pathProject);
  }

  /**
   * Renames the current project
   *
   * @param projectName String
   */
  protected void renameProject(
      EVCProjectModel evcProjectModel,
      String projectName) {

    // removes the old reference for the model, remove before modify the
    // project name
    EVCProjectManagerModel.getEvcProjectManagerModel()
        .removeProject(evcProjectModel);

    // sets the name of the project
    evcProjectModel.setName(projectName);

    // insert again the model in the map with the new name
    EVCProjectManagerModel.getEvcProjectManagerModel()
        .addProject(evcProjectModel);

    // now, we have a new name for the project, we should update the autosave
    AutoSaveJob.getInstance().setProjectName(projectName);

  }

  /**
   * Sets the new title
   */
  public void updateTitle(String path, String projectName) {

    final Shell shell = window.getShell();

    shell.setText(
        new StringBuilder(String.valueOf(projectName)).append(" - Prototyper Free")
            .toString());

    // The status line, when present, shows the full saved path.
    if (getStatusLine() != null) {

      getStatusLine().setMessage(path);
      getStatusLine().update(true);
    }

  }

  private IStatusLineManager getStatusLine() {

    return Application.mainActions.getRegistry().getActionBarConfigurer()
        .getStatusLineManager();
  }

  public void dispose() {
  }

  /**
   * Returns true if project already save
   *
   * @return boolean
   */
  public boolean isSaved() {
    return saved;
  }

  /**
   * Return the past path
   *
   * @return String
   */
  public String getSavedPath() {

    return savedPath;
  }

  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
  }

  /**
   * @param evt PropertyChangeEvent
   */
  public void propertyChange(PropertyChangeEvent evt) {
  }

  // gives the export runnable access to the general messages
  static ResourceBundle getGeneralMessages(SaveAsProjectAction action) {
    return action.generalMessages;
  }
}
