/*
 * Base for export operations on a project model: it offers a destination-path parameter and static
 * helpers that write a canvas's data into an export directory. writeProperties stores the project
 * version in properties.xml, and copyFileHandlers copies each handled file under its own folder.
 * exportRequirements and exportComments read a canvas and the graphical looks it lists, then write
 * requirements.xml or annotations.xml. exportComments walks each comment's reply tree through
 * exportComment, which copies attachments as it goes. The static helpers share no state.
 */
package com.synezo.evc.operations;

import com.synezo.evc.model.actions.AbstractCanvas;
import com.synezo.evc.model.files.EVCAttachmentFile;
import com.synezo.evc.model.files.EVCFileHandler;
import com.synezo.evc.model.projects.EVCProjectManagerModel;
import com.synezo.evc.model.projects.EVCProjectModel;
import com.synezo.evc.model.projects.TranslatorsUtilities;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.siteXmlDef.Igu.model.comments.Comment;
import com.synezo.siteXmlDef.Igu.model.comments.CommentsManagerModel;
import com.synezo.siteXmlDef.Igu.model.requirements.RequirementModel;
import com.synezo.util.FileDirectory;
import com.synezo.util.file.FileUtils;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;
import com.synezo.util.xml.JiMWriter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import locale.SXDLocale;

import org.jdom.Document;
import org.jdom.Element;

public abstract class AbstractExportOperation extends Operation
{
	protected EVCProjectModel model2;
	protected ResourceBundle parametersBundle;
	protected ResourceBundle exceptionsBundle;

	public AbstractExportOperation(AbstractModel svm)
	{
		super(svm);
		// The model must be an EVCProjectModel; any other AbstractModel makes this cast throw
		// ClassCastException.
		this.model2 = (EVCProjectModel) svm;
		// Both bundles are loaded once, for the locale current at construction.
		parametersBundle = ResourceBundle.getBundle("locale.Parameters", SXDLocale.getCurrent());
		exceptionsBundle = ResourceBundle.getBundle("locale.Exceptions", SXDLocale.getCurrent());
	}

	@Override
	public List getExtraModels()
	{
		// The only parameter is an editable, non-category FileDirectory destination with an empty
		// example value.
		Vector parameters = new Vector();
		addParameter(parameters, parametersBundle.getString("destinationPath"), FileDirectory.class, "", true, false);
		return parameters;
	}

	private void addParameter(List parameters, String name, Class type, Object current, boolean editable,
			boolean isCategory)
	{
		OperationParameter param = new OperationParameter();
		param.setName(name);
		param.setType(type);
		param.setExample(current);
		param.setEditable(editable);
		param.setCategory(isCategory);
		parameters.add(param);
	}

	@Override
	public int getStatus()
	{
		return 12;
	}

	public static void writeProperties(String path, EVCProjectModel project) throws IOException
	{
		// Produces a properties root holding one version element, whose text is the version's
		// toString.
		Element root = new Element("properties");

		// versio
		Element versionE = new Element("version");
		versionE.setText(project.getVersion().toString());
		root.addContent(versionE);

		Document doc = new Document(root);
		new JiMWriter().writeFile(path + File.separator + "properties.xml", doc);
	}

	public static void copyFileHandlers(List<EVCFileHandler<?>> fileHandlers, String neAndDir) throws IOException
	{
		for (EVCFileHandler<?> handler : fileHandlers)
		{
			// ens assegurem que existeix el directori d'exportacio
			File dir = new File(neAndDir + File.separator + handler.getFolder());
			// The folder is created with any missing parents before the copy; an existing folder
			// is reused.
			if (!dir.exists())
			{
				dir.mkdirs();
			}
			// creem el arxiu
			String nei = neAndDir + File.separator + handler.getFolder() + File.separator + handler.getSystemFileName();

			// li passem els continguts
			FileUtils.copyDirectoryTo(handler.getPath(), nei);

		}
	}

	public static void exportRequirements(AbstractCanvas canvas, File dir, TranslatorsUtilities trans) throws Exception
	{
		List<RequirementModel> reqs = new ArrayList<RequirementModel>();
		List<GraphicalLook> siblings = canvas.getGraphicalLookList(false);
		// The canvas is added so its own requirements are exported along with those of the looks
		// it lists.
		siblings.add(canvas);
		for (GraphicalLook sibling : siblings)
		{
			if (sibling.isCommentable())
			{
				for (String key : sibling.getCommentable().getRequirements().keySet())
				{
					reqs.add(sibling.getCommentable().getRequirements().get(key));
				}
			}
		}
		// No requirements.xml is written when nothing was found; the store goes through the
		// manager's current project, not model2.
		if (reqs.size() > 0)
		{
			EVCProjectManagerModel.getEvcProjectManagerModel().getCurrentProject().getRequirements_manager()
					.storeModelToDocument(dir.getPath() + File.separator + "requirements.xml", reqs, trans);
		}
	}

	/**
	 * Exporta los comentarios de un canvas y sus llistas a un directorio
	 * 
	 * @param canvas
	 * @param dir
	 * @throws Exception
	 */
	public static void exportComments(AbstractCanvas canvas, File dir, TranslatorsUtilities trans) throws Exception
	{
		List<Comment> comments = new ArrayList<Comment>();
		List<GraphicalLook> siblings = canvas.getGraphicalLookList(false);
		siblings.add(canvas);
		for (GraphicalLook sibling : siblings)
		{
			if (sibling.isCommentable())
			{
				for (Long id : sibling.getCommentable().getComments().keySet())
				{
					Comment com = sibling.getCommentable().getComments().get(id);
					comments.add(com);
					// Attachments of this comment and its replies are copied as each comment is
					// met, before annotations.xml is written.
					exportComment(com, dir);
				}
			}
		}
		// annotations.xml holds only the top-level comments gathered here and is skipped when
		// there are none.
		if (comments.size() > 0)
		{
			CommentsManagerModel.saveComments(dir.getPath() + File.separator + "annotations.xml", comments,
					trans);
		}
	}

	/**
	 * Exporta el attachment del comentario y todas sus replies
	 * 
	 * @param com
	 * @param dir
	 * @throws Exception
	 */
	private static void exportComment(Comment com, File dir) throws Exception
	{
		// A null or empty attachment means nothing to copy, but the replies are still walked.
		if (com.getAttachment() != null && !com.getAttachment().isEmpty())
		{
			EVCAttachmentFile attachment = new EVCAttachmentFile(com.getAttachment(), EVCProjectManagerModel
					.getEvcProjectManagerModel().getCurrentProject().getFileManager());
			// Copies into dir/attachments/<system file name>, resolving the attachment through the
			// current project's file manager.
			FileUtils.copyDirectoryTo(attachment.getPath(), dir.getPath() + File.separator
					+ "attachments" + File.separator + attachment.getSystemFileName());
		}
		// Depth-first recursion reaches replies at any depth.
		for (Comment reply : com.getReplies())
		{
			exportComment(reply, dir);
		}
	}

}
