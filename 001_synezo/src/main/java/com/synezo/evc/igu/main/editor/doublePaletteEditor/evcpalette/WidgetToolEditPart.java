/*
 * Makes the tool's figure with its name, icon and tool tip and a click listener bound to the
 * tool's creation operation; refreshVisuals then sizes it by the palette layout. Selection
 * feedback, a navigation policy and a state-checking drag tracker handle selecting and dragging.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.gef.generalUtilities.abstractModel.AbstractModelPart;
import com.synezo.evc.igu.gef.generalUtilities.navigationTool.AbstractNavigationTool;
import com.synezo.evc.igu.gef.generalUtilities.navigationTool.StateCheckingTracker;
import com.synezo.evc.igu.main.editor.widgets.figures.ItemFigure;
import com.synezo.evc.igu.main.editor.widgets.listeners.OperationClickListener;
import com.synezo.evc.model.widgets.WidgetTool;
import com.synezo.senderror.client.ErrorReporter;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.gef.DragTracker;
import org.eclipse.gef.Request;
import org.eclipse.gef.ui.palette.PaletteViewer;
import org.eclipse.gef.ui.palette.PaletteViewerPreferences;
import org.eclipse.swt.graphics.Image;

/**
 * Palette item of a widget tool: an icon with the widget name. A click creates the widget in the
 * current screen; it can also be dragged onto the canvas.
 */
public class WidgetToolEditPart extends AbstractModelPart {

	/** Figure of the item */
	protected ItemFigure widgetFigure;

	public WidgetToolEditPart(Object model) {
		setModel(model);
	}

	@Override
	public IFigure createFigure() {
		WidgetTool tool = (WidgetTool) getModel();
		Image icon;
		try {
			// An icon failure here is rethrown unchecked, so the part gets no figure; the same
			// failure in refreshVisuals is only reported.
			icon = tool.getIcon();
		} catch (Exception exception) {
			throw new RuntimeException(exception);
		}
		// Height is 61 with tall palette items, 51 otherwise.
		int height = ColorPalette.TALL_PALETTE_ITEMS ? 61 : 51;
		widgetFigure = new ItemFigure(tool.getName(), icon, tool.getTooltip(), false, 35, height);
		widgetFigure.addMouseListener(new OperationClickListener(tool.getOperation(), null, this));
		return widgetFigure;
	}

	@Override
	protected void createEditPolicies() {
		installEditPolicy("Selection Feedback", new WidgetSelectionPolicy(this)); //$NON-NLS-1$
		installEditPolicy("ComponentEditPolicy", new AbstractNavigationTool()); //$NON-NLS-1$
	}

	@Override
	public void refreshVisuals() {
		WidgetTool tool = (WidgetTool) getModel();
		// Needs the figure from createFigure. In list layout width and height are fixed at 125 and
		// 14; otherwise the figure keeps its width and takes its preferred height.
		int width = isCompact() ? 125 : widgetFigure.getWidth();
		int height = isCompact() ? 14 : widgetFigure.getPreferredHeight();
		widgetFigure.setSize(width, height);
		widgetFigure.setPreferredSize(new Dimension(width, height));
		widgetFigure.setText(tool.getName());
		try {
			widgetFigure.setImage(tool.getIcon());
		} catch (Exception exception) {
			ErrorReporter.sendFatalError(exception);
		}
		// The figure is in editing mode exactly when the palette is in list layout.
		widgetFigure.setEditing(isCompact());
	}

	/** True when the palette shows its items as a list (one row per item). */
	protected boolean isCompact() {
		// Any viewer that is not a PaletteViewer counts as not compact.
		return getViewer() instanceof PaletteViewer
				&& ((PaletteViewer) getViewer()).getPaletteViewerPreferences().getLayoutSetting()
						== PaletteViewerPreferences.LAYOUT_LIST;
	}

	@Override
	public DragTracker getDragTracker(Request request) {
		return new StateCheckingTracker(this);
	}
}
