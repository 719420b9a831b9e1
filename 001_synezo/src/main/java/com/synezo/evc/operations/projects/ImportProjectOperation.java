/*
 * Unzips a chosen .vp archive into a folder under the workspace, moves the contents of a nested
 * "prototype" directory up to the folder root, creates a matching backups folder, then builds a
 * VpProjectModel, registers it with the project manager and opens it. getExtraModels declares only
 * the archive parameter, but checkParameters also reads a folder name from the second parameter
 * and, if present, a project name from a third. On a VersionException or any other checked
 * exception, the imported project is unregistered and the failure reported. On a RuntimeException,
 * every registered project is closed and deleted. The static helpers rename and copy files and do
 * not touch the operation's fields.
 */
package com.synezo.evc.operations.projects;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.gef.generalUtilities.thumbnails.ThumbnailManager;
import com.synezo.evc.model.projects.EVCProjectManagerModel;
import com.synezo.evc.model.projects.EVCProjectModel;
import com.synezo.evc.model.projects.VersionException;
import com.synezo.evc.vp.model.VpProjectModel;
import com.synezo.senderror.client.ReportMode;
import com.synezo.senderror.client.ErrorReporter;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.file.FileUtils;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Enumeration;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.zip.ZipException;

import locale.SXDLocale;

/**
 * Operation to import a VP project.<br>
 */
public class ImportProjectOperation extends Operation {

	/** Path */
	private File projectFile;
	/** Resource bundles */
	private ResourceBundle parametersBundle;
	private ResourceBundle exceptionsBundle;
	private ResourceBundle unusedBundle;
	private ResourceBundle operationsBundle;
	/** Current project */
	private EVCProjectManagerModel projectManager;
	/** Project loaded after importing */
	private EVCProjectModel importedProject;
	
	/**
	 * Taken from the third parameter when given, otherwise derived from the archive file name;
	 * passed to the VpProjectModel constructor.
	 */
	private String projectName;
	/**
	 * Appended directly to the workspace path with no separator added, so the workspace string
	 * must already end with one for the folder to land inside it.
	 */
	private String projectFolderName;

	/**
	 * Constructor.
	 *
	 * @param model project
	 */
	public ImportProjectOperation(AbstractModel model) {
		super(model);
		// The model must be the project manager; any other model type throws ClassCastException
		// here.
		projectManager = (EVCProjectManagerModel) model;

		parametersBundle = ResourceBundle.getBundle("locale.Parameters", SXDLocale.getCurrent()); //$NON-NLS-1$
		exceptionsBundle = ResourceBundle.getBundle("locale.Exceptions", SXDLocale.getCurrent()); //$NON-NLS-1$
		operationsBundle = ResourceBundle.getBundle("locale.Operations", SXDLocale.getCurrent()); //$NON-NLS-1$
	}

	/*
	 * (non-Javadoc)
	 *
	 * @return operation description
	 */
	@Override
	public String getDescription() {
		return "importProject";
	}

