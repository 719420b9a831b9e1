/*
 * Turns the backup paths from the operation result into VersionEntry rows. It keeps all of them in
 * backups and a filtered, sorted copy in entries, and entries is what the table shows. The day
 * spinner, the column clicks and helper listeners call back through the package-level accessors to
 * filter or sort again, and applyRetention and sort both reset the viewer input. OK closes the
 * dialog and then opens the selected backup through OpenBackupAction.
 */
package com.synezo.evc.igu.dialogs;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.actions.OpenBackupAction;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * Lists the backups of the last days (date and prototype, sortable by either column) and opens
 * the chosen one in place of the current prototype.
 */
public class BackupsDialog extends Dialog {
	private final IWorkbenchWindow window;
	/** Every backup. */
	private final List<VersionEntry> backups = new ArrayList<VersionEntry>();
	/** The backups shown: those of the last currentValue days. */
	private final List<VersionEntry> entries = new ArrayList<VersionEntry>();
	/**
	 * The number of days shown, 7 by default; the spinner starts at this value.
	 */
	private int currentValue = 7;
	/**
	 * false until toggleSortDirection flips it.
	 */
	private boolean ascending;
	/**
	 * 0 sorts by date and any other value by prototype; the column listener sets it before the
	 * sort runs.
	 */
	private int sortColumn;
	private TableViewer viewer;

	/**
	 * @param backupsResult result of ModifyBackupsOperation: a parameter holding the backup paths
	 *        ("./backups/<id>_<name>/<name>_<date>_<time>.vp"), then one holding their size
	 */
	public BackupsDialog(IWorkbenchWindow window, List backupsResult) {
		super(window.getShell());
		this.window = window;
		setShellStyle(getShellStyle() | SWT.RESIZE);
		// Only the first result parameter, the paths, is read here.
		for (Object path : (List) ((OperationParameter) backupsResult.get(0)).getValue()) {
			// The prototype name is the parent folder name after its first '_': folder 12_Demo
			// gives Demo. With no '_' the whole name is kept, because indexOf returns -1 and -1 +
			// 1 is 0.
			String folder = new File((String) path).getParentFile().getName();
			backups.add(new VersionEntry(folder.substring(folder.indexOf('_') + 1), (String) path));
		}
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);
		composite.setBackground(ColorPalette.BACKGROUND_COLOR);
		Composite days = new Composite(composite, SWT.NONE);
		days.setLayout(new GridLayout(2, false));
		days.setBackground(ColorPalette.BACKGROUND_COLOR);
		Label label = new Label(days, SWT.NONE);
		label.setText(Messages.getString("BackupsDialog.2"));
		label.setBackground(ColorPalette.BACKGROUND_COLOR);
		Spinner spinner = new Spinner(days, SWT.BORDER);
		// The arguments are selection, minimum, maximum, digits, increment and page increment: 1
		// to 3650 days, a step of 1 and a page of 7.
		spinner.setValues(currentValue, 1, 3650, 0, 1, 7);
		spinner.addModifyListener(new SpinnerValueListener(this, spinner));
		viewer = new TableViewer(composite, SWT.BORDER | SWT.SINGLE | SWT.FULL_SELECTION);
		Table table = viewer.getTable();
		table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		String[] titles = { Messages.getString("BackupsDialog.0"), Messages.getString("BackupsDialog.1") };
		for (int i = 0; i < titles.length; i++) {
			final int index = i;
			TableColumn column = new TableColumn(table, SWT.NONE);
			column.setText(titles[i]);
			// The widths add up to 440, which fits inside the 500-pixel initial width.
			column.setWidth(i == 0 ? 260 : 180);
			// records the clicked column before TableSortListener sorts by it
			column.addListener(SWT.Selection, e -> sortColumn = index);
			column.addListener(SWT.Selection, new TableSortListener(this));
		}
		viewer.setContentProvider(new ArrayContentProvider());
		viewer.setLabelProvider(new TableRowLabelProvider(this));
		// Double-click goes through okPressed, so it also does nothing when no row is selected.
		viewer.addDoubleClickListener(e -> okPressed());
		// Fills entries and sets the viewer input before the dialog is shown.
		applyRetention(backups, currentValue);
		return composite;
	}

	/** Shows the given backups made in the last 'days' days, in the current order. */
	void applyRetention(List<VersionEntry> all, int days) {
		// entries is cleared and refilled in place, so callers of getEntries keep the same list
		// object.
		entries.clear();
		for (VersionEntry entry : all) {
			if (entry.isWithinDays(days)) {
				entries.add(entry);
			}
		}
		// sort also calls setInput, so the table shows the new contents.
		sort(this, entries, getSortKey(this));
	}

	@Override
	protected void okPressed() {
		IStructuredSelection selection = (IStructuredSelection) viewer.getSelection();
		// With nothing selected the dialog stays open.
		if (selection.isEmpty()) {
			return;
		}
		// The path is read before super.okPressed() closes the dialog and disposes the table.
		String path = ((VersionEntry) selection.getFirstElement()).fileName;
		super.okPressed();
		new OpenBackupAction(window, true, path).run();
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// Cancel's label comes from the Operations bundle and OK's from Messages.
		ResourceBundle operations = ResourceBundle.getBundle("locale.Operations", SXDLocale.getCurrent());
		createButton(parent, IDialogConstants.OK_ID, Messages.getString("BackupsDialog.3"), true);
		createButton(parent, IDialogConstants.CANCEL_ID, operations.getString("dialogCancel"), false);
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(ResourceBundle.getBundle("locale.MainWindow", SXDLocale.getCurrent()).getString("recoverProject"));
	}

	@Override
	protected Point getInitialSize() {
		// This sets only the starting size; the RESIZE style added in the constructor lets the
		// user change it.
		return new Point(500, 400);
	}

	int getCurrentValue() {
		return currentValue;
	}

	void setCurrentValue(int value) {
		currentValue = value;
	}

	List<VersionEntry> getBackups() {
		return backups;
	}

	boolean isAscending() {
		return ascending;
	}

	/**
	 * These static accessors let helper classes in this package read and change the private sort
	 * state.
	 */
	static boolean isAscending(BackupsDialog dialog) {
		return dialog.ascending;
	}

	static void toggleSortDirection(BackupsDialog dialog) {
		dialog.ascending = !dialog.ascending;
	}

	static List<VersionEntry> getEntries(BackupsDialog dialog) {
		return dialog.entries;
	}

	/** The comparator of the column last clicked: the date, or the prototype name. */
	static Comparator getSortKey(BackupsDialog dialog) {
		// A new comparator is built on each call, from the column that was clicked last.
		return dialog.sortColumn == 0 ? new DateOrderComparator(dialog) : new LocaleSortComparator(dialog);
	}

	static void sort(BackupsDialog dialog, List<VersionEntry> entries, Comparator comparator) {
		// Sorts the list in place, then hands that same list to the viewer.
		Collections.sort(entries, comparator);
		// viewer is null before createDialogArea runs, so sorting must not happen earlier.
		dialog.viewer.setInput(entries);
	}

	static Table getTable(BackupsDialog dialog) {
		return dialog.viewer.getTable();
	}
}
