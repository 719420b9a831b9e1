package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette;

import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.BasePalette;
import com.synezo.evc.model.projects.EVCProjectModel;

/**
 *	Palette of the sitemap.
 *
 */
public class ScreensViewer extends PaletteView{

	/**
	 * Constructor
	 * 
	 * @param factory Factory of the Sitemap Palette 
	 * @param screenManager Screen Model
	 */
	public ScreensViewer(EVCProjectModel screenManager, BasePalette factory) {
		super(screenManager, factory);
		// Groups are built after super, so both bundles set by PaletteView's constructor exist
		// when createMainGroup reads them.
		initializeGroups();
	}

	/**
	 * @see com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.AbstractPaletteViewer#createMainGroup()
	 */
	@Override
	protected BasePaletteDrawer createMainGroup() {
		BasePaletteDrawer screenGroup = new ScreensPaletteGroup(getProjectModel(), parametersBundle.getString("groupAll"), 
				mainWindowBundle.getString("screensTabDescription"));
		return screenGroup;
	}

}
