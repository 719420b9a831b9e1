/*
 * Describes one saved version of a file. It parses the timestamp from the file name and keeps a
 * formatted copy for display, and isWithinDays tests age against a cutoff at the start of a day.
 * The copy constructor assigns the same Calendar object instead of a clone.
 */
package com.synezo.evc.igu.dialogs;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class VersionEntry {
	public String fileName;
	public String displayDate;
	public String tag;
	public Calendar date;

	// **************************************************************************
	// * Constructors
	// **************************************************************************
	public VersionEntry(final String tag,
						final String path) {
		super();
		this.fileName = path;
		this.tag = tag;
		date = parseDate();
		displayDate = formatDate(date);
	}

	public VersionEntry(final VersionEntry other) {
		super();
		fileName = other.fileName;
		tag = other.tag;
		date = other.date;
		displayDate = other.displayDate;
	}

	/**
	 * The cutoff is midnight days-1 days before today. With days=1 the date must be after today's
	 * 00:00:00, and with days=7 after midnight six days ago. Calendar.set rolls a day-of-month
	 * below 1 back into earlier months. A null date gives false.
	 */
	public boolean isWithinDays(final int days) {
		if ( date != null ) {
			Calendar today = Calendar.getInstance();
			Calendar controlDate = Calendar.getInstance();
			controlDate.set(Calendar.DAY_OF_MONTH, today.get(Calendar.DAY_OF_MONTH) - days + 1);
			controlDate.set(Calendar.HOUR_OF_DAY, 0);
			controlDate.set(Calendar.MINUTE, 0);
			controlDate.set(Calendar.SECOND, 0);
			return date.after(controlDate);
		}
		return false;
	}

	/**
	 * Full weekday and month names in the default locale, with 24-hour time.
	 */
	private String formatDate(final Calendar date) {
		return new SimpleDateFormat("EEEEE, d MMMMM yyyy, HH:mm:ss").format(date.getTime()); //$NON-NLS-1$
	}

	/**
	 * Expects the name to end in _yyyy-MM-dd_HHhMMmSSs, optionally followed by .vp. The text
	 * before the last ".vp" is split on '_', the last two parts give the date and time, and the
	 * time is split on h, m or s. Any other shape throws ArrayIndexOutOfBoundsException or
	 * NumberFormatException.
	 */
	private Calendar parseDate() {
		String whatToSplit = ""; //$NON-NLS-1$
		// Using > 0 rather than >= 0 means a name that starts with ".vp" is not trimmed.
		if ( fileName.lastIndexOf(".vp") > 0 ) { //$NON-NLS-1$
			whatToSplit = fileName.substring(
					0,
					fileName.lastIndexOf(".vp")); //$NON-NLS-1$
		} else {
			whatToSplit = fileName;
		}
		String result = null;
		String[] mainSplit = whatToSplit.split("_"); //$NON-NLS-1$
		String dateTime = mainSplit[mainSplit.length - 2] + "_" + mainSplit[mainSplit.length - 1]; //$NON-NLS-1$
		String[] dateTimeSplit = dateTime.split("_"); //$NON-NLS-1$
		String[] dateSplit = dateTimeSplit[0].split("-"); //$NON-NLS-1$
		int year = Integer.parseInt(dateSplit[0]);
		// Calendar months are zero-based, so month - 1 is passed below.
		int month = Integer.parseInt(dateSplit[1]);
		int day = Integer.parseInt(dateSplit[2]);
		String[] timeSplit = dateTimeSplit[1].split("h|m|s"); //$NON-NLS-1$
		int hours = Integer.parseInt(timeSplit[0]);
		int minutes = Integer.parseInt(timeSplit[1]);
		int seconds = Integer.parseInt(timeSplit[2]);
		// This set call leaves MILLISECOND at the value from getInstance.
		Calendar fileDate = Calendar.getInstance();
		fileDate.set(
				year,
				month - 1,
				day,
				hours,
				minutes,
				seconds);
		return fileDate;
	}
}
