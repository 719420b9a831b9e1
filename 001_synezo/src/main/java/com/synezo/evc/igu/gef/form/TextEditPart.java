/*
 * Item part for text items that shows either a single TextFigure or, for a rich text with ranges,
 * a block of lines built from its ranges; both are stacked in the contents. getText takes the
 * runtime string in simulation, then the text box's text, and never returns null. Each refresh
 * rebuilds the range figures and registers the part as a listener on each range. deactivate
 * removes those listeners.
 */
package com.synezo.evc.igu.gef.form;

import com.synezo.evc.igu.ImageLoader2;
import com.synezo.evc.igu.gef.generalUtilities.draw2dFigures.TextFigure;
import com.synezo.evc.igu.gef.generalUtilities.draw2dFigures.textFlow.BlockFigure;
import com.synezo.evc.igu.gef.generalUtilities.input.EditParts.managers.EditPartManager;
import com.synezo.evc.igu.gef.generalUtilities.input.EditParts.managers.EditPartManagerFactory;
import com.synezo.evc.igu.gef.generalUtilities.input.EditParts.managers.LockedEditPartManager;
import com.synezo.evc.model.actions.RichText;
import com.synezo.evc.model.actions.TextBox;
import com.synezo.evc.model.actions.TextRange;
import com.synezo.evc.model.lookAndFeel.TextStyle;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.PositionConstants;

/**
 * Part of a text item (label, button, rich text, text cell): draws the item's text with the look's
 * font and text styles. While simulating the runtime value replaces the text.
 */
public class TextEditPart extends FormItemEditPart {

	protected TextFigure textFigure;

	/** The ranges of a rich text, each drawn with its own font, colour and decoration. */
	protected BlockFigure rangesFigure;

	@Override
	protected IFigure createContents() {
		IFigure f = super.createContents();
		textFigure = new TextFigure();
		f.add(textFigure);
		rangesFigure = new BlockFigure();
		f.add(rangesFigure);
		return f;
	}

	@Override
	public TextFigure getFontFigure() {
		return textFigure;
	}

	protected String getText() {
		// The runtime string is looked up by the model's UUID; with neither source the result is
		// the empty string.
		String text = isSimulating() ? getRuntimeString(((AbstractModel) getModel()).getUuid()) : null;
		if (text == null && getModel() instanceof TextBox) {
			text = ((TextBox) getModel()).getText();
		}
		return text == null ? "" : text;
	}

	@Override
	protected void refreshVisuals() {
		String text = getText();
		// Ranges are drawn only when the shown text is the model's own text, so a different
		// runtime value in simulation is drawn plainly.
		boolean ranges = getModel() instanceof RichText && !((RichText) getModel()).getRanges().isEmpty()
				&& text.equals(((RichText) getModel()).getText());
		// The plain figure is emptied when ranges draw the text, so the text is not drawn twice.
		textFigure.setText(ranges ? "" : text);
		super.refreshVisuals();
		rangesFigure.removeAll();
		if (ranges) {
			refreshRanges((RichText) getModel());
		}
	}

	/** One line block per paragraph, holding the pieces of the ranges in it; a range change refreshes. */
	private void refreshRanges(RichText richText) {
		TextStyle boxStyle = richText.getLookNFeel().getTextStyle();
		// Text alignment 3 is right, 2 is center, and anything else, including the default 1, is
		// left.
		int align = boxStyle == null ? 1 : boxStyle.getTextHorizontalAlign();
		String text = richText.getText();
		BlockFigure line = null;
		// the " " holding up a line begun empty, which gives way to the next range's text on it
		IFigure blank = null;
		for (TextRange range : richText.getRanges()) {
			// Removing before adding keeps one registration per range over repeated refreshes.
			range.removePropertyChangeListener(this);
			range.addPropertyChangeListener(this);
			// Offsets are clamped to the text, e.g. a range 8 to 15 on a 10 character text takes
			// characters 8 to 10, and the result can be empty.
			String part = text.substring(Math.min(range.getStart(), text.length()), Math.min(range.getEnd(), text.length()));
			// The -1 limit keeps trailing empty pieces, so a range ending in a newline still opens
			// a new line.
			String[] pieces = part.split("\r?\n", -1); // RichText.lineSeparator or the editor's "\n"
			for (int i = 0; i < pieces.length; i++) {
				// A new line starts for the first range and at every newline inside a range; the
				// first piece of a later range joins the current line.
				if (line == null || i > 0) {
					line = new BlockFigure();
					line.setTextAlignment(align == 3 ? PositionConstants.RIGHT : align == 2 ? PositionConstants.CENTER : PositionConstants.LEFT);
					rangesFigure.add(line);
				} else if (pieces[i].isEmpty()) {
					// An empty first piece adds nothing to a line already begun.
					continue;
				} else if (blank != null) {
					line.remove(blank);
				}
				com.synezo.evc.igu.gef.generalUtilities.draw2dFigures.textFlow.TextFigure piece =
						new com.synezo.evc.igu.gef.generalUtilities.draw2dFigures.textFlow.TextFigure(pieces[i].isEmpty() ? " " : pieces[i]);
				blank = pieces[i].isEmpty() ? piece : null;
				TextStyle style = range.getLookNFeel().getTextStyle();
				ImageLoader2.applyFont(piece, range.getLookNFeel().getFontStyle(), style);
				piece.setTextDecoration(style == null ? 10 : style.getTextDecoration());
				line.add(piece);
			}
		}
	}

	@Override
	public void deactivate() {
		// Listeners added in refreshRanges are removed before the part goes away.
		if (getModel() instanceof RichText) {
			for (TextRange range : ((RichText) getModel()).getRanges()) {
				range.removePropertyChangeListener(this);
			}
		}
		super.deactivate();
	}

	/** The manager editing the viewer's text in place, if it is a locked one. */
	public LockedEditPartManager getEditManager() {
		EditPartManager manager = EditPartManagerFactory.getManager(getViewer());
		// Null when the viewer's manager is of another kind.
		return manager instanceof LockedEditPartManager ? (LockedEditPartManager) manager : null;
	}
}
