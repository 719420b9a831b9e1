/*
 * In-place editor for a text model that uses a StyledText created by DirectEditTool. For a rich
 * text, the model's ranges are loaded as style ranges, each linked to its model range. Toolbar
 * style calls restyle characters one at a time, and query methods report whether every affected
 * character shares a style. Commit turns the widget's text, and for rich text its style runs, into
 * one undoable command before the control is disposed.
 */
package com.synezo.evc.igu.gef.generalUtilities.input.EditParts.managers;

import com.synezo.evc.igu.gef.generalUtilities.commands.FilledOperationCommand;
import com.synezo.evc.igu.main.Application;
import com.synezo.evc.model.actions.RichText;
import com.synezo.evc.model.actions.TextBox;
import com.synezo.evc.model.actions.TextRange;
import com.synezo.evc.model.lookAndFeel.EVCColor;
import com.synezo.evc.model.lookAndFeel.FontStyle;
import com.synezo.evc.model.lookAndFeel.LnFTextBox;
import com.synezo.evc.model.lookAndFeel.LnFTextRange;
import com.synezo.evc.model.lookAndFeel.TextStyle;
import com.synezo.evc.operations.actions.ModifyRichTextOperation;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.swtdesigner.ResourceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Point;

/**
 * Edits the text of a part in place through a StyledText. Styles apply to the selected
 * characters, or to the whole text when nothing is selected. On commit a changed text is set on
 * the text model through an undoable command; a rich text also gets the styles of its characters
 * as its ranges, in the same step.
 */
public class LockedEditPartManager extends EditPartManager {

	/** Whether characters were given a style while editing. */
	private boolean styled;

	/**
	 * Each model range becomes a StyleRange whose data points back at it, so textRanges can clone
	 * the original range on commit.
	 */
	public LockedEditPartManager(GraphicalEditPart editPart, StyledText text) {
		super(editPart, text);
		// a rich text shows the font and decoration of its ranges; each character keeps its range
		List<StyleRange> styles = new ArrayList<StyleRange>();
		if (editPart.getModel() instanceof RichText) {
			for (TextRange range : ((RichText) editPart.getModel()).getRanges()) {
				FontStyle font = range.getLookNFeel().getFontStyle();
				TextStyle style = range.getLookNFeel().getTextStyle();
				StyleRange r = new StyleRange();
				// Clamped to the current character count; for example, on a 10-character text,
				// range 3..50 becomes start 3, length 7, and range 12..20 becomes start 10, length
				// 0.
				r.start = Math.min(range.getStart(), text.getCharCount());
				r.length = Math.min(range.getEnd(), text.getCharCount()) - r.start;
				// Weight 2 and style 1 become the SWT bold and italic flags; textRanges writes the
				// same values back.
				r.fontStyle = (font.getWeight() == 2 ? SWT.BOLD : 0) | (font.getStyle() == 1 ? SWT.ITALIC : 0);
				r.font = ResourceManager.a(font.getFamily(), font.getSize(), r.fontStyle);
				// Decoration codes 11 and 12 become underline and strikeout; textRanges writes
				// them back, and writes 10 when neither is set.
				r.underline = style != null && style.getTextDecoration() == 11;
				r.strikeout = style != null && style.getTextDecoration() == 12;
				r.data = range;
				text.setStyleRange(r);
				styles.add(r);
			}
		}
		// text typed takes the style of the character before it, or of the first range
		if (!styles.isEmpty()) {
			// Registered only when there are ranges, so a plain text box gives typed characters no
			// style.
			text.addExtendedModifyListener(e -> {
				// For example, typing "ab" at offset 5 copies the style found at offset 4 onto
				// offsets 5 to 6; typing at offset 0 uses the first range built above.
				StyleRange before = e.start > 0 ? text.getStyleRangeAtOffset(e.start - 1) : null;
				// Cloned so that the neighbouring range, and its data link to the model range, is
				// not itself moved.
				StyleRange r = (StyleRange) (before != null ? before : styles.get(0)).clone();
				r.start = e.start;
				r.length = e.length;
				text.setStyleRange(r);
			});
		}
	}

	public StyledText getText() {
		return (StyledText) control;
	}

	public boolean isEditing() {
		return isAttached();
	}

	/** Style change from the toolbar: bold (1/0), italic (2/0) or underline (Boolean). */
	public boolean setStyleProperty(String name, Object value) {
		// Delegates unchanged, so any non-zero Integer turns bold or italic on.
		return setProperty(name, value);
	}

