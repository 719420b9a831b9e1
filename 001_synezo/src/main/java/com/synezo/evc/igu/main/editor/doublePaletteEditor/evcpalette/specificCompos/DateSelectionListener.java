package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos;

import java.util.Calendar;
import java.util.Date;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Opens a calendar under the pointer; the date chosen (Enter or double click) becomes the value
 * of the date field.
 */
class DateSelectionListener extends SelectionAdapter {
	final ValueCompo owner;

	DateSelectionListener(ValueCompo owner) {
		this.owner = owner;
	}

	public void widgetSelected(SelectionEvent e) {
		pick(owner, SWT.CALENDAR);
	}

	/** Opens a date (SWT.CALENDAR) or time (SWT.TIME) chooser for the value of the field. */
	static void pick(final ValueCompo owner, final int style) {
		final Shell shell = new Shell(owner.getShell(), SWT.ON_TOP | SWT.TOOL | SWT.CLOSE);
		shell.setLayout(new FillLayout());
		final DateTime chooser = new DateTime(shell, style | SWT.BORDER);
		final Calendar calendar = Calendar.getInstance();
		if (ValueCompo.getDefaultValue(owner) instanceof Date) {
			calendar.setTime((Date) ValueCompo.getDefaultValue(owner));
		}
		chooser.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		chooser.setTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
		chooser.addListener(SWT.DefaultSelection, new Listener() {
			public void handleEvent(Event event) {
				if (style == SWT.TIME) {
					calendar.set(Calendar.HOUR_OF_DAY, chooser.getHours());
					calendar.set(Calendar.MINUTE, chooser.getMinutes());
					calendar.set(Calendar.SECOND, chooser.getSeconds());
				} else {
					calendar.set(chooser.getYear(), chooser.getMonth(), chooser.getDay());
				}
				Date date = calendar.getTime();
				ValueCompo.setDefaultValue(owner, date);
				((Text) ValueCompo.getValueControl(owner)).setText(ValueCompo.getDateFormat().format(date));
				shell.close();
				owner.firePropertyChange("Operation", null, null);
			}
		});
		shell.pack();
		shell.setLocation(owner.getDisplay().getCursorLocation());
		shell.open();
	}
}
