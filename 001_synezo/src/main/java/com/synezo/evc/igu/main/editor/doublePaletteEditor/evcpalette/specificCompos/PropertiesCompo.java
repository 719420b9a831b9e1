/*
 * Edits a table cell's tool tip and offers a one-shot cell action chosen in a read-only combo. The
 * tool tip field and the combo report edits through package listeners, which reach this editor's
 * private state through the static accessors at the end. The combo's listener keeps selectedIndex,
 * and getOperationType maps that index to an operation type through ACTION_TYPES. Each time a look
 * is shown, the action resets to the empty first entry.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos;

import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.PaletteBase;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Editor of a table cell: its tool tip, and a cell action (split horizontally or vertically)
 * run when chosen.
 */
public class PropertiesCompo extends PaletteBase {

	/** Operation types of the cell actions of the combo (the first entry is no action) */
	private static final int[] ACTION_TYPES = { -1, 16, 17 };

	private Text toolTip;
	private Combo combo;
	/**
	 * Index into ACTION_TYPES, written by the combo's listener through setSelectedIndex; 0 means
	 * no action.
	 */
	private int selectedIndex;

	public PropertiesCompo(Composite parent, int style, GraphicalLook look) {
		super(parent, style, look);
		buildLayout();
		setLook(look);
	}

	@Override
	protected void buildLayout() {
		setLayout(new GridLayout(2, false));
		new Label(this, SWT.NONE).setText("Tooltip");
		toolTip = new Text(this, SWT.SINGLE | SWT.BORDER);
		toolTip.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		toolTip.addKeyListener(new ToolTipKeyListener(this, toolTip));
		toolTip.addFocusListener(new FocusToolTipListener(this, toolTip));
		new Label(this, SWT.NONE).setText("Cell");
		combo = new Combo(this, SWT.READ_ONLY);
		combo.setItems(new String[] { "", "Split horizontally", "Split vertically" });
		combo.select(0);
		combo.addModifyListener(new ComboSelectionListener(this));
	}

	@Override
	public void setGraphicalLook(GraphicalLook look) {
		super.setGraphicalLook(look);
		toolTip.setText(look.getToolTip() == null ? "" : look.getToolTip());
		// Both the stored index and the combo go back to 0, so an action chosen for one cell is
		// not carried over to the next look shown.
		selectedIndex = 0;
		combo.select(0);
	}

	/** @return the type of the cell action chosen */
	@Override
	public int getOperationType() {
		// A negative index is clamped to 0, which gives the no-action entry; index 2 gives
		// ACTION_TYPES[2].
		return ACTION_TYPES[Math.max(0, selectedIndex)];
	}

	/**
	 * These static accessors let the listener classes of this package read and change the private
	 * fields.
	 */
	static Combo getCombo(PropertiesCompo c) { return c.combo; }
	static int getSelectedIndex(PropertiesCompo c) { return c.selectedIndex; }
	static void setSelectedIndex(PropertiesCompo c, int index) { c.selectedIndex = index; }
	static GraphicalLook getLook(PropertiesCompo c) { return c.look; }
	static GraphicalLook getEditedLook(PropertiesCompo c) { return c.currentLook; }
}
