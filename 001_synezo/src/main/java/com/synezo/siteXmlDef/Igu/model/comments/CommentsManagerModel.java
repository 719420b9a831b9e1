/*
 * Manages the comments of the current project; they live in the comment maps of its screens,
 * templates and their looks, not here. getAllComments and setAllComments gather them from, or
 * spread them across, those elements. saveComments writes them as nested XML elements, and
 * loadComments reads that XML back, matching each comment to its element by uuid. Codes come from
 * the static counter lastCode, which loading either raises to the highest kept code or advances
 * once per renumbered comment.
 */
package com.synezo.siteXmlDef.Igu.model.comments;

import com.synezo.evc.model.actions.AbstractCanvas;
import com.synezo.evc.model.files.EVCAttachmentFile;
import com.synezo.evc.model.legend.LegendItem;
import com.synezo.evc.model.projects.EVCProjectManagerModel;
import com.synezo.evc.model.projects.EVCProjectModel;
import com.synezo.evc.model.projects.TranslatorsUtilities;
import com.synezo.evc.model.teamwork.ITeamworkUnit;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.siteXmlDef.Igu.model.ICommentable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

/**
 * The comments of the open project; each comment is kept by the element it is about.
 */
public class CommentsManagerModel extends AbstractModel implements ITeamworkUnit {

	/** Last comment code handed out. */
	private static Long lastCode = Long.valueOf(0);

	public static Long getLastCode() {
		return lastCode;
	}

	public static void setLastCode(Long code) {
		// The counter is static, so it is shared by every instance and lasts across projects until
		// set again.
		lastCode = code;
	}

	@Override
	public String getId() {
		return getUuid();
	}

	public EVCProjectModel getProject() {
		// Always the manager's current project, so the set of commentables follows a project
		// switch.
		return EVCProjectManagerModel.getEvcProjectManagerModel().getCurrentProject();
	}

	/** The elements of the project that take comments: canvases and their looks. */
	private List<GraphicalLook> commentables() {
		// Screens come first, then templates; each canvas is followed by the looks
		// getGraphicalLookList(true) returns.
		List<AbstractCanvas> canvases = new ArrayList<AbstractCanvas>(getProject().getScreens());
		canvases.addAll(getProject().getTemplates());
		List<GraphicalLook> result = new ArrayList<GraphicalLook>();
		for (AbstractCanvas canvas : canvases) {
			result.add(canvas);
			result.addAll(canvas.getGraphicalLookList(true));
		}
		return result;
	}

	/** The root comments of every element. */
	public List<Comment> getAllComments() {
		List<Comment> result = new ArrayList<Comment>();
		for (GraphicalLook look : commentables()) {
			// Only the root comments in each element's map are gathered; replies stay inside their
			// parents.
			result.addAll(look.getComments().values());
		}
		return result;
	}

	/** Puts back the given comments, each on its element, replacing all others. */
	public void setAllComments(List<Comment> comments) {
		// Every map is cleared first, so an element with no comment in the list ends up with none.
		for (GraphicalLook look : commentables()) {
			look.getComments().clear();
		}
		for (Comment comment : comments) {
			// A comment with no element is dropped. One whose element lies outside the project is
			// still put into that element's map.
			if (comment.getComponent() != null) {
				// Keyed by code, so two comments with the same code on one element leave only the
				// later one.
				comment.getComponent().getComments().put(comment.getCode(), comment);
			}
		}
	}

	/**
	 * Writes the comments (with their replies and the uuid of their element) into an XML file.
	 */
	public static void saveComments(String filePath, List<Comment> comments, TranslatorsUtilities translators)
			throws Exception {
		Element root = new Element("comments");
		for (Comment comment : comments) {
			root.addContent(toElement(comment));
		}
		// The finally block closes the file even when writing fails.
		OutputStream out = new FileOutputStream(filePath);
		try {
			new XMLOutputter().output(new Document(root), out);
		} finally {
			out.close();
		}
	}

