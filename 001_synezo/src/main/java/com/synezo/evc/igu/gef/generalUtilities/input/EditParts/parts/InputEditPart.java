/*
 * Edit part for a form attribute input, drawn through one TextFigure whose paint first draws the
 * field's decoration, then the text. Values come from the form's defaults while designing and from
 * its mutable values while simulating. In simulation, an open request picks a list row, pops up a
 * menu of choices, or lays a TextFieldControl over the field; each choice goes into the runtime
 * model through non-undoable commands.
 */
package com.synezo.evc.igu.gef.generalUtilities.input.EditParts.parts;

import com.synezo.evc.igu.gef.form.FormItemEditPart;
import com.synezo.evc.igu.gef.generalUtilities.draw2dFigures.TextFigure;
import com.synezo.evc.igu.gef.generalUtilities.input.EditParts.commands.SetRuntimeListCommand;
import com.synezo.evc.igu.gef.generalUtilities.input.EditParts.control.TextFieldControl;
import com.synezo.evc.igu.gef.generalUtilities.navigationTool.FocusableEditPart;
import com.synezo.evc.igu.main.Application;
import com.synezo.evc.model.actions.AttributeForm;
import com.synezo.evc.model.actions.CategoryItem;
import com.synezo.evc.model.businessObjects.style.DropDown;
import com.synezo.evc.model.businessObjects.style.InputDate;
import com.synezo.evc.model.businessObjects.style.InputFile;
import com.synezo.evc.model.businessObjects.style.InputTime;
import com.synezo.evc.model.businessObjects.style.Style;
import com.synezo.evc.runtimeinfo.AttributeFormModel;

import java.util.Collections;
import java.util.List;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.FigureUtilities;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.requests.LocationRequest;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

/**
 * Edit part of an input widget (a form attribute), drawn as its style says: the look's border and
 * fill make the box, which shows the value in the look's font, with a button at the right for a
 * drop down (arrow), date (calendar), time (up and down) or file (dots); a list shows its values in
 * rows, the selected ones marked. Its runtime model carries the value typed or chosen while
 * simulating.
 */
public class InputEditPart extends FormItemEditPart implements FocusableEditPart {

	/**
	 * Cached runtime model, tied to the form it was built from.
	 */
	private AttributeFormModel runtimeModel;
	protected TextFigure text;

	public AttributeFormModel getRuntimeModel() {
		// Rebuilt when the part's model is a different form, so a stale runtime model is never
		// returned.
		if (runtimeModel == null || runtimeModel.getForm() != getModel()) {
			runtimeModel = new AttributeFormModel((AttributeForm) getModel());
		}
		return runtimeModel;
	}

	@Override
	protected IFigure createContents() {
		text = new TextFigure() {
			@Override
			protected void paintFigure(Graphics g) {
				// The list highlight and the button are painted before the text, so the text stays
				// on top.
				paintInput(g, getBounds(), getFont());
				super.paintFigure(g);
			}

			@Override
			public Insets getInsets() {
				// The right inset grows by the button width, so text never runs under the button.
				return super.getInsets().getAdded(new Insets(0, 0, 0, getButtonWidth(getBounds().height, getFont())));
			}
		};
		return text;
	}

	@Override
	public TextFigure getFontFigure() {
		return text;
	}

	/** The padding keeps the text off the border; the button of the field stays at the border. */
	@Override
	public Figure getPaddingFigure() {
		return text;
	}

	protected AttributeForm getForm() {
		return (AttributeForm) getModel();
	}

	/** The value, or the values of a choice field: the designed ones, while simulating the running ones. */
	protected Object getValue() {
		return isSimulating() ? getForm().getMutableValue().getValue() : getForm().getDefaultValue();
	}

	@SuppressWarnings("unchecked")
	protected List<String> getValues() {
		// Any value that is not a List, including null, counts as no values.
		return getValue() instanceof List ? (List<String>) getValue() : Collections.<String>emptyList();
	}

	protected List<String> getSelectedValues() {
		// Reached only after getText, isList or performRequest has checked for a CategoryItem; any
		// other form fails the cast.
		CategoryItem item = (CategoryItem) getForm();
		return isSimulating() ? item.getMutableSelectedValue().getValue() : item.getDefaultSelectedValue();
	}

	/** A choice field that is not a drop down shows all its values. */
	protected boolean isList() {
		return getForm() instanceof CategoryItem && !(getForm().getStyle() instanceof DropDown);
	}

	/** The text of the box: a drop down shows its (first) selected value, a list all its values. */
	protected String getText() {
		if (isList()) {
			// One value per line, so row i of the figure shows value i.
			return String.join("\n", getValues());
		}
		if (getForm() instanceof CategoryItem) {
			List<String> selected = getSelectedValues();
			// For example, with nothing selected and values ["a","b"] this returns "a"; with no
			// values at all it returns "".
			return !selected.isEmpty() ? selected.get(0) : getValues().isEmpty() ? "" : getValues().get(0);
		}
		// A null value shows as an empty box, not the word "null".
		return getValue() == null ? "" : String.valueOf(getValue());
	}

	@Override
	protected void refreshVisuals() {
		// The figure is null until createContents has run.
		if (text != null) {
			text.setText(getText());
		}
		super.refreshVisuals();
		if (text != null && isList()) {
			// Set after the superclass refresh, so for a list this value wins over any alignment
			// that refresh left.
			text.setVerticalAlignment(1);
		}
		contents.repaint();
	}

