package com.synezo.evc.igu.gef.generalUtilities.input.EditParts.managers;

import com.synezo.evc.igu.gef.generalUtilities.commands.FilledOperationCommand;
import com.synezo.evc.igu.main.Application;
import com.synezo.evc.model.actions.RichText;
import com.synezo.evc.model.actions.TextBox;
import com.synezo.evc.operations.actions.ModifyRichTextOperation;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;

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
 * the text model through an undoable command.
 */
public class LockedEditPartManager extends EditPartManager {

	private final List<Font> fonts = new ArrayList<Font>();

	public LockedEditPartManager(GraphicalEditPart editPart, StyledText text) {
		super(editPart, text);
	}

	public StyledText getText() {
		return (StyledText) control;
	}

	public boolean isEditing() {
		return isAttached();
	}

	/** Style change from the toolbar: bold (1/0), italic (2/0) or underline (Boolean). */
	public void setStyleProperty(String name, Object value) {
		setProperty(name, value);
	}

	/**
	 * Sets bold (1/0), italic (SWT.ITALIC/0), size, family, color, linethrought or underline on
	 * the characters edited.
	 */
	public void setProperty(String name, Object value) {
		if (!isAttached()) {
			return;
		}
		if ("bold".equals(name)) {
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
			apply(r -> r.font = font(r, name, value));
		}
	}

	public boolean getFontWeightFlag(int flag) {
		return all(r -> (r.fontStyle & flag) != 0);
	}

	public boolean hasFontStyle(int style) {
		return all(r -> (r.fontStyle & style) != 0);
	}

	public boolean isUnderlined() {
		return all(r -> r.underline);
	}

	/** The family of the characters edited, or null when they mix families. */
	public String getFamily() {
		String family = null;
		for (StyleRange r : ranges()) {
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
		commit();
	}

	@Override
	public void commit() {
		if (isAttached() && editPart.getModel() instanceof TextBox) {
			TextBox model = (TextBox) editPart.getModel();
			String text = getText().getText();
			if (!text.equals(model.getText()) && Application.editDomain != null) {
				Command command = new SetTextCommand(model, text);
				// a rich text keeps its ranges fitted to the new text
				if (model instanceof RichText) {
					ModifyRichTextOperation operation = new ModifyRichTextOperation(model);
					List<OperationParameter> parameters = operation.getExtraModels();
					parameters.get(0).setValue(text);
					command = new FilledOperationCommand(operation, parameters);
				}
				Application.editDomain.execute(command);
			}
		}
		super.commit();
		for (Font f : fonts) {
			f.dispose();
		}
		fonts.clear();
	}

	private Font font(StyleRange r, String name, Object value) {
		FontData fd = (r.font != null ? r.font : getText().getFont()).getFontData()[0];
		Font f = new Font(getText().getDisplay(), "family".equals(name) ? (String) value : fd.getName(),
				"size".equals(name) ? ((Number) value).intValue() : fd.getHeight(), fd.getStyle());
		fonts.add(f);
		return f;
	}

	private Point range() {
		Point sel = getText().getSelection();
		return sel.x == sel.y ? new Point(0, getText().getCharCount()) : sel;
	}

	/** One style range per character edited. */
	private List<StyleRange> ranges() {
		List<StyleRange> list = new ArrayList<StyleRange>();
		Point p = range();
		for (int i = p.x; i < p.y; i++) {
			StyleRange r = getText().getStyleRangeAtOffset(i);
			r = r == null ? new StyleRange() : (StyleRange) r.clone();
			r.start = i;
			r.length = 1;
			list.add(r);
		}
		return list;
	}

	private void apply(Consumer<StyleRange> change) {
		for (StyleRange r : ranges()) {
			change.accept(r);
			getText().setStyleRange(r);
		}
	}

	private boolean all(Predicate<StyleRange> test) {
		List<StyleRange> list = ranges();
		for (StyleRange r : list) {
			if (!test.test(r)) {
				return false;
			}
		}
		return !list.isEmpty();
	}

	/** Sets the text of a text model; undo puts the old text back. */
	private static class SetTextCommand extends Command {
		private final TextBox model;
		private final String text;
		private String old;

		SetTextCommand(TextBox model, String text) {
			this.model = model;
			this.text = text;
		}

		@Override
		public void execute() {
			old = model.getText();
			set(text);
		}

		@Override
		public void undo() {
			set(old);
		}

		private void set(String value) {
			model.setText(value);
			model.firePropertyChange("_property", null, value);
		}
	}
}
