package com.synezo.evc.operations.projects;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.dialogs.OperationMessageDialog;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.gef.generalUtilities.EditPartUtils;
import com.synezo.evc.igu.main.Application;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.model.files.EVCAttachmentFile;
import com.synezo.evc.model.items.BrowserItem;
import com.synezo.evc.model.items.WebsiteItem;
import com.synezo.evc.model.oldTranslators.v321.SiteXMLLoader;
import com.synezo.evc.model.projects.EVCProjectModel;
import com.synezo.evc.model.projects.TranslatorsUtilities;
import com.synezo.senderror.client.ReportMode;
import com.synezo.senderror.client.ErrorReporter;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.SaveInfo;
import com.synezo.util.FileDirectory;
import com.synezo.util.file.FileUtils;
import com.synezo.util.siteorg.sitexmldef.exceptions.MalformedSiteXml;
import com.synezo.util.siteorg.sitexmldef.exceptions.MultipleException;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import locale.SXDLocale;

import org.jdom.JDOMException;

/**
 * Operation to export a project as a <code>.VP</code> file.<br>
 * <br>
 * It receives the path where the file has to be saved. First it sets up the destination directory and a temporary
 * directory to store the files that are not used; then it saves the project with the translators and moves the
 * unused files (e.g., images, documents, etc.) to the temporary directory.<br>
 * If the current project is a zip, all the files are zipped in a temporary file that is moved to the destination
 * directory; otherwise the files are simply copied into the destination directory.<br>
 * <br>
 * Finally the files of the temporary directory are copied back to the project directory and the temporary
 * directory is deleted. On error the original project path is restored.<br>
 *
 */
public class ExportEvcProjectOperation extends Operation
{
    /** Current project */
    private final EVCProjectModel project;
	/** Path of the old project */
	private String pathToRestore;
	/** Original path of the project */
	private String originalPathFile;
	boolean pendingFlag = false;
	/** Temporary directory to store files that are not going to be exported*/
	String tempSaveDir = ColorPalette.getTempDirectory() + File.separator + "save";

    /** destination path */
    private String destinationDir;
    private Vector<String> unusedNames;
    /** project path */
    private String projectPath;

    private final ResourceBundle parametersBundle;
    private final ResourceBundle exceptionsBundle;
    private final ResourceBundle operationsBundle;
    private final ResourceBundle generalMessagesBundle;
    private boolean allowRename = true;
    /**
     * Turns off the dialogs from handleException and the generic catch. The "projectName" dialog
     * and the saveInfo warning still show.
     */
    private boolean showErrors = true;
    private boolean includeGeneratedImages;

    public ExportEvcProjectOperation(AbstractModel model) {
        super(model);
        project = (EVCProjectModel)model;
        includeGeneratedImages = true;
        

        parametersBundle = ResourceBundle.getBundle("locale.Parameters", SXDLocale.getCurrent());
        exceptionsBundle = ResourceBundle.getBundle("locale.Exceptions", SXDLocale.getCurrent());
        operationsBundle = ResourceBundle.getBundle("locale.Operations", SXDLocale.getCurrent());
        generalMessagesBundle = ResourceBundle.getBundle("locale.GeneralMessages", SXDLocale.getCurrent());
    }

    /*
     * (non-Javadoc)
     *
	 * @return the description of the operation
	 */
	@Override
	public String getDescription() {
		return "exportFiles";
	}

