package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette;

import com.synezo.evc.igu.gef.generalUtilities.EditParts.OperationAction;
import com.synezo.evc.igu.gef.generalUtilities.abstractModel.AbstractModelProvider;
import com.synezo.evc.igu.gef.generalUtilities.thumbnails.ThumbnailListener;
import com.synezo.evc.igu.gef.generalUtilities.thumbnails.ThumbnailManager;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.PaletteKind;
import com.synezo.evc.model.actions.AbstractCanvas;
import com.synezo.evc.operations.ModifyActionOperation;
import com.synezo.evc.runtimeinfo.RuntimeInfo;

import java.beans.PropertyChangeEvent;
import java.util.Collections;
import java.util.List;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.draw2d.FigureUtilities;
import org.eclipse.draw2d.FlowLayout;
import org.eclipse.draw2d.GridData;
import org.eclipse.draw2d.GridLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.ImageFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.MarginBorder;
import org.eclipse.draw2d.PositionConstants;
import org.eclipse.draw2d.StackLayout;
import org.eclipse.draw2d.Viewport;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.palette.PaletteEntry;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.widgets.Display;

/**
 * Unique element from a palette. Common for captures and tree(site manager)
 * 
 * <p>
 * Listens to the properties "p_view_changed", "selected", "create" and
 * "viewLocation".
 * </p>
 * 
 */
