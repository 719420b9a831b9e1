package com.synezo.evc.igu.dialogs;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * Comparator to sort the versions by their respective tags
 */
class LocaleSortComparator implements Comparator {
	
	/**
	 * The BackupsDialog which holds this comparator
	 */
	final BackupsDialog owner;
	
	/**
	 * Default constructor for the versions sorter
	 * 
	 * @param owner The BackupsDialog object which will be used
	 */
	LocaleSortComparator(BackupsDialog owner) {
		this.owner = owner;
	}

	/**
	 * @return -1, 0 or 1 from comparing the tags of the VersionEntries, reversed when the order is descending
	 */
	@Override
	public int compare(Object arg0, Object arg1) {
		// Tags are ordered by the default locale's collation rules, not by raw character codes.
		// Both arguments must be VersionEntry objects.
		Collator collator = Collator.getInstance(Locale.getDefault());
		int returnval;
		// Descending order inverts the collator result. Both branches reduce it to -1, 0 or 1.
		if (!owner.isAscending()) {
			if(collator.compare(((VersionEntry)arg0).tag   , ((VersionEntry)arg1).tag)>0) {
				returnval = -1;
			} else if(collator.compare(((VersionEntry)arg0).tag   , ((VersionEntry)arg1).tag)<0) {
				returnval = 1;
			} else {
				returnval = 0;
			}
		} else {
			if (collator.compare(((VersionEntry) arg0).tag, ((VersionEntry) arg1).tag) < 0) {
				returnval = -1;
			} else if (collator.compare(((VersionEntry) arg0).tag, ((VersionEntry) arg1).tag) > 0) {
				returnval = 1;
			} else {
				returnval = 0;
			}
		}
		return returnval;
}
}
