/*
 * Imports comments from a chosen archive into the project's comments manager and keeps two
 * snapshots so the change can be reversed and reapplied. getExtraModels asks for the archive file,
 * limited to *.vpc, and for an add or merge choice. checkParameters copies the current comments
 * and last code, then unzips the archive into a temporary folder under the project. It then loads
 * comments/annotations.xml into the manager, copies the result and deletes the folder. getKind
 * puts the first snapshot back and getFlags the second, so both rely on checkParameters having run
 * first.
 */
package com.synezo.evc.operations.comments;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.model.legend.LegendItem;
import com.synezo.evc.model.projects.TranslatorsUtilities;
import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.synezo.evc.runtimeinfo.RuntimeKey;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.comments.Comment;
import com.synezo.siteXmlDef.Igu.model.comments.CommentsManagerModel;
import com.synezo.siteXmlDef.Igu.model.comments.RootComment;
import com.synezo.util.file.FileUtils;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import locale.SXDLocale;

/**
 * Operation that imports comments from a comments file into the current project.
 */
public class ImportCommentsOperation extends Operation
{
  /**
   * Both bundles are loaded once, when the class initialises, using the locale that is current at
   * that moment; they supply the parameter labels and help text.
   */
  private static final ResourceBundle operationsBundle = ResourceBundle.getBundle("locale.Operations", SXDLocale.getCurrent());
  private static final ResourceBundle parametersBundle = ResourceBundle.getBundle("locale.Parameters", SXDLocale.getCurrent());

  // Original attributtes
  private List<Comment> originalComments;

  // 'Load' attributtes
  private List<Comment> loadedComments;
  /**
   * The last code is held statically by CommentsManagerModel, so it is saved next to each comment
   * snapshot and restored with it.
   */
  private Long originalLastCode;
  private Long loadedLastCode;

  // Extra models params
  private File importFile = null;

  public ImportCommentsOperation(AbstractModel model)
  {
    super(model);
    // The assertion only fails when assertions are enabled; whatever the setting,
    // getCommentsManager casts model and needs a CommentsManagerModel.
    if (!(model instanceof CommentsManagerModel)) assert false;

    // Both lists start empty and are filled only by checkParameters.
    this.originalComments = new ArrayList<Comment>();
    this.loadedComments = new ArrayList<Comment>();
  }

  /***********
   * METHODS *
   ***********/
  private CommentsManagerModel getCommentsManager()
  {
    return (CommentsManagerModel) model;
  }

  /**
   * Sets the value of importFile.
   * 
   * @param importFile
   */
  public void setImportFile(File importFile)
  {
    this.importFile = importFile;
  }

  @Override
  @SuppressWarnings("unchecked")
  public List getExtraModels()
  {
    // checkParameters reads parameters by position, so the file must stay at index 0 and the
    // add/merge choice at index 1.
    ArrayList parameters = new ArrayList();

    addParameter(parameters, parametersBundle.getString("importCommentsFile"),
        File.class, importFile, true, false, "*.vpc", null);

    List comboList = new ArrayList();
    comboList.add(parametersBundle.getString("importCommentsAddComments"));
    comboList.add(parametersBundle.getString("importCommentsMergeComments"));
    // The merge entry is the preselected value of the two-entry choice list.
    addParameter(parameters,
        parametersBundle.getString("importCommentsAddMerge"), String.class,
        parametersBundle.getString("importCommentsMergeComments"), true, false,
        "", comboList);

    return parameters;
  }

  @SuppressWarnings("unchecked")
  private void addParameter(List parameters, String name, Class type,
      Object initialValue, boolean required, boolean multiple,
      String filtrosFichero, List lista)
  {
    // Builds one parameter from the arguments; the file filter may be an empty string and the
    // option list may be null.
    OperationParameter param = new OperationParameter();
    param.setName(name);
    param.setType(type);
    param.setRequired(required);
    param.setMultiple(multiple);
    param.setValue(initialValue);
    param.setFileFilter(filtrosFichero);
    param.setOptions(lista);

    parameters.add(param);
  }

