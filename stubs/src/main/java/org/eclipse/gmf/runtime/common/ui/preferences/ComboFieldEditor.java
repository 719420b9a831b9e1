// Stand-in for org.eclipse.gmf.runtime.common.ui.preferences.ComboFieldEditor (not served by any
// reachable registry); only the members this program calls.
package org.eclipse.gmf.runtime.common.ui.preferences;

import java.util.Arrays;

import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;

/**
 * Label and combo; the caller adds the items to getComboControl(). With valueType 1 the store
 * holds the selected index, otherwise the combo text.
 */
public class ComboFieldEditor extends FieldEditor {

	private static final int INT_TYPE = 1;

	private final int valueType;
	private final boolean sort;
	private final int indent;
	private final int width;
	private final boolean readOnly;
	private Combo combo;

	public ComboFieldEditor(String name, String labelText, Composite parent, int valueType, boolean sort, int indent,
			int width, boolean readOnly) {
		this.valueType = valueType;
		this.sort = sort;
		this.indent = indent;
		this.width = width;
		this.readOnly = readOnly;
		init(name, labelText);
		createControl(parent);
	}

	public Combo getComboControl() {
		return combo;
	}

	@Override
	protected void adjustForNumColumns(int numColumns) {
		((GridData) combo.getLayoutData()).horizontalSpan = numColumns - 1;
	}

	@Override
	protected void doFillIntoGrid(Composite parent, int numColumns) {
		getLabelControl(parent).setLayoutData(new GridData());
		combo = new Combo(parent, SWT.DROP_DOWN | (readOnly ? SWT.READ_ONLY : 0));
		GridData gd = new GridData();
		gd.horizontalSpan = numColumns - 1;
		gd.horizontalIndent = indent;
		if (width > 0)
			gd.widthHint = width;
		combo.setLayoutData(gd);
	}

	@Override
	public int getNumberOfControls() {
		return 2;
	}

	@Override
	protected void doLoad() {
		if (sort) {
			String[] items = combo.getItems();
			Arrays.sort(items);
			combo.setItems(items);
		}
		if (valueType == INT_TYPE)
			combo.select(getPreferenceStore().getInt(getPreferenceName()));
		else
			combo.setText(getPreferenceStore().getString(getPreferenceName()));
	}

	@Override
	protected void doLoadDefault() {
		if (valueType == INT_TYPE)
			combo.select(getPreferenceStore().getDefaultInt(getPreferenceName()));
		else
			combo.setText(getPreferenceStore().getDefaultString(getPreferenceName()));
	}

	@Override
	protected void doStore() {
		if (valueType == INT_TYPE)
			getPreferenceStore().setValue(getPreferenceName(), combo.getSelectionIndex());
		else
			getPreferenceStore().setValue(getPreferenceName(), combo.getText());
	}
}