	/*
	 * (non-Javadoc)
	 *
	 * @return the status of this operation
	 */
	@Override
	public int getStatus() {
		return 12;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation#getExtraModels()
	 */
    @Override
    public List getExtraModels()
    {
        Vector params = new Vector();
        // Only parameter. checkParameters reads it as list.get(0) and expects a full file path.
        addParameter(params, parametersBundle.getString("destinationPath"), FileDirectory.class, "",true, false);
        return params;
    }

	/*
	 * (non-Javadoc)
	 *
     * @param list Parameters to be consumed
	 * @return the status of checking parameters execution
	 */
	@Override
	public int checkParameters(List<OperationParameter> list)
    {
		boolean errorFlag = false;

        // gets the current project path
        projectPath = project.getPath();
        String destDirForTemp = projectPath;
        
        originalPathFile = project.getPathFile();
        
        // get destination file name
        String filePath = (String) list.get(0).getValue();
        // The path must contain File.separatorChar. With none, lastIndexOf gives -1 and substring
        // throws before the try, so no cleanup runs.
        int lastSlashIndex = filePath.lastIndexOf(File.separatorChar);
        // DESTINATION
        destinationDir = filePath.substring(0, lastSlashIndex);
        // The leading separator is kept, e.g. "/out/demo.vp" gives destinationDir "/out" and
        // destinationFileName "/demo.vp".
        String destinationFileName = filePath.substring(lastSlashIndex);

        // project name
        String projectName = project.getName();

        if(project.getZip()){
            //take the project name from the destination file name
            String zipName= destinationFileName.substring(0, destinationFileName.lastIndexOf(".vp"));
            zipName = zipName.replace(File.separator, "");
            projectName = zipName;
        }
        SaveInfo saveInfo = null;

		TranslatorsUtilities translators = new TranslatorsUtilities();
		translators.setProject(project);
		translators.setFileManager( project.getFileManager() );

		translators.setIncludeGeneratedImages(this.includeGeneratedImages);
		File moved = null;
		// Clears files left by an earlier run, so the finally block moves back only files set
		// aside by this export.
		FileUtils.deepDeleteDir(tempSaveDir);

		try
		{
			// Saving first fills translators with the used-file list that moveUnusedFiles relies
			// on.
			saveInfo = project.save(translators);

				moveUnusedFiles(translators);
				// Remove the site file if it exists
				if (SiteXMLLoader.getLoader().existsSiteFile(translators))
				{
					SiteXMLLoader.getLoader().removeSiteFile(translators);
				}

				// pathToRestore stays null unless the name changes and renaming is allowed. The
				// error cleanup and restoreOriginalPath act on it only when set.
				if(!projectName.equalsIgnoreCase(project.getName()) && allowRename)
				{
					pathToRestore = destDirForTemp;
				}
				// The path file is changed before copying or zipping. On any caught error the
				// finally block sets originalPathFile back.
				project.setPathFile(filePath);

				// The zip is built in this directory outside the project, so the archive never
				// contains itself.
				String tempDir = EVCPlugin.getUserDirPath() + "tmp";

				File tempDirFolder = new File(tempDir);

				if(!tempDirFolder.exists())
				{
					tempDirFolder.mkdir();
				}


				if(project.getZip()){																//zip the project
					zipAndMoveProject(destDirForTemp, tempDir, destinationFileName);
				}else															//move the files in the destination dir
				{
					exportUnzipped(destDirForTemp);
				}
			

			// Save errors are only reported as a warning; the export still finishes and returns 0.
			if(saveInfo.getError()){
				MultipleException ex = new MultipleException(saveInfo.getExceptionsList() );
				ColorPalette.LOG.error(this, ex);
				ErrorReporter.sendWithDialog(ex, ReportMode.SHOW_WARNING, exceptionsBundle.getString("savingError"), saveInfo.getErrorMessage());
			}
			ColorPalette.LOG.info("Saved successfully!");
		} catch ( MalformedSiteXml e ) {
			// Return codes: 2 for malformed site XML or JDOM errors, -3 for I/O or illegal
			// arguments, -2 for anything else.
			errorFlag = true;
	        handleException(e);
	        return 2;
		} catch ( JDOMException e ) {
			errorFlag = true;
	        handleException(e);
	        return 2;
		} catch ( IOException e ) {
			errorFlag = true;
	        handleException(e);
	        return -3;
		}catch ( IllegalArgumentException e ) {
			errorFlag = true;
	        handleException(e);
	        return -3;
		} catch ( Exception e ) {
			errorFlag = true;
	        // An exception whose message is exactly "projectName" gets its own dialog, whatever
	        // showErrors is.
	        if (e.getMessage() != null && e.getMessage().equals("projectName")) {
	        	OperationMessageDialog.showError(
						Application.getActiveShell(),
						generalMessagesBundle.getString("msgSavingDialogTitle"),
						Messages.getString("ExportEvcProjectOperation.0")); //$NON-NLS-1$
				return -2;
	        }

			ColorPalette.LOG.error(this, e);
			if (showErrors)
			{
				errorMessage = exceptionsBundle.getString("noWritingPermission");
				ErrorReporter.sendWithDialog(e, ReportMode.SHOW_ERROR, exceptionsBundle.getString("savingError"), errorMessage);
			}
			return -2;
		}finally{
			//if everything has gone wrong then restore the project previous path
			if(errorFlag){
				// Also runs after the returns in the catch blocks, because finally executes before
				// the method returns.
				project.setPathFile(originalPathFile);
				//move the not used files back to the project path
				if(new File(tempSaveDir).exists()){
					// Set-aside files go back to the restored project path on error, and to the
					// original project directory on success.
					EditPartUtils.moveFilesTo(tempSaveDir, project.getPath());
					FileUtils.deepDeleteDir(tempSaveDir);
				}
				if(pathToRestore != null){
					File tempToReg = new File(pathToRestore);
					if(tempToReg.exists() && !tempToReg.getAbsoluteFile().equals(new File(destDirForTemp).getAbsoluteFile())){
						FileUtils.deepDeleteDir(tempToReg.getAbsolutePath());
					}
				}
			}else{
				//move the not used files to the project path and delete the temporary dir
				if(new File(tempSaveDir).exists()){
					EditPartUtils.moveFilesTo(tempSaveDir, destDirForTemp);
					FileUtils.deepDeleteDir(tempSaveDir);
				}
				if(moved != null){
					FileUtils.deepDeleteDir(moved.getAbsolutePath());
				}
			}
		}
		return 0;
	}

    /**
     * Exports the project unzipped, copying its files into the destination directory
     *
     * @param sourcePath source path
     * @throws IOException
     * @throws Exception
     */
    private void exportUnzipped(String sourcePath) throws IOException, Exception {
        ColorPalette.LOG.info("Exportig unzipped...");

        File destinationDirFile = new File(destinationDir);

        if(destinationDirFile.exists() && destinationDirFile.isDirectory()){
            System.gc();
            // The destination's contents are deleted and only the root folder is kept, so the
            // unzipped export replaces everything already there.
            FileUtils.deepDeleteDirExceptRoot(destinationDir);
        }

        List toSkip = new ArrayList(){
			{
            add("save");
        }};

        toSkip.addAll(FileUtils.GENERATION_FILES);
        toSkip.addAll(FileUtils.OLD_FILES);

        FileUtils.copyDirectoryTo(sourcePath, destinationDir, toSkip );
    }

    /**
     * Zips and moves the project
     *
     * @param sourcePath source path
     * @param tempDirectory tmp path
     * @param fileName file name
     * @throws IOException
     * @throws Exception
     */
    private void zipAndMoveProject(String sourcePath, String tempDirectory, String fileName) throws IOException, Exception {
        ColorPalette.LOG.info("Compressing file: " + fileName);

        // Zip the file compress all the files inside the sourcePath
        // in the File zipFile. This zip file will be moved to its location. Temporary it is created int the tempDir path
        // in order to not put the zipFile inside the sourcePath to compress.

        List toSkip = new ArrayList(){
            {
                add("save");
            }};

        toSkip.addAll(FileUtils.GENERATION_FILES);
        toSkip.addAll(FileUtils.OLD_FILES);

        FileUtils.zipProject(sourcePath, tempDirectory + File.separator + fileName, toSkip);

        // If it is already a zip in the destinationDir/fileName delete it and move the temporary zip file just above
        File oldFile = new File(destinationDir + File.separator + fileName);

        if(oldFile.exists()){
            boolean deleted = oldFile.delete();
    		if (!deleted){
    		    // This exception has a null message. In checkParameters it ends in the generic
    		    // catch, with the noWritingPermission message and -2.
    		    throw new Exception();
    		}
        }

        ColorPalette.LOG.info("Moving file to destination...");

        // It moves the tempDir/fileName archive to the destinationDir/fileName
        File tempZipFile = new File(tempDirectory + File.separator + fileName);
        File cpZipFile = new File(destinationDir + File.separator + fileName);

        // The temporary zip is deleted only after the copy to the destination has returned.
        FileUtils.copyFileTo(tempZipFile, cpZipFile);

        // It deletes the current tempDir/fileName
        tempZipFile.delete();
    }

	/**
	 * Add a new parameter to the operation.
	 *
     * @param params
     * @param description Description of the parameter
     * @param type Type of the parameter
     * @param value Parameter value
	 * @param required indicates if it is necessary to fill the parameter
	 * @param advanced indicates if the parameter is advanced or not
	 */
    private void addParameter(List params, String description, Class type, Object value, boolean required, boolean advanced) {
		OperationParameter param = new OperationParameter();
		param.setDescription(description);
		param.setType(type);
		param.setDefaultValue(value);
		param.setRequired(required);
        param.setAdvanced(advanced);

        params.add(param);
	}

    /**
     * Always logs. The dialog shows only when showErrors is set, and its message is the exception
     * message, which may be null.
     */
    private void handleException(Exception e)
    {
    	ColorPalette.LOG.error(this, e);
    	if (showErrors)
    	{
    		errorMessage = e.getMessage();
    		ErrorReporter.sendWithDialog(e, ReportMode.SHOW_ERROR, exceptionsBundle.getString("savingError"), errorMessage);
    	}
    }

	/**
	 * Operation Help
	 *
	 * @return Help Text
	 */
	@Override
	public String getHelpText() {
		return operationsBundle.getString("exportFilesDescription");
	}

	/**
	 * Move to the temporary directory all the files that are not used. It is necessary to move them because the
	 * exporting of the project needs the project files without any new file create by the exporting, thus it moves
	 * these generated files and than it will let without any modification the enviroment.
	 *
	 * @param translators translators static class to get the used images
	 * @return true if the files have been moved correctly
	 */

	private boolean moveUnusedFiles(TranslatorsUtilities translators){
		// Must be called after project.save with the same translators, since the used-file list
		// comes from that save. Failure only logs, sets errorMessage and returns false.
		try{
		    List usedFiles = translators.getNameUsedFiles();
		    List toAvoidFolders = new ArrayList();
	        toAvoidFolders.add("images");
		    toAvoidFolders.add(BrowserItem.DOCUMENT_DIRECTORY);
		    toAvoidFolders.add(EVCAttachmentFile.ATTACHMENT_FOLDER);
		    toAvoidFolders.add(WebsiteItem.WEB_DIRECTORY);
		    FileUtils.moveNotUsedFilesTo(project.getPath(), toAvoidFolders, usedFiles, tempSaveDir);
		}catch (Exception e) {
			ColorPalette.LOG.error(this, e);
			errorMessage = exceptionsBundle.getString("fileNotFound");
			return false;
		}

		return true;
	}

    /**
     * When false, pathToRestore is never set, so no directory is removed on error and
     * restoreOriginalPath copies nothing.
     */
    public void setAllowRename(boolean allowRename)
	{
		this.allowRename = allowRename;
	}

	/**
	 * Always resets the path file. The folder is copied only after a checkParameters run that set
	 * both paths, and copy I/O errors are ignored.
	 */
	public void restoreOriginalPath()
	{
		project.setPathFile(originalPathFile);
		if(pathToRestore != null && projectPath != null){
			try {
				FileUtils.copyDirectoryTo(pathToRestore, projectPath);
			} catch (IOException e) {
				//nothing to do
			}
		}
	}
	/** Undoes a cancelled export: the project gets its original path back. */
	public void rollback()
	{
		restoreOriginalPath();
	}

	/**
	 * @param showErrors the showErrors to set
	 */
	public void setShowErrors(boolean showErrors)
	{
		this.showErrors = showErrors;
	}

	/**
	 * Whether we want to include generated images in the export process or not. It is true by default.
	 *
	 * @param includeGeneratedImages the includeGeneratedImages to set
	 */
	public void setIncludeGeneratedImages(boolean includeGeneratedImages)
	{
		this.includeGeneratedImages = includeGeneratedImages;
	}
}