	/**
	 * While simulating, a click on the enabled field chooses the value under it in a list, the value
	 * picked from the values a combo box drops down, or types into a text-like field.
	 */
	@Override
	public void performRequest(Request request) {
		// A request while designing, a request other than open, or a disabled figure falls through
		// to the superclass.
		if (!isSimulating() || !RequestConstants.REQ_OPEN.equals(request.getType()) || !getFigure().isEnabled()) {
			super.performRequest(request);
		} else if (isList()) {
			Point p = ((LocationRequest) request).getLocation().getCopy();
			text.translateToRelative(p);
			// For example, with a client area at y=10 and a line height of 15, a click at y=42
			// gives row 2, the third value.
			int row = (p.y - text.getClientArea().y) / text.getLineHeight(text.getFont());
			// Integer division rounds toward zero, so a click just above the area would give row 0
			// without the first check; the second check ignores clicks below the last value.
			if (p.y >= text.getClientArea().y && row < getValues().size()) {
				choose(getValues().get(row));
			}
		} else if (getForm() instanceof CategoryItem) {
			final Menu menu = new Menu(getViewer().getControl());
			for (final String value : getValues()) {
				MenuItem item = new MenuItem(menu, SWT.RADIO);
				item.setText(value);
				// The radio mark goes on the value currently shown in the box.
				item.setSelection(value.equals(getText()));
				item.addListener(SWT.Selection, e -> choose(value));
			}
			Rectangle r = text.getBounds().getCopy();
			text.translateToAbsolute(r);
			// Opens just under the box, converted to display coordinates.
			menu.setLocation(getViewer().getControl().toDisplay(r.x, r.bottom()));
			// Disposal is posted rather than done in the Hide callback, so the menu is not
			// destroyed while its own events are being delivered.
			menu.addListener(SWT.Hide, e -> menu.getDisplay().asyncExec(menu::dispose));
			menu.setVisible(true);
		} else {
			// No reference is kept; the control disposes itself when it loses focus.
			new TextFieldControl(this);
		}
	}

	/** A set-focus event puts the caret into an enabled text-like field while simulating. */
	@Override
	public void focus() {
		// Choice fields are excluded because they are chosen, not typed.
		if (isSimulating() && getFigure().isEnabled() && !(getForm() instanceof CategoryItem)) {
			new TextFieldControl(this);
		}
	}

	private void choose(String value) {
		Application.editDomain.executeNonUndoable(new SetRuntimeListCommand(getRuntimeModel(), value));
	}

	/** Width of the button at the right of the box, 0 for a field without one. */
	protected int getButtonWidth(int height, Font font) {
		Style style = getForm().getStyle();
		if (style instanceof InputFile) {
			// Room for the dots, plus 5 pixels on each side to match the offset used in
			// paintInput; for example, dots 12 pixels wide give 22.
			return FigureUtilities.getTextWidth("...", font) + 10;
		}
		// A square button capped at 20; for example, a 16-pixel-high box gets 16 and a
		// 30-pixel-high box gets 20.
		return style instanceof DropDown || style instanceof InputDate || style instanceof InputTime ? Math.min(height, 20) : 0;
	}

	/** Marks the selected rows of a list, draws the button of the field. */
	protected void paintInput(Graphics g, Rectangle r, Font font) {
		if (isList()) {
			Rectangle area = text.getClientArea();
			int height = text.getLineHeight(font);
			List<String> values = getValues();
			g.setBackgroundColor(ColorConstants.lightBlue);
			for (int i = 0; i < values.size(); i++) {
				// Each selected row is filled across the full width, starting at area.y plus i
				// line heights.
				if (getSelectedValues().contains(values.get(i))) {
					g.fillRectangle(r.x, area.y + i * height, r.width, height);
				}
			}
			// A list has no button, whatever its style.
			return;
		}
		int width = getButtonWidth(r.height, font);
		if (width == 0) {
			return;
		}
		// The button is a full-height strip at the right edge, as wide as the inset added in
		// createContents.
		Rectangle b = new Rectangle(r.right() - width, r.y, width, r.height);
		g.setBackgroundColor(ColorConstants.button);
		g.fillRectangle(b);
		g.setForegroundColor(ColorConstants.buttonDarker);
		// A darker line on the button's left edge separates it from the text.
		g.drawLine(b.x, b.y, b.x, b.bottom());
		g.setForegroundColor(ColorConstants.black);
		g.setBackgroundColor(ColorConstants.black);
		Point c = b.getCenter();
		Style style = getForm().getStyle();
		if (style instanceof DropDown) {
			// A downward triangle 8 pixels wide, centred on the button.
			g.fillPolygon(new int[] { c.x - 4, c.y - 2, c.x + 4, c.y - 2, c.x, c.y + 2 });
		} else if (style instanceof InputTime) {
			// Two triangles, one pointing up above the centre and one pointing down below it.
			g.fillPolygon(new int[] { c.x - 3, c.y - 2, c.x + 3, c.y - 2, c.x, c.y - 5 });
			g.fillPolygon(new int[] { c.x - 3, c.y + 2, c.x + 3, c.y + 2, c.x, c.y + 5 });
		} else if (style instanceof InputDate) {
			// A calendar: an outline with a filled band across its top.
			g.drawRectangle(c.x - 5, c.y - 4, 10, 9);
			g.fillRectangle(c.x - 5, c.y - 4, 11, 3);
		} else {
			g.setFont(font);
			// Any other style with a button is a file field: the dots are vertically centred using
			// the font height.
			g.drawText("...", b.x + 5, c.y - FigureUtilities.getFontMetrics(font).getHeight() / 2);
		}
	}
}
