/*
 * Lays a single-line SWT text box exactly over an input part's text figure, copying its font,
 * colours and current text. Every edit is written at once into the part's runtime model as a
 * non-undoable command. Return hands focus back to the canvas, and losing focus disposes the box
 * on a later turn of the event loop.
 */
package com.synezo.evc.igu.gef.generalUtilities.input.EditParts.control;

import com.synezo.evc.igu.gef.generalUtilities.draw2dFigures.TextFigure;
import com.synezo.evc.igu.gef.generalUtilities.input.EditParts.commands.SetRuntimeValueCommand;
import com.synezo.evc.igu.gef.generalUtilities.input.EditParts.parts.InputEditPart;
import com.synezo.evc.igu.main.Application;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * The native text box over a text-like field while it is typed in during a simulation: what is
 * typed or pasted goes at once to the field's runtime model; the box goes with the focus (a click
 * elsewhere, Return). Paste and select all are those of the text box.
 */
public class TextFieldControl extends Text implements ControlEditPart {

	public TextFieldControl(final InputEditPart part) {
		super((Composite) part.getViewer().getControl(), SWT.SINGLE);
		TextFigure figure = part.getFontFigure();
		// Copied because translateToAbsolute changes the rectangle it is given, and the figure's
		// own client area must stay untouched.
		Rectangle bounds = figure.getClientArea().getCopy();
		figure.translateToAbsolute(bounds);
		setBounds(bounds.x, bounds.y, bounds.width, bounds.height);
		setFont(figure.getFont());
		setForeground(figure.getForegroundColor());
		setBackground(part.getContentFigure().getBackgroundColor());
		setText(figure.getText());
		// Puts the caret after the last character, with nothing selected.
		setSelection(getText().length());
		addModifyListener(e -> Application.editDomain.executeNonUndoable(
				new SetRuntimeValueCommand(part.getRuntimeModel(), getText(), true)));
		// Return in a single-line Text arrives as DefaultSelection; moving focus to the canvas
		// fires the FocusOut below, which ends the edit.
		addListener(SWT.DefaultSelection, e -> getParent().setFocus());
		// Disposal is posted rather than done inside the focus-out callback, so the widget is not
		// destroyed while SWT is still delivering its event.
		addListener(SWT.FocusOut, e -> getDisplay().asyncExec(this::dispose));
		setFocus();
	}

	/**
	 * SWT refuses subclasses of Text unless this check is overridden to do nothing.
	 */
	@Override
	protected void checkSubclass() {
	}
}
