package com.synezo.evc.model.actions;

import com.synezo.evc.model.lookAndFeel.LnFTextRange;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;

/**
 * Part [start, end) of the text of a rich text, with its own look.
 */
public class TextRange extends AbstractModel {

	private int start;

	private int end;

	private LnFTextRange lookNFeel;

	private RichText richText;

	public TextRange(int start, int end, LnFTextRange lookNFeel, RichText richText) {
		this.start = start;
		this.end = end;
		this.lookNFeel = lookNFeel;
		this.richText = richText;
	}

	public TextRange getClone(RichText richText) {
		return new TextRange(start, end, (LnFTextRange) lookNFeel.getClone(), richText);
	}

	@Override
	public String getId() {
		return getUuid();
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public int getEnd() {
		return end;
	}

	public void setEnd(int end) {
		this.end = end;
	}

	public LnFTextRange getLookNFeel() {
		return lookNFeel;
	}

	public RichText getRichText() {
		return richText;
	}
}
