/*
 * Holds a text box's text split into styled ranges, each range a start and end index into the
 * inherited text with its own look and feel. createDefaultRange builds one range spanning the
 * whole text from the box's look. updateLnF copies the first range's text style back onto the box,
 * and getApiText walks the ranges in list order to emit HTML spans. copyModel gives a copy its own
 * cloned ranges, each bound to that copy.
 */
package com.synezo.evc.model.actions;

import com.synezo.evc.model.lookAndFeel.CssStyle;
import com.synezo.evc.model.lookAndFeel.LnFTextBox;
import com.synezo.evc.model.lookAndFeel.LnFTextRange;
import com.synezo.evc.model.lookAndFeel.LookStyle;
import com.synezo.prototyper.api.ui.component.ComponentType;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;

import java.util.ArrayList;
import java.util.List;

import org.stringtemplate.v4.StringRenderer;

/**
 * Text whose parts (ranges) have their own font and text style.
 */
public class RichText extends TextBox {

	/** Line break written in the texts (the one the text editors insert). */
	public static final String lineSeparator = "\n";

	/**
	 * Ranges in output order; getApiText reads text.substring(start, end) for each, so every range
	 * must lie within 0..text.length() when the text is rendered.
	 */
	private List<TextRange> ranges = new ArrayList<TextRange>();

	public RichText(AbstractItemGroup parentItemGroup) {
		super(parentItemGroup);
	}

	@Override
	protected AbstractModel copyModel() {
		RichText copy = (RichText) super.copyModel();
		// A new list is made so the copy does not share this one, and each range is cloned with
		// the copy as its rich text.
		copy.ranges = new ArrayList<TextRange>();
		for (TextRange range : ranges) {
			copy.ranges.add(range.getClone(copy));
		}
		return copy;
	}

	public List<TextRange> getRanges() {
		return ranges;
	}

	public void setRanges(List<TextRange> ranges) {
		// Keeps the caller's list itself rather than a copy, so later changes to that list show
		// here.
		this.ranges = ranges;
		firePropertyChange("_property", null, ranges);
	}

	public void addRange(TextRange range) {
		// Unlike setRanges, adding or clearing ranges fires no property change.
		ranges.add(range);
	}

	public void removeAllRanges() {
		ranges.clear();
	}

	/**
	 * One range over the whole text, with the box's font and text style.
	 */
	public void createDefaultRange() {
		ranges.clear();
		// Spans 0..text.length(), so for the text "Hi" the range is [0, 2); the box's lookNFeel
		// must be an LnFTextBox or the cast fails.
		ranges.add(new TextRange(0, text.length(), new LnFTextRange((LnFTextBox) lookNFeel), this));
	}

	/** The styles of the whole box. */
	public List<CssStyle> getGlobalStyles() {
		return getStyles();
	}

	/**
	 * The box takes the text style of its first range.
	 */
	public void updateLnF() {
		// Acts only when a first range exists and has a text style; with no ranges the box's style
		// is left as it is.
		if (!ranges.isEmpty() && ranges.get(0).getLookNFeel().getTextStyle() != null) {
			lookNFeel.getTextStyle().copyStyleValues(ranges.get(0).getLookNFeel().getTextStyle());
		}
	}

	@Override
	public ComponentType getApiComponentType() {
		return ComponentType.RICH_TEXT;
	}

	/** The text as HTML, each range in a span with its font and text style. */
	@Override
	public String getApiText() {
		if (ranges.isEmpty()) {
			// With no ranges the whole text is escaped and its line breaks become <br>, with no
			// span around it.
			return html(text);
		}
		StringBuilder html = new StringBuilder();
		for (TextRange range : ranges) {
			// Each range becomes <span style="css">escaped text</span>, with the CSS taken from
			// the range's look; for the text "ab\ncd" and one range [0, 5) the span body is
			// ab<br>cd.
			html.append("<span style=\"").append(new LookStyle(range.getLookNFeel(), null, null).toCss()).append("\">")
					.append(html(text.substring(range.getStart(), range.getEnd()))).append("</span>");
		}
		return html.toString();
	}

	private static String html(String text) {
		// Escaping runs before the replace, so the inserted <br> tags stay as markup and are not
		// escaped.
		return StringRenderer.escapeHTML(text).replace(lineSeparator, "<br>");
	}
}
