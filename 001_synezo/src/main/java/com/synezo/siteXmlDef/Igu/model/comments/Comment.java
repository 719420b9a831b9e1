/*
 * A comment on one element, with an author, a date, text, an optional attachment and legend, and a
 * tree of replies. The fields are protected so code in the same package, such as
 * CommentsManagerModel while loading, can fill them directly. The copy constructor copies the
 * reply tree deeply but shares date, legend and the commented element.
 */
package com.synezo.siteXmlDef.Igu.model.comments;

import com.synezo.evc.model.legend.LegendItem;
import com.synezo.prototyper.api.comment.IComment;
import com.synezo.siteXmlDef.Igu.model.ICategorizableItem;
import com.synezo.siteXmlDef.Igu.model.ICommentable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A comment on an element, with its replies.
 */
public class Comment implements ICategorizableItem, IComment {

	protected Long code;

	protected String author;

	/**
	 * Defaults to the creation time; loading replaces it with the saved time.
	 */
	protected Date date = new Date();

	protected String content;

	/** Stored file name of the attached file, null without one. */
	protected String attachment;

	protected LegendItem legend;

	/**
	 * The constructor leaves this null; code in this package sets it.
	 */
	protected ICommentable component;

	protected List<Comment> replies = new ArrayList<Comment>();

	public Comment(Long code, String author, String content) {
		this.code = code;
		this.author = author;
		this.content = content;
	}

	/** A copy of the comment and its replies. */
	public Comment(Comment comment) {
		code = comment.code;
		author = comment.author;
		// Date is mutable and the same object is shared, so changing it through getDate affects
		// both comments.
		date = comment.date;
		content = comment.content;
		attachment = comment.attachment;
		legend = comment.legend;
		component = comment.component;
		// Replies are copied recursively, so adding to the copy's reply list leaves the original's
		// list alone.
		for (Comment reply : comment.replies) {
			replies.add(new Comment(reply));
		}
	}

	public Long getCode() {
		return code;
	}

	public String getAuthor() {
		return author;
	}

	public Date getDate() {
		return date;
	}

	public String getContent() {
		return content;
	}

	public String getAttachment() {
		return attachment;
	}

	public void setAttachment(String attachment) {
		this.attachment = attachment;
	}

	@Override
	public LegendItem getLegend() {
		return legend;
	}

	@Override
	public void setLegend(LegendItem legend) {
		this.legend = legend;
	}

	/** The commented element. */
	public ICommentable getComponent() {
		return component;
	}

	public List<Comment> getReplies() {
		return replies;
	}

	@Override
	public String getApiAuthor() {
		return author;
	}

	@Override
	public String getApiContent() {
		return content;
	}

	@Override
	public Date getApiDate() {
		return date;
	}

	@Override
	public List<Comment> getApiReplies() {
		// The live list, the same one getReplies returns.
		return replies;
	}
}
