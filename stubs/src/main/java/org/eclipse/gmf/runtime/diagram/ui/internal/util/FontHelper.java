// Stand-in for org.eclipse.gmf.runtime.diagram.ui.internal.util.FontHelper (not served by any
// reachable registry); only the members this program calls.
package org.eclipse.gmf.runtime.diagram.ui.internal.util;

import java.util.Set;
import java.util.TreeSet;

import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.Display;

public class FontHelper {

	/** Sorted family names of the fonts installed on this display (scalable and bitmap). */
	public static String[] getFontNames() {
		Set<String> names = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
		Display display = Display.getCurrent();
		for (FontData fd : display.getFontList(null, true))
			names.add(fd.getName());
		for (FontData fd : display.getFontList(null, false))
			names.add(fd.getName());
		return names.toArray(new String[names.size()]);
	}
}