  @Override
  @SuppressWarnings("unchecked")
  public int checkParameters(List<OperationParameter> parameters)
  {
    File filePC = null;
    boolean includeComments = false;
    LegendItem selectedLegend = null;
    OperationParameter param = (OperationParameter) parameters.get(0);
    OperationParameter param2 = (OperationParameter) parameters.get(1);
    OperationParameter param3;

    // An optional third parameter supplies a legend item; without it the legend passed to
    // loadComments stays null.
    if (parameters.size() >= 3)
    {
      param3 = (OperationParameter) parameters.get(2);
      selectedLegend = (LegendItem) param3.getValue();
    }

    filePC = (File) param.getValue();
    includeComments = (Boolean) param2.getValue();

    // Copy constructors keep each comment, and RootComment entries keep their own type, before
    // loading replaces the manager's content.
    for (Comment c : (List<Comment>) (List) getCommentsManager().getAllComments())
    {
      if (c instanceof RootComment)
      {
        originalComments.add(new RootComment((RootComment) c));
      }
      else
      {
        originalComments.add(new Comment(c));
      }
    }
    originalLastCode = CommentsManagerModel.getLastCode();

    File tmpCommentsFolder = null;
    try
    {
      // Create temporal directory to store the files
      tmpCommentsFolder = new File(getCommentsManager().getProject().getPath()
          + File.separator + "tmpImportComments");
      // The temporary folder sits at a fixed name under the project path, and an existing folder
      // is reused.
      if (!tmpCommentsFolder.exists()) tmpCommentsFolder.mkdir();

      // Unzip the file in the temporal directory
      FileUtils.unZip(filePC.getAbsolutePath(), tmpCommentsFolder.getPath());

      // Create the attachments directory
      String attachmentsDir = tmpCommentsFolder.getPath() + File.separator
          + "comments" + File.separator + "attachments";
      String annotations = tmpCommentsFolder.getPath() + File.separator
          + "comments" + File.separator + "annotations.xml";
      // The attachments folder is created inside the unzipped tree if the archive did not contain
      // one.
      File aDir = new File(attachmentsDir);
      if (!aDir.exists()) aDir.mkdir();

      TranslatorsUtilities tUtil = new TranslatorsUtilities();
      tUtil.setProject(getCommentsManager().getProject());
      tUtil.setFileManager(getCommentsManager().getProject().getFileManager());
      // Loading changes the manager itself, so getAllComments afterwards returns the merged or
      // added result.
      getCommentsManager().loadComments(annotations, true,
          includeComments, selectedLegend, tUtil);

      // This second snapshot is what getFlags reapplies.
      for (Comment c : (List<Comment>) (List) getCommentsManager().getAllComments())
      {
        if (c instanceof RootComment)
        {
          loadedComments.add(new RootComment((RootComment) c));
        }
        else
        {
          loadedComments.add(new Comment(c));
        }
      }
      loadedLastCode = CommentsManagerModel.getLastCode();
    }
    catch (Exception e)
    {
      // Any failure logs the error, puts its message in the operation name and returns -2 without
      // sending the change notifications below.
      ColorPalette.LOG.error("Error: " + e.getMessage(), e);
      name = "Error: " + e.getMessage();
      return -2;
    }
    finally
    {
      // Delete the temporal files and directories created
      if (tmpCommentsFolder != null && tmpCommentsFolder.exists())
      {
        FileUtils.deepDeleteDir(tmpCommentsFolder.getAbsolutePath());
      }
    }

    RuntimeInfo.notifyChange(RuntimeKey.COMMENTS);
    getCommentsManager().getProject().firePropertyChange("createComment", null,
        null);
    return 0;
  }

  @Override
  public String getDescription()
  {
    return "importComments";
  }

  @Override
  public int getStatus()
  {
    return 10;
  }

  @Override
  public String getHelpText()
  {
    return operationsBundle.getString("importCommentsDescription");
  }

  @Override
  public int getKind()
  {
    // Restores the comments and last code captured before the import and then notifies project
    // listeners.
    RuntimeInfo.notifyChange(RuntimeKey.COMMENTS);
    getCommentsManager().setAllComments(originalComments);
    CommentsManagerModel.setLastCode(originalLastCode);

    getCommentsManager().getProject().firePropertyChange("createComment", null,
        null);

    return 0;
  }

  @Override
  public int getFlags()
  {
    RuntimeInfo.notifyChange(RuntimeKey.COMMENTS);
    // Reapplies the comments and last code captured right after loading.
    getCommentsManager().setAllComments(loadedComments);
    CommentsManagerModel.setLastCode(loadedLastCode);

    getCommentsManager().getProject().firePropertyChange("createComment", null,
        null);

    return 0;
  }
  
  @Override
  public boolean isReadOnly()
  {
    return true;
  }

}