	/**
	 * Sets bold (1/0), italic (SWT.ITALIC/0), size, family, color, linethrought or underline on
	 * the characters edited. True when the text is a rich text, whose characters alone take it.
	 */
	public boolean setProperty(String name, Object value) {
		// A detached manager changes nothing and reports false.
		if (!isAttached()) {
			return false;
		}
		if ("bold".equals(name)) {
			// Any non-zero Integer sets the flag and zero clears it; a value of another type
			// throws ClassCastException.
			apply(r -> r.fontStyle = ((Integer) value).intValue() != 0 ? r.fontStyle | SWT.BOLD : r.fontStyle & ~SWT.BOLD);
		} else if ("italic".equals(name)) {
			apply(r -> r.fontStyle = ((Integer) value).intValue() != 0 ? r.fontStyle | SWT.ITALIC : r.fontStyle & ~SWT.ITALIC);
		} else if ("underline".equals(name)) {
			apply(r -> r.underline = ((Boolean) value).booleanValue());
		} else if ("linethrought".equals(name)) {
			apply(r -> r.strikeout = ((Boolean) value).booleanValue());
		} else if ("color".equals(name)) {
			apply(r -> r.foreground = (Color) value);
		} else if ("family".equals(name) || "size".equals(name)) {
			// Family and size both rebuild the font; the other attribute comes from each
			// character's current font.
			apply(r -> r.font = font(r, name, value));
		}
		// The result depends only on the model type: an unrecognised name changes nothing but
		// still returns true for a rich text.
		return editPart.getModel() instanceof RichText;
	}

	public boolean getFontWeightFlag(int flag) {
		// True only when every character in the selection, or in the whole text when nothing is
		// selected, carries the flag.
		return all(r -> (r.fontStyle & flag) != 0);
	}

	public boolean hasFontStyle(int style) {
		return all(r -> (r.fontStyle & style) != 0);
	}

	public boolean isUnderlined() {
		// Same scope as the flag checks; an empty text reports false.
		return all(r -> r.underline);
	}

	/** The family of the characters edited, or null when they mix families. */
	public String getFamily() {
		String family = null;
		for (StyleRange r : ranges()) {
			// A character without its own font uses the widget font. For example, Arial, Arial,
			// Courier returns null, and an empty text also returns null.
			String f = (r.font != null ? r.font : getText().getFont()).getFontData()[0].getName();
			if (family != null && !family.equals(f)) {
				return null;
			}
			family = f;
		}
		return family;
	}

	/** A drag on the canvas ends the edit. */
	public void onDragInProgress() {
		// Ends the edit exactly like a commit, keeping the typed text.
		commit();
	}

	@Override
	public void commit() {
		// Only TextBox models are written back; for any other model the control is simply disposed
		// by super.commit.
		if (isAttached() && editPart.getModel() instanceof TextBox) {
			TextBox model = (TextBox) editPart.getModel();
			String text = getText().getText();
			// a rich text's characters keep the styles shown, typed ones their neighbour's
			boolean styledRanges = model instanceof RichText && getText().getStyleRanges().length > 0;
			// Writes only when the text changed, or when styling was applied and there are runs to
			// save. For example, making a word bold without typing still writes, but an unchanged
			// plain text does not. With no edit domain nothing is written, though the control is
			// still disposed.
			if (((styled && styledRanges) || !text.equals(model.getText())) && Application.editDomain != null) {
				// Plain text gets null ranges, so SetTextCommand sets the text only.
				Command command = new SetTextCommand(model, text, styledRanges ? textRanges((RichText) model) : null);
				// a rich text with no ranges gets them fitted to the new text
				if (model instanceof RichText && !styledRanges) {
					ModifyRichTextOperation operation = new ModifyRichTextOperation(model);
					List<OperationParameter> parameters = operation.getExtraModels();
					parameters.get(0).setValue(text);
					command = new FilledOperationCommand(operation, parameters);
				}
				// Executed on the edit domain's command stack, so the change can be undone.
				Application.editDomain.execute(command);
			}
		}
		// Called last because the command is built from the widget's text and styles, which must
		// still exist.
		super.commit();
	}