public abstract class AbstractPaletteEntryPart extends LegendPaletteEntryPart
		implements AbstractModelProvider, ThumbnailListener {

	/**
	 * Width of the thumbnail image
	 */
	public static int THUMBNAIL_WIDTH = 100;

	/**
	 * Height of the thumbnail image
	 */
	public static int THUMBNAIL_HEIGHT = 100;

	/**
	 * Container of the preview image
	 */
	protected Figure thumbnailPanel;

	/**
	 * Preview image
	 */
	protected ImageFigure thumbnailImage;

	/**
	 * Loader that shows while the preview image is loading
	 */
	protected LoadingIndicatorFigure loadingIndicator;

	/**
	 * Current palette type
	 */
	private PaletteKind paletteKind;

	/**
	 * Paint listener for this current edit part/figure
	 */
	private PaintListener paintListener;

	/**
	 * Constructor
	 * 
	 * @param entry
	 *            Model of the palette entry
	 */
	public AbstractPaletteEntryPart(PaletteEntry entry) {
		super(entry);
	}

	/**
	 * Constructor
	 * 
	 * @param parent
	 *            Parent widget
	 * @param entry
	 *            Model
	 */
	public AbstractPaletteEntryPart(EditPart parent, PaletteEntry entry) {
		super(parent, entry);
	}

	/**
	 * @see AbstractPaletteGroupPart#getChildModels()
	 */
	@SuppressWarnings("rawtypes")
	@Override
	protected List getChildModels() {
		// Entries are leaves and never have child models.
		return Collections.EMPTY_LIST;
	}

	/**
	 * Retrieve canvas related to the palette entry
	 * 
	 * @return Canvas
	 */
	public abstract AbstractCanvas getCanvas();

	/**
	 * @see com.synezo.evc.igu.gef.generalUtilities.abstractModel.AbstractModelProvider#getModelId()
	 */
	public String getModelId() {
		// The model id is the palette entry's id, so parts over the same entry share it.
		return getEntry().getId();
	}

	/**
	 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		super.propertyChange(evt);
		if (evt.getPropertyName().equals("p_view_changed")) {
			refresh();
		}
		// The drawer is expanded before selecting, so the entry is visible. The parent must be a
		// PaletteDrawerEditPart or the cast throws.
		if (evt.getPropertyName().equals("selected")) {
			((PaletteDrawerEditPart) getParent()).setExpanded(true);
			getViewer().select(this);
			getCanvas().itemGroup().firePropertyChange("selectItem",
					null, null);
		}
		// Expands and selects like "selected", but fires no selectItem.
		if (evt.getPropertyName().equals("create")) {
			((PaletteDrawerEditPart) getParent()).setExpanded(true);
			getViewer().select(this);
		}
		// The viewport fires this while scrolling, because register() adds this part as a viewport
		// listener.
		if (evt.getPropertyName().equals("viewLocation")) {
			refreshVisuals();
		}
	}

	/**
	 * Register listeners in editor
	 * 
	 * @see com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.AbstractPaletteGroupPart#register()
	 */
	@Override
	protected void register() {
		super.register();

		// Requires the root viewer's control to be a FigureCanvas.
		Viewport viewport = (Viewport) ((FigureCanvas) getRoot().getViewer()
				.getControl()).getViewport();

		viewport.addPropertyChangeListener(this);

		FigureCanvas figCanvas = (FigureCanvas) getRoot().getViewer()
				.getControl();
		// The listener is kept in a field so deactivate can remove this same instance.
		paintListener = new ThumbnailPaintListener(this, figCanvas);
		figCanvas.addPaintListener(paintListener);
		// The kind is cached here so refreshVisuals can detect a later change.
		paletteKind = getPaletteKind();
	}

	/**
	 * @see com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.AbstractPaletteGroupPart#performRequest(org.eclipse.gef.Request)
	 */
	@Override
	public void performRequest(Request request) {
		// Opening switches the current canvas only when it differs from this entry's canvas.
		// Reopening the current one does nothing.
		if (request.getType() == RequestConstants.REQ_OPEN) {

			AbstractCanvas selectedItem = getCanvas();
			if (selectedItem != null
					&& !RuntimeInfo.getCurrentCanvas().equals(selectedItem)) {
				// The wait cursor is set here and is not reset in this method.
				getViewer().setCursor(Display.getDefault().getSystemCursor(SWT.CURSOR_WAIT));
				RuntimeInfo.setCurrentCanvas(selectedItem);
				getCanvas().itemGroup().firePropertyChange(
						"selectItem", null, null);
			}
		} else if (request.getType()
				.equals(RequestConstants.REQ_DIRECT_EDIT)) {
			runDirectEdit();
	}
	}

	/**
	 * Actives the direct edition.
	 */
	protected void runDirectEdit() {
		ModifyActionOperation operation = new ModifyActionOperation(getThumbnailCanvas());
		new OperationAction(getViewer(), operation).run();
	}

	/**
	 * @see org.eclipse.gef.editparts.AbstractEditPart#createEditPolicies()
	 */
	@Override
	protected void createEditPolicies() {
		super.createEditPolicies();
		installEditPolicy(EditPolicy.SELECTION_FEEDBACK_ROLE,
				new PaletteSelectionBorderPolicy(this));
	}

	/**
	 * @see org.eclipse.gef.editparts.AbstractGraphicalEditPart#createFigure()
	 */
	@Override
	public IFigure createFigure() {
		// getCanvas() must be non-null here. Its legend is stored now and painted on the next
		// refreshVisuals.
		figure = super.createFigure();
		setLegendItem(getCanvas().getLegend());

		// Thumbnail container
		thumbnailPanel = new Figure();
		// StackLayout places the image and the loading indicator in the same area, with the
		// indicator, added last, on top.
		thumbnailPanel.setOpaque(false);
		StackLayout panelLayout = new StackLayout();
		thumbnailPanel.setLayoutManager(panelLayout);
		thumbnailPanel.setBorder(new LineBorder(1));

		// Preview image
		thumbnailImage = new ImageFigure();
		thumbnailImage.setAlignment(PositionConstants.NORTH_WEST);
		thumbnailImage.setBackgroundColor(ColorConstants.white);
		thumbnailImage.setOpaque(true);
		thumbnailPanel.add(thumbnailImage);

		// Loader
		loadingIndicator = new LoadingIndicatorFigure();
		thumbnailPanel.add(loadingIndicator);

		// The label is removed so layoutCapturesFigure can add it back after the thumbnail, which
		// puts the image above the name.
		if (isCapturesMode()) {
			// Remove the text label
			figure.remove(label);
			layoutCapturesFigure();
		} else {
			// Icon and text label in a row
			layoutTreeFigure();
		}

		return figure;
	}

	/**
	 * Lays out the thumbnail above the name label.
	 */
	protected void layoutCapturesFigure() {
		GridLayout layout = new GridLayout(1, false);
		figure.setLayoutManager(layout);

		// The remove is guarded because draw2d rejects removing a figure that is not a child.
		if (figure.getChildren().contains(imageFigure)) {
			figure.remove(imageFigure);
		}
		// The order of the adds is the top-to-bottom order in the one-column grid.
		figure.add(thumbnailPanel);
		figure.add(label);

		// Stablished the size of the thumbnail
		GridData previewGridData = new GridData(GridData.CENTER, GridData.BEGINNING, false,
				false);
		previewGridData.widthHint = THUMBNAIL_WIDTH;
		previewGridData.heightHint = THUMBNAIL_HEIGHT;
		figure.getLayoutManager().setConstraint(thumbnailPanel,
				previewGridData);

		// Restrict the label size to avoid breaking the layout
		GridData labelGridData = new GridData(GridData.CENTER, GridData.BEGINNING, false,
				false);
		// Names wider than THUMBNAIL_WIDTH are narrowed to it and get the full name as a tooltip.
		// For example, a 140 px name gets a 100 px width hint plus a tooltip.
		if (FigureUtilities.getTextWidth(getCanvas().getName(), Display
				.getCurrent().getSystemFont()) > THUMBNAIL_WIDTH) {
			labelGridData.widthHint = THUMBNAIL_WIDTH;
			Label tooltip = new Label(getCanvas().getName());
			tooltip.setBorder(new MarginBorder(1, 2, 1, 2));
			label.setToolTip(tooltip);
		}
		figure.getLayoutManager().setConstraint(label, labelGridData);
	}

	/**
	 * Lays out the icon and the name label in a row.
	 */
	protected void layoutTreeFigure() {
		FlowLayout layout = new FlowLayout(true);
		layout.setMinorSpacing(2);
		layout.setMajorSpacing(2);
		figure.setLayoutManager(layout);

		// The icon is inserted at index 0 so it comes before the label. The guard keeps repeated
		// layouts from adding it twice.
		if (!figure.getChildren().contains(imageFigure))
			figure.add(imageFigure, 0);

		// Tooltips are used only in captures mode.
		label.setToolTip(null);

	}

	/**
	 * @see org.eclipse.gef.editparts.AbstractEditPart#refreshVisuals()
	 */
	@Override
	protected void refreshVisuals() {		
		// Update color
		AbstractCanvas canvas = getCanvas();
		// The legend is read again before super paints, so the colour matches the canvas's current
		// legend.
		setLegendItem(canvas.getLegend());
		super.refreshVisuals();

		// Check if this editpart has been deactivated.
		if (getRoot() == null) {
			// A deactivated part has no root, and the relayout below would fail.
			return;
		}
		// Adjust to a palette type change
		if (paletteKind != getPaletteKind()) {
			// layoutTreeFigure does not remove the thumbnail, so it is removed here when switching
			// to tree.
			if (!isCapturesMode()) {
				figure.remove(thumbnailPanel);
				layoutTreeFigure();
			} else {
				layoutCapturesFigure();
			}

			// The cache is updated only after the relayout has finished.
			paletteKind = getPaletteKind();
		}

		if (label != null) {
			// Update screen name
			label.setText(canvas.getName());
		}
	}

	/**
	 * @see com.synezo.evc.igu.gef.generalUtilities.thumbnails.ThumbnailListener#thumbnailLoaded(org.eclipse.swt.graphics.ImageData)
	 */
	@Override
	public void thumbnailLoaded(ImageData imageData) {
		// Null data is ignored and the indicator keeps running. The old image is disposed before
		// it is replaced, to release its native resources.
		if (imageData != null) {
			//Hide the loading indicator
			loadingIndicator.stop();
			//Discard the previous image
			if (thumbnailImage.getImage() != null) {
				thumbnailImage.getImage().dispose();
			}
			//Create the new image from imageData
			thumbnailImage.setImage(new Image(Display.getCurrent(), imageData));
		}
	}

	/**
	 * @see com.synezo.evc.igu.gef.generalUtilities.thumbnails.ThumbnailListener#thumbnailLoading()
	 */
	@Override
	public void thumbnailLoading() {
		// Show loading icon
		loadingIndicator.start();
	}

	/**
	 * @see com.synezo.evc.igu.gef.generalUtilities.thumbnails.ThumbnailListener#getThumbnailCanvas()
	 */
	@Override
	public AbstractCanvas getThumbnailCanvas() {
		return getCanvas();
	}

	/**
	 * @return Type of the current viewer
	 */
	protected PaletteKind getPaletteKind() {
		// Outside a PaletteView the kind defaults to TREE.
		if (getViewer() instanceof PaletteView)
			return ((PaletteView) getViewer()).getPaletteKind();
		else
			return PaletteKind.TREE;
	}

	/**
	 * @return Checks if the current palette is the captures palette.
	 */
	protected boolean isCapturesMode() {
		// Only CAPTURES counts; every other kind uses the tree layout.
		if (getPaletteKind() == PaletteKind.CAPTURES)
			return true;
		else
			return false;
	}

	/**
	 * Detect if a figure is inside the container area
	 * 
	 * @param figure IFigure
	 * 
	 * @return Result
	 */
	private boolean isInViewport(IFigure figure) {
		if (getRoot() == null) {
			return false;
		}
		Viewport port = (Viewport) ((GraphicalEditPart) getRoot())
				.getFigure();
		// A copy is used so the port's bounds stay untouched. Its y becomes the scroll offset, so
		// for a scroll of 300 the visible area starts at y 300.
		Rectangle portRectangle = port.getBounds().getCopy();
		portRectangle.y = port.getVerticalRangeModel().getValue();
		Rectangle bounds = figure.getBounds();

		return bounds.intersects(portRectangle);
	}

	/**
	 * @see org.eclipse.gef.editparts.AbstractEditPart#deactivate()
	 */
	@Override
	public void deactivate() {
		super.deactivate();
		if (thumbnailImage.getImage() != null) {
			thumbnailImage.getImage().dispose();
		}
		FigureCanvas figCanvas = ((FigureCanvas) getRoot().getViewer()
				.getControl());
		Viewport port = figCanvas.getViewport();
		port.removePropertyChangeListener(this);
		// Mirrors register(): listeners are removed and the entry is unregistered from
		// ThumbnailManager.
		ThumbnailManager.getInstance().removeListener(this);
		loadingIndicator.stop();
		// This is null if register() never ran.
		if(paintListener!=null){
			figCanvas.removePaintListener(paintListener);
		}

	}

	/**
	 * Gives the paint listener access to the figure of the part
	 */
	static IFigure figureOf(AbstractPaletteEntryPart part) {
		// A static accessor so ThumbnailPaintListener can reach the protected figure.
		return part.figure;
	}

	/**
	 * Thumbnails (captures mode) show their selection as a border.
	 */
	public boolean hasBorderSelection() {
		return isCapturesMode();
	}

	static IFigure getEntryFigure(AbstractPaletteEntryPart part) {
		return part.figure;
	}

	/**
	 * Gives the paint listener access to the viewport check of the part
	 */
	static boolean isInViewport(AbstractPaletteEntryPart part, IFigure figure) {
		// A static accessor so ThumbnailPaintListener can call the private viewport check.
		return part.isInViewport(figure);
	}

}
