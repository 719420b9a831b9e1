/*
 * Abstract base whose subclasses supply a content figure and an indicator. getBackgroundFigure and
 * getExtraFigure return them, so look styles land on the content figure. The
 * applyTransparencyStyle override forwards to applyTransparency, which calls the superclass
 * version, so a subclass can override applyTransparency without recursing. A _children change
 * rebuilds the child parts; any other change goes to the base handler.
 */
package com.synezo.evc.igu.gef.form;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.gef.generalUtilities.abstractModel.AbstractLookEditPart;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.evc.model.lookAndFeel.BackgroundStyle;
import com.synezo.evc.model.lookAndFeel.TransparencyStyle;

import java.beans.PropertyChangeEvent;

/**
 * Part whose figure holds the figures of its children. The look's background, border, padding and
 * transparency go to the content figure, the overlay marks to the indicator.
 */
public abstract class ContainerEditPart2 extends AbstractLookEditPart {

	public abstract FormFigure getContentFigure();

	public abstract IndicatorFigure getIndicator();

	/** True when the part is shown by a simulation. */
	public boolean isSimulationViewer() {
		return isSimulating();
	}

	@Override
	public FormFigure getBackgroundFigure() {
		return getContentFigure();
	}

	@Override
	public IndicatorFigure getExtraFigure() {
		return getIndicator();
	}

	public void applyBackground(FormFigure figure, BackgroundStyle style) {
		applyBackgroundStyle(figure, style);
	}

	public void applyTransparency(FormFigure figure, TransparencyStyle style) {
		// super is required here: calling applyTransparencyStyle would come back to the override
		// and loop forever.
		super.applyTransparencyStyle(figure, style);
	}

	@Override
	public void applyTransparencyStyle(FormFigure figure, TransparencyStyle style) {
		applyTransparency(figure, style);
	}

	/** Hidden items are shown in the editor only when the palette says so. */
	protected boolean isVisibleForModel() {
		// Example: a hidden IItem is invisible while showHiddenItems is false; a model that is not
		// an IItem is always visible.
		return !(getModel() instanceof IItem && ((IItem) getModel()).isHidden() && !ColorPalette.showHiddenItems);
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// For this property only the child list is rebuilt, and the base handler is not called.
		if ("_children".equals(evt.getPropertyName())) {
			refreshChildren();
		} else {
			super.propertyChange(evt);
		}
	}
}
