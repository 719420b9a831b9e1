// Stand-in for org.eclipse.draw2d.TextUtilities of draw2d 3.4+ (not served by any reachable
// registry); only the members this program calls. Measures through FigureUtilities of draw2d 3.2.
package org.eclipse.draw2d;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.swt.graphics.Font;

public class TextUtilities {

	public static final TextUtilities INSTANCE = new TextUtilities();

	/** Size of the string drawn in one line (tabs and line breaks not expanded). */
	public Dimension getStringExtents(String s, Font f) {
		return FigureUtilities.getStringExtents(s, f);
	}

	/** Size of the text with tabs and line breaks expanded. */
	public Dimension getTextExtents(String s, Font f) {
		return FigureUtilities.getTextExtents(s, f);
	}
}
