package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.model.legend.LegendItem;
import com.swtdesigner.ResourceManager;

import java.beans.PropertyChangeEvent;
import java.util.List;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.DragTracker;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.palette.PaletteEntry;
import org.eclipse.swt.graphics.Color;

/**
 * Single element of the palette
 * 
 */
public abstract class LegendPaletteEntryPart extends
		AbstractPaletteGroupPart implements ScreenEditPart {

	/**
	 * Legend item
	 */
	private LegendItem legendItem = null;

	/**
	 * Constructor
	 * 
	 * @param entry PaletteEntry
	 */
	public LegendPaletteEntryPart(PaletteEntry entry) {
		super(entry);
	}

	/**
	 * Constructor
	 * 
	 * @param parent EditPart
	 * @param entry PaletteEntry
	 */
	public LegendPaletteEntryPart(EditPart parent, PaletteEntry entry) {
		super(parent, entry);
	}

	/**
	 * @see AbstractPaletteGroupPart#getChildModels()
	 */
	@SuppressWarnings("rawtypes")
	@Override
	protected abstract List getChildModels();

	/**
	 * Return the Legend Item
	 * 
	 * @return LegendItem
	 */
	public LegendItem getLegendItem() {
		return legendItem;
	}

	/**
	 * Modify the Legend
	 * @param legendItem 
	 */
	public void setLegendItem(LegendItem legendItem) {
		// Setting the item does not repaint. The new colour appears on the next refreshVisuals.
		this.legendItem = legendItem;
	}

	/**
	 * @see org.eclipse.gef.editparts.AbstractEditPart#refreshVisuals()
	 */
	@Override
	protected void refreshVisuals() {
		super.refreshVisuals();
		IFigure figure = getFigure();
		// The colour comes from the legend item or, when there is none, the palette background. It
		// is fetched from ResourceManager rather than created, so this part does not dispose it.
		int[] rgb = getColorComponents();
		Color colorWidget = ResourceManager.getColor(rgb[0], rgb[1], rgb[2]);
		figure.setBackgroundColor(colorWidget);
		// The name text stays dark gray whatever the legend colour is.
		label.setForegroundColor(ColorConstants.darkGray);
			// children share the background color
		for (IFigure subFigure : (List<IFigure>)figure.getChildren()) {
			subFigure.setBackgroundColor(colorWidget);
		}
	}

	/**
	 * Returns the RGB components of the element associated to the legend
	 * 
	 * @return array RGB or default background ({@link ColorPalette#BACKGROUND_COLOR})
	 * if no color is associated to the widget.
	 */
	public int[] getColorComponents() {
		// Always returns a new three-element array: index 0 red, 1 green, 2 blue. A null legend
		// item gives the BACKGROUND_COLOR components.
		int[] rgb = new int[3];
		if (legendItem == null) {
			rgb[0] = ColorPalette.BACKGROUND_COLOR.getRed();
			rgb[1] = ColorPalette.BACKGROUND_COLOR.getGreen();
			rgb[2] = ColorPalette.BACKGROUND_COLOR.getBlue();
		} else {
			rgb[0] = legendItem.getRed();
			rgb[1] = legendItem.getGreen();
			rgb[2] = legendItem.getBlue();
		}
		return rgb;
	}

	/**
	 * @see java.beans.PropertyChangeListener#propertyChange(PropertyChangeEvent)
	 */
	@Override
	public void propertyChange(final PropertyChangeEvent evt) {
		super.propertyChange(evt);			
		// Only a category change repaints the colours here; every other event is left to super.
		if (evt.getPropertyName().equals("_categoryChanged")) {
			refreshVisuals();
		}	
	}
	
	/**
	 * @see org.eclipse.gef.EditPart#getDragTracker(org.eclipse.gef.Request)
	 */
	@Override
	public DragTracker getDragTracker(Request request) {
		// Dragging an entry is handled by ScreenNavigationTool, with this part passed as both
		// arguments.
		return new ScreenNavigationTool(this, this);
	}
}