	private static Element toElement(Comment comment) {
		Element e = new Element("comment");
		// String.valueOf writes a null code or author as the text "null".
		e.setAttribute("code", String.valueOf(comment.getCode()));
		e.setAttribute("author", String.valueOf(comment.getAuthor()));
		// Stored as milliseconds since the epoch; fill reads it back with new
		// Date(Long.parseLong).
		e.setAttribute("date", String.valueOf(comment.getDate().getTime()));
		if (comment.getAttachment() != null) {
			e.setAttribute("attachment", comment.getAttachment());
		}
		if (comment.getComponent() != null) {
			// The element's uuid is what links the comment back to its element when loading.
			e.setAttribute("component", comment.getComponent().getItem().getUuid());
		}
		// Content is a child element, so its text is kept as element text rather than as an
		// attribute value.
		e.addContent(new Element("content").setText(comment.getContent()));
		for (Comment reply : comment.getReplies()) {
			// Replies become nested comment elements, recursively, at any depth.
			e.addContent(toElement(reply));
		}
		return e;
	}

	/**
	 * Reads comments written by saveComments and adds them to their elements (comments of elements
	 * not in the project are skipped). Attachments are taken from the "attachments" folder beside
	 * the file.
	 *
	 * @param importing whether the comments come from another copy of the project
	 * @param merge keep the codes and skip the comments the elements already have; otherwise every
	 *            comment is added with a new code
	 * @param legend category given to the read comments, or null
	 */
	@SuppressWarnings("unchecked")
	public void loadComments(String filePath, boolean importing, boolean merge, LegendItem legend,
			TranslatorsUtilities translators) throws Exception {
		// Attachments are looked for in a folder next to the XML file, named by
		// EVCAttachmentFile.ATTACHMENT_FOLDER.
		File attachments = new File(new File(filePath).getParentFile(), EVCAttachmentFile.ATTACHMENT_FOLDER);
		Element root = new SAXBuilder().build(new File(filePath)).getRootElement();
		List<GraphicalLook> looks = commentables();
		// Only the top-level comment children are roots; fill reads the nested ones as replies.
		for (Element e : (List<Element>) root.getChildren("comment")) {
			for (GraphicalLook look : looks) {
				// The saved component uuid is compared with every commentable. A comment whose
				// element is gone matches none and is skipped.
				if (look.getUuid().equals(e.getAttributeValue("component"))) {
					Long code = Long.valueOf(e.getAttributeValue("code"));
					// With merge, a code the element already has is skipped; without it, every
					// comment is added and renumbered. Merging into an element that holds code 5
					// skips saved comment 5 but adds saved 6.
					if (!merge || !look.getComments().containsKey(code)) {
						// The code is null when renumbering; fill sets it before the put below.
						RootComment comment = new RootComment(merge ? code : null, null, null, look);
						fill(comment, e, merge, legend, attachments);
						// The put comes after fill because the key is the code fill assigns.
						look.getComments().put(comment.getCode(), comment);
					}
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void fill(Comment comment, Element e, boolean keepCode, LegendItem legend, File attachments)
			throws Exception {
		// A missing or non-numeric code throws NumberFormatException and aborts the rest of the
		// load.
		Long code = Long.valueOf(e.getAttributeValue("code"));
		if (keepCode) {
			// Keeping codes raises the counter to at least the highest loaded code, so later new
			// comments do not reuse it. lastCode 4 and a loaded 9 give 9.
			lastCode = Math.max(lastCode, code);
		} else {
			// Renumbering takes the next code: lastCode 9 gives 10, and lastCode becomes 10.
			code = ++lastCode;
		}
		comment.code = code;
		comment.author = e.getAttributeValue("author");
		comment.date = new Date(Long.parseLong(e.getAttributeValue("date")));
		// getChildText returns null when there is no content element.
		comment.content = e.getChildText("content");
		// Every loaded comment and reply gets the given legend; null leaves them without a
		// category.
		comment.legend = legend;
		String attachment = e.getAttributeValue("attachment");
		// A listed attachment whose file is missing is skipped, so the attachment stays null.
		if (attachment != null && new File(attachments, attachment).exists()) {
			// The file goes through the project's file manager, and the comment keeps the stored
			// name it reports.
			comment.attachment = new EVCAttachmentFile(new File(attachments, attachment), getProject()
					.getFileManager()).getSystemFileName();
		}
		for (Element r : (List<Element>) e.getChildren("comment")) {
			// Each reply starts blank and takes the root's element before fill, then is filled
			// recursively under the same code rule.
			Comment reply = new Comment(null, null, null);
			reply.component = comment.component;
			fill(reply, r, keepCode, legend, attachments);
			comment.replies.add(reply);
		}
	}
}
