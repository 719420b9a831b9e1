/*
 * Lets StringTemplate templates read comments by property name. Each property maps to one getter
 * of IComment or IRootComment. The date is formatted as a medium date with a short time, in the
 * zone and locale fixed at construction. Canvas and component are turned into the HTML ids that
 * Paths builds.
 */
package com.synezo.generator.engine.modeladaptor;

import com.synezo.generator.engine.Paths;
import com.synezo.prototyper.api.comment.IComment;
import com.synezo.prototyper.api.comment.IRootComment;

import java.text.DateFormat;
import java.util.Locale;
import java.util.TimeZone;

import org.stringtemplate.v4.Interpreter;
import org.stringtemplate.v4.ModelAdaptor;
import org.stringtemplate.v4.ST;
import org.stringtemplate.v4.misc.STNoSuchPropertyException;

/**
 * Gives templates the properties author, content, date (formatted for the user's zone and
 * locale), replies and, for thread starters, canvas and component (their HTML ids).
 */
public final class CommentAdaptor implements ModelAdaptor<IComment> {

	private final DateFormat dateFormat;

	public CommentAdaptor(TimeZone timeZone, Locale locale) {
		dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, locale);
		dateFormat.setTimeZone(timeZone);
	}

	@Override
	public Object getProperty(Interpreter interp, ST self, IComment comment, Object property, String propertyName)
			throws STNoSuchPropertyException {
		switch (propertyName) {
		case "author":
			return comment.getApiAuthor();
		case "content":
			return comment.getApiContent();
		case "date":
			return dateFormat.format(comment.getApiDate());
		case "replies":
			return comment.getApiReplies();
		case "canvas":
			// Replies are not IRootComment, so they get null here and for component; a thread
			// placed on the canvas itself gets null for component.
			return comment instanceof IRootComment ? Paths.getCanvasName(((IRootComment) comment).getApiCanvas()) : null;
		case "component":
			if (comment instanceof IRootComment && ((IRootComment) comment).getApiComponent() != null) {
				return Paths.getComponentName(((IRootComment) comment).getApiComponent());
			}
			return null;
		default:
			// Any other name fails the property lookup, which StringTemplate reports through the
			// group's error listener.
			throw new STNoSuchPropertyException(null, comment, propertyName);
		}
	}
}
