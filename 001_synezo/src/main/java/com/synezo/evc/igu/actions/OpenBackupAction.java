/*
 * Opens a saved backup of a project as the current project. When saveFirst is set, the current
 * project is closed first. BackupManager supplies the backup path, and the project is opened under
 * a name taken from the backup's folder, after which the opened project's file path is cleared.
 * Any exception during these steps is caught and ends run() with no further action.
 */
package com.synezo.evc.igu.actions;

import com.synezo.evc.igu.main.BackupManager;
import com.synezo.evc.model.projects.EVCProjectManagerModel;
import com.synezo.evc.model.projects.EVCProjectModel;

import java.io.File;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.IWorkbenchWindow;

public class OpenBackupAction extends Action {
    private IWorkbenchWindow window;

    private boolean saveFirst;
    private String projectPath;


    /**
     * Opens the backup of a project
     * 
     * @param window Top level window
     * @param saveFirst Whether the current project is closed first
     */
    public OpenBackupAction(IWorkbenchWindow window, boolean saveFirst, String projectPath) {
        this.window = window;
        this.projectPath = projectPath;
        this.saveFirst = saveFirst;
    }


    @Override
    public void run() {
        if (saveFirst) {
            new CloseProjectAction2(window, false, false, false).run();
        }
        try {
            BackupManager bkm = BackupManager.getInstance();
            String backupPath = bkm.getBackupPath(projectPath);

            File backupFile = new File(backupPath);
            String backupDirName = backupFile.getParentFile().getName();
            // This keeps the text after the first underscore of the folder name, so "12_Shop_v2"
            // gives "Shop_v2". A folder name with no underscore throws here.
            String backupName = backupDirName.split("_", 2)[1];

            OpenProjectAction openProjectAction = new OpenProjectAction(window, backupPath, false);
            openProjectAction.setProjectName(backupName);
            openProjectAction.run();

            EVCProjectModel evcProjectModel = EVCProjectManagerModel.getEvcProjectManagerModel().getCurrentProject();
            // Clearing the path leaves the opened project with no file location attached.
            evcProjectModel.setPathFile(null);

        } catch (Exception e) {
        }
    }


    public void dispose() {
    }
}
