/*
 * The listener opens the chooser in calendar style, and the static pick builds it for any DateTime
 * style and manages its whole life. pick parses the ValueCompo's default value as the starting
 * point, writes the choice back to the default value and the value text, and closes on a choice,
 * Esc or deactivation.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Opens a calendar at the pointer, wholly on the screen; the date chosen (Enter or double click)
 * becomes the value of the date field, as MM/dd/yyyy text. Esc or a click elsewhere closes it.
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
		final Shell shell = new Shell(owner.getShell(), SWT.TOOL | SWT.CLOSE);
		shell.setLayout(new FillLayout());
		final DateTime chooser = new DateTime(shell, style | SWT.BORDER);
		final Calendar calendar = Calendar.getInstance();
		// a date and time field keeps the time after the date
		final DateFormat format = style == SWT.TIME
				? new SimpleDateFormat(((SimpleDateFormat) ValueCompo.getDateFormat()).toPattern() + " HH:mm:ss")
				: ValueCompo.getDateFormat();
		try {
			// A default value that does not parse, including null (read as the text "null"),
			// leaves the calendar at the current time.
			calendar.setTime(format.parse(String.valueOf(ValueCompo.getDefaultValue(owner))));
		} catch (ParseException e) {
			// no date yet: the chooser starts now
		}
		// Both date and time are set whatever the style, so the chooser opens on the parsed value.
		chooser.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		chooser.setTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
		final Listener apply = new Listener() {
			public void handleEvent(Event event) {
				if (style == SWT.TIME) {
					// A time choice changes only hours, minutes and seconds and keeps the parsed
					// date; a date choice changes only the day.
					calendar.set(Calendar.HOUR_OF_DAY, chooser.getHours());
					calendar.set(Calendar.MINUTE, chooser.getMinutes());
					calendar.set(Calendar.SECOND, chooser.getSeconds());
				} else {
					calendar.set(chooser.getYear(), chooser.getMonth(), chooser.getDay());
				}
				String date = format.format(calendar.getTime());
				// The text becomes the default value and is written into the value control, which
				// must be a Text; the shell closes before "Operation" fires.
				ValueCompo.setDefaultValue(owner, date);
				((Text) ValueCompo.getValueControl(owner)).setText(date);
				shell.close();
				owner.firePropertyChange("Operation", null, null);
			}
		};
		chooser.addListener(SWT.DefaultSelection, apply);
		// A DateTime keeps the keys pressed in it, so their release is read: the arrows move the
		// day of the calendar, Return or Enter applies the choice and Esc closes the chooser.
		chooser.addListener(SWT.KeyUp, new Listener() {
			public void handleEvent(Event event) {
				// Days to move: left -1, right +1, up -7, down +7, and none for the time chooser
				// or other keys.
				int days = style == SWT.TIME ? 0 : event.keyCode == SWT.ARROW_LEFT ? -1 : event.keyCode == SWT.ARROW_RIGHT ? 1
						: event.keyCode == SWT.ARROW_UP ? -7 : event.keyCode == SWT.ARROW_DOWN ? 7 : 0;
				if (days != 0) {
					Calendar day = Calendar.getInstance();
					// Calendar is lenient here, so moving past a month's end rolls over, e.g.
					// January 31 plus 1 becomes February 1.
					day.set(chooser.getYear(), chooser.getMonth(), chooser.getDay() + days);
					chooser.setDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
				} else if (event.keyCode == SWT.CR || event.keyCode == SWT.KEYPAD_CR) {
					apply.handleEvent(event);
				} else if (event.keyCode == SWT.ESC) {
					shell.close();
				}
			}
		});
		// A click outside the popup deactivates it, which closes it.
		shell.addListener(SWT.Deactivate, new Listener() {
			public void handleEvent(Event event) {
				shell.close();
			}
		});
		owner.addListener(SWT.Dispose, new Listener() {
			public void handleEvent(Event event) {
				shell.dispose();
			}
		});
		shell.pack();
		Rectangle screen = owner.getDisplay().getClientArea();
		Point at = owner.getDisplay().getCursorLocation();
		Point size = shell.getSize();
		// Keeps the popup wholly on screen: with a 1920x1080 area at 0,0, a 200x180 popup and the
		// pointer at 1850,1000, it opens at 1720,900.
		shell.setLocation(Math.max(screen.x, Math.min(at.x, screen.x + screen.width - size.x)),
				Math.max(screen.y, Math.min(at.y, screen.y + screen.height - size.y)));
		shell.open();
	}
}
