/*
 * Event action that restyles a graphical element at run time. It holds the element and a list of
 * CSS styles, and getLookNFeel builds the resulting look on a clone of the element's own look, so
 * the styles are applied to the clone rather than to that look.
 */
package com.synezo.evc.model.events;

import com.synezo.evc.model.actions.EVCImage;
import com.synezo.evc.model.lookAndFeel.CssStyle;
import com.synezo.evc.model.lookAndFeel.LookNFeel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;

import java.util.List;

/**
 * Changes the styles of an element while the prototype runs.
 */
public class StyleElementActionEvent extends EventAction {
	/**
	 * Kept as given and must not be null, since getLookNFeel iterates it.
	 */
	private List<CssStyle> eventStyles;
	/** Image rendered for the styled look when the project is saved. */
	private EVCImage generateImage;

	public StyleElementActionEvent(GraphicalLook item, List<CssStyle> eventStyles) {
		super(item);
		this.eventStyles = eventStyles;
	}

	@Override
	public EventActionType getType() {
		return EventActionType.STYLE_ELEMENT;
	}

	@Override
	public GraphicalLook getItem() {
		// The constructor only accepts a GraphicalLook, so the cast holds unless item is
		// reassigned.
		return (GraphicalLook) item;
	}

	public List<CssStyle> getEventStyles() {
		return eventStyles;
	}

	/** A copy of the element's look with the styles of this action applied. */
	public LookNFeel getLookNFeel() {
		LookNFeel look = getItem().getLookNFeel().getClone();
		for (CssStyle style : eventStyles) {
			look.setCssStyle(style);
		}
		return look;
	}

	public EVCImage getGenerateImage() {
		return generateImage;
	}

	public void setGenerateImage(EVCImage generateImage) {
		this.generateImage = generateImage;
	}
}