	/**
	 * The ranges of the rich text edited: one per run of characters of one style, from the range
	 * the characters came from; characters left with no style go with the run before them.
	 */
	private List<TextRange> textRanges(RichText richText) {
		List<TextRange> list = new ArrayList<TextRange>();
		StyleRange[] styles = getText().getStyleRanges();
		for (int i = 0; i < styles.length; i++) {
			StyleRange r = styles[i];
			// The cloned origin range keeps its look and feel; a run with no origin gets a fresh
			// range on the rich text's look.
			TextRange range = r.data instanceof TextRange ? ((TextRange) r.data).getClone(richText)
					: new TextRange(0, 0, new LnFTextRange((LnFTextBox) richText.getLookNFeel()), richText);
			// The first run always starts at 0 and each run ends where the next begins, so
			// unstyled gaps join the run before them. For example, runs at 2..5 and 8..10 in 12
			// characters give ranges 0..8 and 8..12.
			range.setStart(i == 0 ? 0 : r.start);
			range.setEnd(i + 1 < styles.length ? styles[i + 1].start : getText().getCharCount());
			FontData fd = r.font.getFontData()[0];
			FontStyle font = range.getLookNFeel().getFontStyle();
			font.setFamily(fd.getName());
			font.setSize(fd.getHeight());
			// Without bold, the old weight is kept but capped at 1, so a previous weight of 2 is
			// dropped.
			font.setWeight((r.fontStyle & SWT.BOLD) != 0 ? 2 : Math.min(font.getWeight(), 1));
			font.setStyle((r.fontStyle & SWT.ITALIC) != 0 ? 1 : 0);
			TextStyle style = range.getLookNFeel().getTextStyle();
			if (style != null) {
				// Underline wins when a run has both underline and strikeout.
				style.setTextDecoration(r.underline ? 11 : r.strikeout ? 12 : 10);
				// With no foreground on the run, the colour from the cloned range stays.
				if (r.foreground != null) {
					style.setColor(new EVCColor(r.foreground.getRed(), r.foreground.getGreen(), r.foreground.getBlue()));
				}
			}
			list.add(range);
		}
		return list;
	}

	/** The font of the characters with the family or size given and their bold and italic. */
	private Font font(StyleRange r, String name, Object value) {
		// Called with a null name from apply, it keeps both family and size and only rebuilds the
		// font with the run's current bold and italic.
		FontData fd = (r.font != null ? r.font : getText().getFont()).getFontData()[0];
		return ResourceManager.a("family".equals(name) ? (String) value : fd.getName(),
				"size".equals(name) ? ((Number) value).intValue() : fd.getHeight(), r.fontStyle);
	}

	private Point range() {
		Point sel = getText().getSelection();
		// An empty selection means the whole text; for example, caret (4,4) on 10 characters gives
		// (0,10).
		return sel.x == sel.y ? new Point(0, getText().getCharCount()) : sel;
	}

	/** One style range per character edited. */
	private List<StyleRange> ranges() {
		List<StyleRange> list = new ArrayList<StyleRange>();
		Point p = range();
		for (int i = p.x; i < p.y; i++) {
			StyleRange r = getText().getStyleRangeAtOffset(i);
			// A character with no style gets a fresh StyleRange, so every character in the span is
			// listed.
			r = r == null ? new StyleRange() : (StyleRange) r.clone();
			r.start = i;
			r.length = 1;
			list.add(r);
		}
		return list;
	}

	/**
	 * Each character is set separately, so after a change neighbouring characters can hold
	 * separate but identical runs.
	 */
	private void apply(Consumer<StyleRange> change) {
		for (StyleRange r : ranges()) {
			change.accept(r);
			// StyledText draws a set font alone, so it takes the bold and italic of the characters
			r.font = font(r, null, null);
			getText().setStyleRange(r);
			// Marks the edit as styled, which lets commit write even when the text did not change.
			styled = true;
		}
	}

	private boolean all(Predicate<StyleRange> test) {
		List<StyleRange> list = ranges();
		for (StyleRange r : list) {
			if (!test.test(r)) {
				return false;
			}
		}
		// An empty text or span reports false rather than true.
		return !list.isEmpty();
	}

	/**
	 * Sets the text of a text model, and the ranges of a rich text if given; undo puts the old ones
	 * back.
	 */
	private static class SetTextCommand extends Command {
		private final TextBox model;
		private final String text;
		private final List<TextRange> ranges;
		private String old;
		private List<TextRange> oldRanges;

		SetTextCommand(TextBox model, String text, List<TextRange> ranges) {
			this.model = model;
			this.text = text;
			this.ranges = ranges;
		}

		@Override
		public void execute() {
			// The old text is captured at execute time, so undo restores what the model held just
			// before this command ran.
			old = model.getText();
			// Old ranges are read only when new ones are given, so undo touches ranges only in
			// that case.
			oldRanges = ranges == null ? null : ((RichText) model).getRanges();
			set(text, ranges);
		}

		@Override
		public void undo() {
			set(old, oldRanges);
		}

		private void set(String value, List<TextRange> ranges) {
			model.setText(value);
			if (ranges != null) {
				((RichText) model).setRanges(ranges);
			}
			// Fired after both text and ranges are set, carrying the new value, so a listener sees
			// them together.
			model.firePropertyChange("_property", null, value);
		}
	}
}
