package com.synezo.siteXmlDef.Igu.model.comments;

import com.synezo.siteXmlDef.Igu.model.ICommentable;

/**
 * A comment that starts a thread on an element (not a reply).
 */
public class RootComment extends Comment {

	public RootComment(Long code, String author, String content, ICommentable component) {
		super(code, author, content);
		this.component = component;
	}

	public RootComment(RootComment comment) {
		super(comment);
	}

	public void setComponent(ICommentable component) {
		this.component = component;
	}
}
