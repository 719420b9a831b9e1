// Stand-in for org.eclipse.gmf.runtime.diagram.ui.internal.properties.Properties (not served by any
// reachable registry); only the members this program calls: ids of the style properties.
package org.eclipse.gmf.runtime.diagram.ui.internal.properties;

public class Properties {

	public static final String ID_FONTNAME = "fontName";
	public static final String ID_FONTCOLOR = "fontColor";
	public static final String ID_LINECOLOR = "lineColor";
	public static final String ID_FILLCOLOR = "fillColor";
}
