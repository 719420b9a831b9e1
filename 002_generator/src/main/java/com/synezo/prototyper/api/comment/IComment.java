/*
 * A comment's author, content, date and replies, each reply again an IComment, so a thread forms a
 * tree.
 */
package com.synezo.prototyper.api.comment;

import java.util.Date;
import java.util.List;

/**
 * A comment or a reply.
 */
public interface IComment {

	String getApiAuthor();

	String getApiContent();

	/**
	 * @return the creation date (never null)
	 */
	Date getApiDate();

	/**
	 * @return the replies, oldest first (never null)
	 */
	List<? extends IComment> getApiReplies();
}
