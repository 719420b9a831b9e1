package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette;

import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.BasePalette;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.PaletteKind;
import com.synezo.evc.model.projects.EVCProjectModel;

import java.util.ResourceBundle;

import locale.SXDLocale;

/**
 * Abstract class that includes the properties for the palette view classes.
 * 
 */
public abstract class PaletteView extends AbstractPaletteViewer {

	/**
	 * Number of columns of the grid palette
	 */
	public static final int COLUMN_COUNT = 4;

	/**
	 * This constant is typed Object but holds a label string, so compare it with equals.
	 */
	public static final Object AUTO_DRAWER_LABEL = "Palette Auto Drawer";

	/** Type of the palette containers shown as folders */
	public static final Object FOLDER_TYPE = "Palette_Folder";

	/** Type of the screens group, shown as a folder */
	public static final Object SCREENS = FOLDER_TYPE;
	
	/**
	 * Parameters bundle with the I18N properties
	 */
	protected ResourceBundle parametersBundle;
	
	/**
	 * Main window bundle with the I18N properties
	 */
	protected ResourceBundle mainWindowBundle;
	/**
	 * Kind of the drawer in the palette 
	 */
	private PaletteKind paletteKind = PaletteKind.TREE;

	/**
	 * Constructor
	 * 
	 * @param model Model of the palette.
	 * @param paletteFactory Palette factory
	 */
	public PaletteView(EVCProjectModel model, BasePalette paletteFactory) {
		super(model, paletteFactory);
		
		// Both bundles are loaded once per viewer, for the locale current at construction.
		parametersBundle = ResourceBundle.getBundle("locale.Parameters", SXDLocale.getCurrent());
		mainWindowBundle = ResourceBundle.getBundle("locale.MainWindow", SXDLocale.getCurrent());
	}

	/**
	 * Gets the kind of the drawer in the palette
	 * 
	 * @return PaletteKind
	 */
	public PaletteKind getPaletteKind() {
		return paletteKind;
	}

	/**
	 * Sets the paletteKind
	 * 
	 * @param paletteKind Palette type
	 */
	public void setPaletteKind(PaletteKind paletteKind) {
		// Setting the kind does not relayout anything. Entry parts compare it with their cached
		// kind on their next refreshVisuals and switch layout then.
		this.paletteKind = paletteKind;
	}
}
