/*
 * One styled part of a rich text: start and end indices into the owner's text plus its own look
 * and feel, held as an LnFTextRange. getClone copies the look for a new owner.
 */
package com.synezo.evc.model.actions;

import com.synezo.evc.model.lookAndFeel.LnFTextRange;
import com.synezo.evc.model.projects.EVCProjectModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;

/**
 * Part [start, end) of the text of a rich text, with its own look (font and text style).
 */
public class TextRange extends GraphicalLook {

	private int start;

	private int end;

	private RichText richText;

	public TextRange(int start, int end, LnFTextRange lookNFeel, RichText richText) {
		this.start = start;
		this.end = end;
		this.lookNFeel = lookNFeel;
		this.richText = richText;
	}

	public TextRange getClone(RichText richText) {
		// The look is cloned so the copy does not share this range's look object; the indices are
		// copied as they are.
		return new TextRange(start, end, (LnFTextRange) lookNFeel.getClone(), richText);
	}

	@Override
	public LnFTextRange getLookNFeel() {
		return (LnFTextRange) lookNFeel;
	}

	public int getStart() {
		return start;
	}

	/**
	 * Neither setter checks start <= end or the text length, yet RichText.getApiText passes both
	 * to substring.
	 */
	public void setStart(int start) {
		this.start = start;
	}

	public int getEnd() {
		return end;
	}

	public void setEnd(int end) {
		this.end = end;
	}

	public RichText getRichText() {
		return richText;
	}

	/** A range is in no item group: its project is its rich text's. */
	@Override
	public EVCProjectModel getProject() {
		return richText.getProject();
	}
}
