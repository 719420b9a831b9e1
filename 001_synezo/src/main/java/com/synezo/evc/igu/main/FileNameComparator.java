/*
 * Orders File objects by name, descending, because compare reads the second argument's name first.
 */
package com.synezo.evc.igu.main;

import java.io.File;
import java.util.Comparator;

class FileNameComparator implements Comparator
{
	@Override
	public int compare(Object o1, Object o2) {
		String s1 = new String(((File)o2).getName());
		String s2 = new String(((File)o1).getName());
		return s1.compareTo(s2);
	}
}
