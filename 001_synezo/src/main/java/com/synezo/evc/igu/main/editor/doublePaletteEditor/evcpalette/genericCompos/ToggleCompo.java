/*
 * A labelled check box heads a one-column composite, and the controls added later stack below it
 * and follow its state. applyToggled shows a state, enables or disables every other child and
 * fires "Toggled". isToggled and setToggled give package code the stored flag, which applyToggled
 * itself leaves unchanged.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * A check box that enables the controls added after it and reports its state as "Toggled".
 */
public class ToggleCompo extends PropertyCompo {

	private final Button toggle;
	private boolean toggled;

	public ToggleCompo(Composite parent, int style, String text) {
		super(parent, style);
		setLayout(new GridLayout(1, false));
		toggle = new Button(this, SWT.CHECK);
		toggle.setText(text);
		toggle.addSelectionListener(new ToggleSelectionListener(this));
	}

	static boolean isToggled(ToggleCompo c) { return c.toggled; }

	static void setToggled(ToggleCompo c, boolean toggled) { c.toggled = toggled; }

	/** Shows the state and enables the other controls when toggled. */
	static void applyToggled(ToggleCompo c, boolean toggled) {
		c.toggle.setSelection(toggled);
		for (Control child : c.getChildren()) {
			// The check box itself stays enabled, so the group can always be switched back on.
			if (child != c.toggle) {
				child.setEnabled(toggled);
			}
		}
		// The old value is always the opposite of the new one, e.g. false then true when switched
		// on.
		c.firePropertyChange("Toggled", !toggled, toggled);
	}
}
