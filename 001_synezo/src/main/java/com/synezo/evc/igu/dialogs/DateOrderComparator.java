package com.synezo.evc.igu.dialogs;

import java.util.Comparator;

/**
 * Orders VersionEntry objects by date, the oldest first while BackupsDialog.isAscending. Both
 * arguments must be VersionEntry with a non-null date, or the cast or the call throws.
 */
class DateOrderComparator implements Comparator {
	final BackupsDialog owner;

	DateOrderComparator(	final BackupsDialog owner) {
		this.owner = owner;
	}

	public int compare(	final Object arg0,
						final Object arg1) {
		if ( BackupsDialog.isAscending(owner) ) {
			if ( ((VersionEntry) arg0).date.before(((VersionEntry) arg1).date) ) {
				return -1;
			} else if ( ((VersionEntry) arg0).date.after(((VersionEntry) arg1).date) ) {
				return 1;
			} else {
				// Equal dates give 0, so a stable sort keeps such entries in their input order.
				return 0;
			}
		} else {
			if ( ((VersionEntry) arg0).date.after(((VersionEntry) arg1).date) ) {
				return -1;
			} else if ( ((VersionEntry) arg0).date.before(((VersionEntry) arg1).date) ) {
				return 1;
			} else {
				return 0;
			}
		}
	}
}
