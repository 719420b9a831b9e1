/*
 * Asks for a custom canvas size in a modal tool popup with width and height spinners. openAt
 * builds the popup and then runs its own event loop, so it returns only after the popup is
 * disposed. OK writes the size into the combo, and isApplied tells the caller afterwards whether
 * that happened.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;

/**
 * Popup that asks for a custom canvas size and writes it into the canvas size combo as
 * "W x H" (the combo's listener then applies it).
 */
public class CustomSizeDialog {

	private final Shell parent;
	private final Combo combo;
	private final boolean isTablet;
	/**
	 * This is reset on each open, so it reflects only the latest popup.
	 */
	private boolean applied;

	public CustomSizeDialog(Shell parent, Combo combo, boolean isTablet) {
		this.parent = parent;
		this.combo = combo;
		this.isTablet = isTablet;
	}

	/** Opens the popup at the given display location and waits until it is closed. */
	public void openAt(int x, int y) {
		applied = false;
		final Shell shell = new Shell(parent, SWT.TOOL | SWT.APPLICATION_MODAL);
		shell.setLayout(new GridLayout(2, false));
		// The defaults are 768 by 1024 for a tablet and 320 by 480 otherwise.
		final Spinner width = spinner(shell, "W", isTablet ? 768 : 320);
		final Spinner height = spinner(shell, "H", isTablet ? 1024 : 480);
		Button ok = new Button(shell, SWT.PUSH);
		ok.setText("OK");
		ok.setLayoutData(new GridData(SWT.END, SWT.CENTER, true, false, 2, 1));
		ok.addListener(SWT.Selection, e -> {
			applied = true;
			// The text is built before close, because closing the shell disposes the spinners.
			String size = width.getSelection() + " x " + height.getSelection();
			shell.close();
			// The combo is set after the popup is gone, so whatever its listener does runs with
			// the popup already closed.
			combo.setText(size);
		});
		shell.setDefaultButton(ok);
		shell.pack();
		shell.setLocation(x, y);
		shell.open();
		Display display = shell.getDisplay();
		// Events are dispatched until the popup is disposed, by OK or by closing it; closing
		// without OK leaves applied false.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
	}

	private Spinner spinner(Shell shell, String text, int value) {
		new Label(shell, SWT.NONE).setText(text);
		Spinner spinner = new Spinner(shell, SWT.BORDER);
		// Each side ranges from 1 to 9999.
		spinner.setMinimum(1);
		spinner.setMaximum(9999);
		spinner.setSelection(value);
		return spinner;
	}

	/** @return true when the last popup was closed with OK */
	public boolean isApplied() {
		return applied;
	}
}
