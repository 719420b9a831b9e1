/*
 * Builds the legend editor from a list of OperationParameter objects whose values are name/RGB
 * pairs, then hands back a rebuilt list. createDialogArea adds one row for each parameter with a
 * non-null value, then the add row, which must stay last. The row widgets write edits straight
 * into each parameter's Pair. The pick, remove and add listeners get this dialog and the rows
 * panel. collectParameters reads the same parameter list once editing is done and skips entries
 * whose value was cleared.
 */
package com.synezo.evc.igu.dialogs;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.util.Pair;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.swtdesigner.SWTResourceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Edits the categories of a legend: one row per category with its name, its colour swatch (click
 * to pick) and a remove button, and a last row that adds a category. Each parameter value is a
 * Pair of name and RGB; removed rows keep a null value.
 */
public class ColorParametersDialog extends Dialog {
	private final ResourceBundle bundle = ResourceBundle.getBundle("locale.Operations", SXDLocale.getCurrent());
	/**
	 * Held by reference, not copied: the rows edit its entries in place and collectParameters
	 * reads them back.
	 */
	private final List<OperationParameter> parameters;
	private ScrolledComposite scrolledComposite;
	private Composite rowsPanel;
	/** The row holding the add button; always the last row. */
	Composite addButtonComposite;

	public ColorParametersDialog(Shell parentShell, List<OperationParameter> parameters) {
		super(parentShell);
		this.parameters = parameters;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);
		composite.setBackground(ColorPalette.BACKGROUND_COLOR);
		// Only vertical scrolling. With both expand flags set, the content is stretched to the
		// viewport, and the minimum size set in addAddButtonRow decides when the scroll bar
		// appears.
		scrolledComposite = new ScrolledComposite(composite, SWT.V_SCROLL | SWT.BORDER);
		scrolledComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		scrolledComposite.setExpandHorizontal(true);
		scrolledComposite.setExpandVertical(true);
		rowsPanel = new Composite(scrolledComposite, SWT.NONE);
		rowsPanel.setLayout(new GridLayout());
		rowsPanel.setBackground(ColorPalette.BACKGROUND_COLOR);
		// The rows panel is the scrolled content. Every row, the add row included, is created as
		// its child, so the rows stack in its one-column grid.
		scrolledComposite.setContent(rowsPanel);
		for (OperationParameter parameter : parameters) {
			// A null value marks a removed category, so it gets no row.
			if (parameter.getValue() != null) {
				addParameterRow(parameter);
			}
		}
		// Called after the category rows so the add button ends up below them.
		addAddButtonRow();
		return composite;
	}

	/** Adds the row of one category at the end of the rows. */
	void addParameterRow(OperationParameter parameter) {
		// Unchecked cast: every non-null value is expected to be a Pair of name and RGB. The final
		// local lets the listeners below write into this same Pair.
		final Pair<String, RGB> pair = (Pair<String, RGB>) parameter.getValue();
		Composite row = new Composite(rowsPanel, SWT.NONE);
		row.setLayout(new GridLayout(3, false));
		row.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
		row.setBackground(ColorPalette.BACKGROUND_COLOR);
		final Text name = new Text(row, SWT.BORDER);
		// A null name shows as an empty field.
		name.setText(pair.first == null ? "" : pair.first);
		name.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		// Each keystroke copies the text into the Pair, so collectParameters sees the edited name
		// without any commit step.
		name.addModifyListener(e -> pair.first = name.getText());
		Canvas swatch = new Canvas(row, SWT.BORDER);
		// Fixed 40 by 16 pixel swatch in the middle column.
		swatch.setLayoutData(new GridData(40, 16));
		swatch.setBackground(SWTResourceManager.getColor(pair.second));
		swatch.addListener(SWT.MouseDown, new ColorPickListener(this, getShell(), parameter, swatch));
		Button remove = new Button(row, SWT.PUSH);
		remove.setText("-");
		// The remove listener gets the rows panel and this row together with the parameter. Per
		// the class comment, the parameter stays in the list with a null value instead of being
		// dropped.
		remove.addListener(SWT.Selection, new ResetListener(this, this, rowsPanel, row, parameter));
	}

	/** Adds the row with the add button after the category rows. */
	void addAddButtonRow() {
		addButtonComposite = new Composite(rowsPanel, SWT.NONE);
		addButtonComposite.setLayout(new GridLayout());
		addButtonComposite.setBackground(ColorPalette.BACKGROUND_COLOR);
		Button add = new Button(addButtonComposite, SWT.PUSH);
		add.setText("+");
		add.addListener(SWT.Selection, new AddRowListener(this, this, rowsPanel, parameters));
		// Relayout and recompute the minimum size after rows change. Without setMinSize the scroll
		// range would not grow for new rows. For example, once the rows are taller than the
		// visible area, the vertical bar appears.
		rowsPanel.layout(true);
		scrolledComposite.setMinSize(rowsPanel.computeSize(SWT.DEFAULT, SWT.DEFAULT));
	}

	ScrolledComposite getScrolledComposite() {
		return scrolledComposite;
	}

	/** The remaining categories as parameters named after the category, with the RGB as value. */
	public List<OperationParameter> collectParameters() {
		// A new list of new parameters; the edited originals are not returned.
		List<OperationParameter> result = new ArrayList<OperationParameter>();
		for (OperationParameter parameter : parameters) {
			if (parameter.getValue() != null) {
				Pair<String, RGB> pair = (Pair<String, RGB>) parameter.getValue();
				OperationParameter item = new OperationParameter();
				// Example: a parameter named "Forest" whose pair became ("Woods", green) yields an
				// item named "Woods", with the green RGB as value and "Forest" as default value.
				item.setName(pair.first);
				item.setValue(pair.second);
				item.setDefaultValue(parameter.getName()); // the name before editing: the category it replaces
				result.add(item);
			}
		}
		return result;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, bundle.getString("dialogOk"), true);
		createButton(parent, IDialogConstants.CANCEL_ID, bundle.getString("dialogCancel"), false);
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(bundle.getString("lgEditLegend"));
	}

	@Override
	protected Point getInitialSize() {
		// Fixed starting size in pixels, width 360 and height 400.
		return new Point(360, 400);
	}
}
