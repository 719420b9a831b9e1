/*
 * A comment that opens a thread on an element it holds as an ICommentable. It answers the API with
 * the element's canvas, and with the element itself unless that element is a canvas.
 */
package com.synezo.siteXmlDef.Igu.model.comments;

import com.synezo.evc.model.actions.AbstractCanvas;
import com.synezo.prototyper.api.comment.IRootComment;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.siteXmlDef.Igu.model.ICommentable;

/**
 * A comment that starts a thread on an element (not a reply).
 */
public class RootComment extends Comment implements IRootComment {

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

	/** The canvas of the commented element (the canvas itself when it is one). */
	@Override
	public AbstractCanvas getApiCanvas() {
		// The item must be a GraphicalLook, or the cast fails.
		return ((GraphicalLook) component.getItem()).getCanvasObject();
	}

	@Override
	public GraphicalLook getApiComponent() {
		// Null here tells callers the thread is on the canvas itself, which they then reach
		// through getApiCanvas.
		return component.getItem() instanceof AbstractCanvas ? null : (GraphicalLook) component.getItem();
	}
}
