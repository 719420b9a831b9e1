/*
 * Adds or strips a bullet prefix at the start of every line of a RichText, and remaps its ranges
 * through an old-to-new offset table built while the text is rewritten. Execute saves the old text
 * and every range bound before changing anything. Undo relies on those saved values and on the
 * ranges keeping the same order.
 */
package com.synezo.evc.igu.Commands;

import com.synezo.evc.model.actions.RichText;
import com.synezo.evc.model.actions.TextRange;
import com.synezo.util.siteorg.sitexmldef.commands.ItemGroupCommand;

/**
 * Turns the bullets of a rich text on or off: every line gets (or loses) the bullet prefix the
 * text editor writes, and the ranges are moved with their characters.
 */
public class BulletToggleCommand extends ItemGroupCommand {

	private static final String BULLET = "\u2022 ";

	/** Whether a text starts with the bullet prefix, as a text with bullets on does. */
	public static boolean startsWithBullet(String text) {
		// A null text counts as having no bullet.
		return text != null && text.startsWith(BULLET);
	}

	private RichText richText;
	private boolean bulleted;
	private String oldText;
	private int[] oldBounds;

	/**
	 * The flag is unboxed here, so it must not be null.
	 */
	public BulletToggleCommand(RichText richText, Boolean bulleted) {
		this.richText = richText;
		this.bulleted = bulleted;
		setTarget(richText);
	}

	@Override
	public void execute() {
		setBullets(bulleted);
		super.execute();
	}

	@Override
	public void undo() {
		richText.setText(oldText);
		for (int i = 0; i < richText.getRanges().size(); i++) {
			richText.getRanges().get(i).setStart(oldBounds[2 * i]);
			richText.getRanges().get(i).setEnd(oldBounds[2 * i + 1]);
		}
		richText.firePropertyChange("_property", null, null);
		super.undo();
	}

	private void setBullets(boolean value) {
		// A null text is treated as empty. An empty text still yields one line, so turning bullets
		// on gives it a lone bullet.
		oldText = richText.getText() == null ? "" : richText.getText();
		// map[i] is the new offset of old offset i
		int[] map = new int[oldText.length() + 1];
		StringBuilder text = new StringBuilder();
		int i = 0;
		// Example, adding bullets to "a\nb": line one maps 0->2 and 1->3, then resets 0 to 0. Line
		// two maps 2->6, then resets 2 to 4. The end maps 3->7, and the result is a bullet before
		// each line.
		while (true) {
			int start = i;
			int lineStart = text.length();
			boolean has = oldText.startsWith(BULLET, i);
			if (value && !has) {
				text.append(BULLET);
			} else if (!value && has) {
				// Both characters of a removed bullet map to the line start, so a range bound
				// inside the bullet collapses there.
				map[i] = map[i + 1] = lineStart;
				i += BULLET.length();
			}
			int end = oldText.indexOf('\n', i); // ends RichText.lineSeparator and the editor's "\n"
			end = end < 0 ? oldText.length() : end + 1;
			for (; i < end; i++) {
				map[i] = text.length();
				text.append(oldText.charAt(i));
			}
			if (start < oldText.length()) {
				// a range starting on the line keeps the bullet in it
				map[start] = lineStart;
			}
			if (i >= oldText.length()) {
				map[oldText.length()] = text.length();
				break;
			}
		}
		oldBounds = new int[2 * richText.getRanges().size()];
		for (int r = 0; r < richText.getRanges().size(); r++) {
			TextRange range = richText.getRanges().get(r);
			oldBounds[2 * r] = range.getStart();
			oldBounds[2 * r + 1] = range.getEnd();
			// Bounds past the text are clamped to its length before the lookup.
			range.setStart(map[Math.min(range.getStart(), oldText.length())]);
			range.setEnd(map[Math.min(range.getEnd(), oldText.length())]);
		}
		richText.setText(text.toString());
		richText.firePropertyChange("_property", null, null);
	}
}
