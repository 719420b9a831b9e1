/*
 * Builds the contents part of a canvas viewer. createFigure makes a layered root: its bottom layer
 * holds a canvas figure laid out as a grid, which is the content pane for the main group, and the
 * next layer holds the guides rectangle. refreshVisuals sizes both from the project's canvas size,
 * or 1024 by 768 when there is none. Between activate and deactivate the part listens to the
 * viewer, the canvas and the canvas's project. A size or guide change refreshes the visuals,
 * "_children" refreshes the children, and "_layout" rebuilds the viewer's whole contents.
 */
package com.synezo.evc.igu.gef.site.editParts;

import com.synezo.evc.igu.gef.editPartFactories.CanvasEditPartFactory;
import com.synezo.evc.igu.gef.form.IndicatorFigure;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.gef.generalUtilities.LayeredRootFigure;
import com.synezo.evc.igu.main.editor.LayoutEditor;
import com.synezo.evc.model.EVCDimension;
import com.synezo.evc.model.actions.AbstractCanvas;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.GridLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.XYLayout;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;

/**
 * Contents part of a canvas viewer. Its figure is the layered root of the canvas: layer 0 holds
 * the screen, template or component, at least as large as the project's canvas, and the upper
 * layers take overlays (the canvas-size guides) and open menus. Its only child is the canvas's
 * main group.
 */
public class SiteCanvasEditPart extends AbstractGraphicalEditPart implements PropertyChangeListener {

	/**
	 * The content pane, made in createFigure; refreshVisuals sets its minimum size to the canvas
	 * size.
	 */
	private Figure canvasFigure;
	/** Marks the canvas size while the viewer's guides are on; clicks go through it to the items. */
	private final Figure guides = new Figure() {
		@Override
		public boolean containsPoint(int x, int y) {
			// Never hit, so mouse targeting passes over the guides and reaches whatever lies below
			// them.
			return false;
		}
	};

	/** The model is a {@link CanvasEditPartFactory} holding the canvas, or the canvas itself. */
	public AbstractCanvas getCanvas() {
		return getModel() instanceof CanvasEditPartFactory ? ((CanvasEditPartFactory) getModel()).getCanvas()
				: (AbstractCanvas) getModel();
	}

	@Override
	protected IFigure createFigure() {
		LayeredRootFigure root = new LayeredRootFigure();
		canvasFigure = new Figure() {
			// the canvas size, or more where items lie beyond it, so they stay shown; the page's
			// indicator, as large as the page was laid out last, would keep the page from shrinking
			@Override
			public Dimension getPreferredSize(int wHint, int hHint) {
				// Starts from the canvas size and grows to cover the preferred size of each page's
				// children plus that page's insets. For example, a 1024x768 minimum and a 1200x500
				// child in a page with 10-pixel insets on each side give 1220x768.
				Dimension size = getMinimumSize().getCopy();
				for (Object page : getChildren()) {
					Insets insets = ((IFigure) page).getInsets();
					for (Object figure : ((IFigure) page).getChildren()) {
						if (!(figure instanceof IndicatorFigure)) {
							size.union(((IFigure) figure).getPreferredSize().getExpanded(insets.getWidth(), insets.getHeight()));
						}
					}
				}
				return size;
			}
		};
		GridLayout layout = new GridLayout(1, false);
		// No margins, so the page starts at the canvas figure's origin and lines up with the
		// guides, which also start at (0,0).
		layout.marginHeight = layout.marginWidth = 0;
		canvasFigure.setLayoutManager(layout);
		root.getLayer(Integer.valueOf(0)).add(canvasFigure);
		guides.setBorder(new LineBorder(ColorPalette.MARKER_COLOR));
		root.getLayer(Integer.valueOf(1)).add(guides);
		return root;
	}

	@Override
	public IFigure getContentPane() {
		return canvasFigure;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	protected List getModelChildren() {
		List children = new ArrayList();
		if (getCanvas() != null) {
			children.add(getCanvas().getItemGroup());
		}
		return children;
	}

	@Override
	protected void createEditPolicies() {
	}

	@Override
	protected void refreshVisuals() {
		AbstractCanvas canvas = getCanvas();
		// With no canvas or no project the size falls back to 1024 by 768.
		EVCDimension size = canvas == null || canvas.getProject() == null ? new EVCDimension(1024, 768)
				: canvas.getProject().getCanvasSize();
		Rectangle bounds = new Rectangle(0, 0, size.width, size.height);
		canvasFigure.setMinimumSize(bounds.getSize());
		// Placed at the origin with -1 width and height, so its size comes from getPreferredSize
		// above and is not fixed to the canvas size.
		canvasFigure.getParent().setConstraint(canvasFigure, new Rectangle(0, 0, -1, -1));
		guides.getParent().setConstraint(guides, bounds);
		// The guides show only when the viewer property is exactly Boolean.TRUE; null or any other
		// value hides them.
		guides.setVisible(Boolean.TRUE.equals(getViewer().getProperty(LayoutEditor.CANVAS_SIZE_VISIBILITY)));
		IFigure parent = getFigure().getParent();
		// The root gets the canvas bounds only when its parent uses an XYLayout; other parents
		// size it through their own layout.
		if (parent != null && parent.getLayoutManager() instanceof XYLayout) {
			parent.setConstraint(getFigure(), bounds);
		}
	}

	/** The canvas listened to: the factory may hold another one by the time this part is removed. */
	private AbstractCanvas listened;

	@Override
	public void activate() {
		super.activate();
		// The viewer is listened to so a change of the guides' visibility property reaches
		// propertyChange.
		getViewer().addPropertyChangeListener(this);
		listened = getCanvas();
		if (listened != null) {
			listened.addPropertyChangeListener(this);
			if (listened.getProject() != null) {
				listened.getProject().addPropertyChangeListener(this);
			}
		}
	}

	@Override
	public void deactivate() {
		// Removal mirrors activate, but the project is read again from the remembered canvas at
		// this point.
		getViewer().removePropertyChangeListener(this);
		if (listened != null) {
			listened.removePropertyChangeListener(this);
			if (listened.getProject() != null) {
				listened.getProject().removePropertyChangeListener(this);
			}
		}
		super.deactivate();
	}

	public void propertyChange(PropertyChangeEvent evt) {
		if ("canvasSize".equals(evt.getPropertyName()) || LayoutEditor.CANVAS_SIZE_VISIBILITY.equals(evt.getPropertyName())) {
			refreshVisuals();
		} else if ("_children".equals(evt.getPropertyName())) {
			// refresh reads getModelChildren again, so a new main group replaces the old child
			// part.
			refresh();
		} else if ("_layout".equals(evt.getPropertyName())) {
			// made again, so the start and the end of Preview give the screen the look of the new mode
			getViewer().setContents(getModel());
		}
	}
}