	/*
	 * (non-Javadoc)
	 *
	 * @return operation status
	 */
	@Override
	public int getStatus() {
		return 10;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation#getExtraModels()
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List getExtraModels() {
		Vector params = new Vector();

		addParameter(params, parametersBundle.getString("chooseModule"), //$NON-NLS-1$
				File.class, "*.vp", true, false); //$NON-NLS-1$

		return params;
	}

	/**
	 * The fourth argument becomes the required flag and the fifth the advanced flag.
	 */
	private void addParameter(Vector parameters, String title, Class type, Object defaultValue, boolean isResizable,
			boolean isHelpEnabled) {
		OperationParameter parameter = new OperationParameter();
		parameter.setDefaultValue(defaultValue);
		parameter.setDescription(title);
		parameter.setType(type);
		parameter.setRequired(isResizable);
		parameter.setAdvanced(isHelpEnabled);
		parameters.add(parameter);
	}

	/*
	 * (non-Javadoc)
	 *
     * @param list Parameters to be consumed
	 */
	@Override
	public int checkParameters(List<OperationParameter> list) {

		try {
			// String.valueOf turns a null value into the path "null" instead of throwing.
			projectFile = new File(String.valueOf(list.get(0).getValue()));
			String path = projectManager.getWorkspace();
			// Callers must pass at least two parameters; a shorter list throws
			// IndexOutOfBoundsException, which reaches the RuntimeException handler below.
			projectFolderName = (String)list.get(1).getValue();
			
			
			//Check if it has ProjectName parameter
			
			if(list.size() > 2) {
				projectName = (String)list.get(2).getValue();
			} else {
				// Strips a trailing extension by length, e.g. "demo.vp" (7 chars) gives
				// substring(0, 4) = "demo".
				if (projectFile.getName().endsWith(".vp")) {
					projectName = projectFile.getName().substring(0, projectFile.getName().length() - 3);
				} else {
					// Without a trailing ".vp", every occurrence is removed, e.g. "a.vp.bak"
					// becomes "a.bak".
					projectName = projectFile.getName().replace(".vp", "");
				}
			}

			File f = new File(path + projectFolderName);

			if (f.exists()) {
				// delete() only removes a file or an empty directory, so a non-empty existing
				// folder stays and the archive is extracted over its contents.
				f.delete();
			}

			try {
				FileUtils.unZip(projectFile.getPath(), path + projectFolderName);
			} catch (ZipException e) {
				// A bad archive is only logged; the import goes on, and any failure surfaces from
				// the later steps.
				ColorPalette.LOG.info("Failed to open: " + projectFile.getPath());
			}

			File dirWithoutPrototype = new File(path + projectFolderName + File.separator + "prototype");

			//If the project was saved with the prototype, it must be moved properly
			if (dirWithoutPrototype.exists()) {
				// Copies the prototype contents up into the project folder and then deletes the
				// prototype directory, so the project files sit at the folder root.
				FileUtils.copyDirectoryTo(dirWithoutPrototype.getCanonicalPath(), dirWithoutPrototype.getParentFile().getCanonicalPath());
				FileUtils.deepDeleteDir(dirWithoutPrototype.getCanonicalPath());
			}

			// mkdir creates only the last level, so the BACKUPS directory must already exist under
			// the workspace; the result is ignored.
			new File(path + "BACKUPS" + File.separator + projectFolderName).mkdir();

			importedProject = new VpProjectModel(projectName, path + projectFolderName, projectManager);
			// The project is registered before it is opened, so the handlers below can unregister
			// it if opening fails.
			projectManager.addProject(importedProject);

			importedProject.openProject();

			return 0;
		} catch (VersionException e) {
			ColorPalette.LOG.error(this, e);
			projectManager.removeProject(importedProject);
			ErrorReporter.sendWithDialog(e, ReportMode.SHOW_ERROR, null, e.getMessage());
			return -2;
		} catch (RuntimeException e) {
			ColorPalette.LOG.error(this, e);
			// Removes, closes and deletes the folders of all registered projects, not only the one
			// being imported.
			deleteAllProjects();
			return 2;
		} catch (Exception e) {
			// A prototype that failed to open is not kept: the next open must not find it
			projectManager.removeProject(importedProject);
			// A failure whose message is "projectName" returns -3 with no log entry and no dialog.
			if (e.getMessage()!= null && e.getMessage().equals("projectName")){
				return -3;
			}
			ColorPalette.LOG.error(this, e);
			// Null when the failure happened before the model was built, so there is no folder to
			// list.
			if (importedProject != null)
			{
				File folder = new File(importedProject.getPath());
				ColorPalette.LOG.error("File error in prototype. Showing its root level contents in: "
							+ folder.getAbsolutePath());
				try
				{
					String[] commonFiles = folder.list();
					// list() returns null when the path is not a directory or cannot be read.
					if(commonFiles != null){
						for (String fileName : commonFiles)
						{
							ColorPalette.LOG.error(fileName);
						}
					} else{
						ColorPalette.LOG.error("Cannot retrieve contents of root path: "
								+ folder.getAbsolutePath());
					}
				}catch (Exception e1) {
					ColorPalette.LOG.error("Cannot retrieve contents of root path: "
							+ folder.getAbsolutePath());
				}
			}
			ErrorReporter.sendWithDialog(e, ReportMode.SHOW_ERROR, null, exceptionsBundle.getString("fileError")); //$NON-NLS-1$
			return -2;
		}
	}


	/**
	 * Depth-first: children are renamed before their parent, so their paths stay valid during the
	 * recursion. Only the last path segment is rewritten, e.g. "project_old_a.html" with old "old"
	 * and new "new" becomes "project_new_a.html". The new path is returned even if renameTo fails,
	 * and a change that differs only in case is skipped.
	 */
	public static String renameProjectFiles(String path, String oldProjectName, String newProjectName) {
		// If the name of the project is different recursively changes the name
		// of all the files inside the path adding the prefix 'project_'
		File file = new File(path);
		String newPath = path;
		File newFile = null;
		if (file.isDirectory()) {
			String files[] = file.list();
			for (int p = 0; p < files.length; p++) {
				renameProjectFiles(file.getAbsolutePath() + File.separator + files[p], oldProjectName,
						newProjectName);
			}
		}
		int slashIndex = path.lastIndexOf(File.separatorChar);
		newPath = path.substring(0, slashIndex + 1).concat(
				path.substring(slashIndex + 1).replace(
						"project_" + oldProjectName, "project_" + newProjectName));

		if (!path.equalsIgnoreCase(newPath)) {
			newFile = new File(newPath);
			file.renameTo(newFile);
		}
		return newPath;
	}

	/**
	 * Recurses with "/" joins; mkdir creates only the last level of each destination directory.
	 */
	public static void copyDirectory(String sourcePath, String destinationPath) throws IOException {
		File sourceFile = new File(sourcePath);
		File destinationFile = new File(destinationPath);
		if (sourceFile.isDirectory()) {
			if (!destinationFile.exists()) {
				destinationFile.mkdir();
			}
			String files[] = sourceFile.list();
			for (int p = 0; p < files.length; p++) {
				copyDirectory(sourcePath + "/" + files[p], destinationPath + "/" + files[p]);
			}
		} else {
			copyFile(sourceFile, destinationFile);
		}
	}

	/**
	 * An IOException while opening or transferring is printed and returns false; an exception from
	 * close() propagates to the caller.
	 */
	public static boolean copyFile(File originalFile, File destinationFile) throws IOException {
		FileChannel source = null;
		FileChannel destination = null;

		try {
			source = new FileInputStream(originalFile).getChannel();
			destination = new FileOutputStream(destinationFile).getChannel();
			source.transferTo(0, source.size(), destination);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (source != null)
				source.close();
			if (destination != null)
				destination.close();
		}
		return true;
	}

	/**
	 * Deletes all projects
	 */
	private void deleteAllProjects() {
		// The thumbnail cache is cleared before the projects it may refer to are removed.
		ThumbnailManager.getInstance().clear();

		Enumeration projects = EVCProjectManagerModel.getEvcProjectManagerModel().getProjects();

		while (projects.hasMoreElements()) {
			// For each project: unregister it, close it if it is open, then delete its folder on
			// disk.
			EVCProjectModel model = (EVCProjectModel) projects.nextElement();
			EVCProjectManagerModel.getEvcProjectManagerModel().removeProject(model);

			if (model.isOpened()) {
				model.closeProject();
			}

			FileUtils.deepDeleteDir(model.getPath());
		}
	}

	/**
	 * Operation Help
	 *
	 * @return Help Text
	 */
	@Override
	public String getHelpText() {
		return operationsBundle.getString("importProjectDescription");
	}

	/**
	 * Return the imported project.
	 *
	 * @return EVCProjectModel
	 */
	public EVCProjectModel getImportedProject() {
		// Null until checkParameters builds the model; after a failure it still holds the model
		// even though that model is no longer registered.
		return importedProject;
	}
}
