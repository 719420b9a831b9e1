// Stand-in for org.eclipse.gmf.runtime.common.ui.preferences.AbstractPreferencePage (not served by
// any reachable registry); only the members this program calls.
package org.eclipse.gmf.runtime.common.ui.preferences;

import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Field-editor preference page in a grid: subclasses add their editors in addFields and hook help
 * in initHelp. Loading, storing and defaults are done by FieldEditorPreferencePage.
 */
public abstract class AbstractPreferencePage extends FieldEditorPreferencePage {

	public AbstractPreferencePage() {
		super(GRID);
	}

	@Override
	protected void createFieldEditors() {
		addFields(getFieldEditorParent());
	}

	@Override
	protected Control createContents(Composite parent) {
		Control contents = super.createContents(parent);
		initHelp();
		return contents;
	}

	/** Creates the page's field editors under parent and registers them with addField. */
	protected abstract void addFields(Composite parent);

	/** Hooks context help to the page's controls. */
	protected abstract void initHelp();
}
