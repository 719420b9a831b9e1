// Stand-in for org.eclipse.gef.ui.palette.editparts.PaletteEditPart of GEF 3.4+ (not served by any
// reachable registry); only the members this program calls. GEF 3.2 has the same class as
// org.eclipse.gef.internal.ui.palette.editparts.PaletteEditPart, which does the work.
package org.eclipse.gef.ui.palette.editparts;

import org.eclipse.gef.palette.PaletteEntry;

public abstract class PaletteEditPart extends org.eclipse.gef.internal.ui.palette.editparts.PaletteEditPart {

	public PaletteEditPart(PaletteEntry paletteEntry) {
		super(paletteEntry);
	}
}
