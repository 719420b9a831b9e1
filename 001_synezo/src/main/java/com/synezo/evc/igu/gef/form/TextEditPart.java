package com.synezo.evc.igu.gef.form;

import com.synezo.evc.igu.gef.generalUtilities.draw2dFigures.TextFigure;
import com.synezo.evc.igu.gef.generalUtilities.input.EditParts.managers.EditPartManager;
import com.synezo.evc.igu.gef.generalUtilities.input.EditParts.managers.EditPartManagerFactory;
import com.synezo.evc.igu.gef.generalUtilities.input.EditParts.managers.LockedEditPartManager;
import com.synezo.evc.model.actions.TextBox;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;

import org.eclipse.draw2d.IFigure;

/**
 * Part of a text item (label, button, rich text, text cell): draws the item's text with the look's
 * font and text styles. While simulating the runtime value replaces the text.
 */
public class TextEditPart extends FormItemEditPart {

	protected TextFigure textFigure;

	@Override
	protected IFigure createContents() {
		IFigure f = super.createContents();
		textFigure = new TextFigure();
		f.add(textFigure);
		return f;
	}

	@Override
	public TextFigure getFontFigure() {
		return textFigure;
	}

	protected String getText() {
		String text = isSimulating() ? getRuntimeString(((AbstractModel) getModel()).getUuid()) : null;
		if (text == null && getModel() instanceof TextBox) {
			text = ((TextBox) getModel()).getText();
		}
		return text == null ? "" : text;
	}

	@Override
	protected void refreshVisuals() {
		textFigure.setText(getText());
		super.refreshVisuals();
	}

	/** The manager editing the viewer's text in place, if it is a locked one. */
	public LockedEditPartManager getEditManager() {
		EditPartManager manager = EditPartManagerFactory.getManager(getViewer());
		return manager instanceof LockedEditPartManager ? (LockedEditPartManager) manager : null;
	}
}
