/*
 * Embeds a graphical page viewer under a zoom bar inside a bordered composite. Construction only
 * records the parent and editor. init or initWithZoom must run next: it builds the content area,
 * the viewer, the zoom bar wired to the viewer's zoom manager, and the viewer control, which first
 * shows the current project. On the first setBounds with a positive size, the zoom is set to fit
 * the width, unless initWithZoom or setNeedsFit(false) turned that off. dispose releases the zoom
 * control and the viewer contents before the widgets go.
 */
package com.synezo.evc.igu.dialogs.events;

import com.synezo.evc.igu.gef.generalUtilities.UIColors;
import com.synezo.evc.igu.gef.generalUtilities.navigationTool.tools.NavigationTool;
import com.synezo.evc.igu.gef.generalUtilities.viewer.ViewerDisplayMode;
import com.synezo.evc.igu.gef.generalUtilities.viewer.PageGraphicalViewer;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.DoublePaletteEditorPart;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.ZoomControlContribution;
import com.synezo.evc.model.projects.EVCProjectManagerModel;
import com.synezo.evc.runtimeinfo.RuntimeInfoKey;
import com.synezo.evc.runtimeinfo.RuntimeInfoRegistry;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;

import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.RootEditPart;
import org.eclipse.gef.editparts.ScalableRootEditPart;
import org.eclipse.gef.editparts.ZoomManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.part.EditorPart;

public class PageViewerComposite extends Composite {
	private ResourceBundle messages = ResourceBundle.getBundle("locale.MainWindow", SXDLocale.getCurrent());
	private Composite parentComposite;
	protected PageGraphicalViewer viewer;
	private ZoomManager zoomManager;
	/**
	 * When true, the next setBounds with a positive size fits the page width and clears this flag.
	 */
	private boolean needsFit = true;

	private Composite contentArea;
	private Composite viewerArea;

	private ZoomControlContribution zoomControl;
	static final String CLASS_NAME = "com.synezo.evc.igu.dialogs.events.b";

	private DoublePaletteEditorPart editor;

	public PageViewerComposite(Composite parent, int style) {
		this(parent, style, null);
	}

	public PageViewerComposite(Composite parent, int style, DoublePaletteEditorPart editor) {
		// Always built with a border; the style argument is not passed on.
		super(parent, SWT.BORDER);
		this.parentComposite = parent;
		this.editor = editor;
	}

	public void initWithZoom(ViewerDisplayMode displayMode, String zoom) {
		init(displayMode);
		// Cleared so that the first layout does not replace the explicit zoom with fit-width.
		needsFit = false;
		setZoomText(zoom);
	}

	public void init(ViewerDisplayMode displayMode) {
		GridData gridData = new GridData(GridData.FILL, GridData.FILL, true, true);
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		setLayout(gridLayout);
		setLayoutData(gridData);
		// createContent has not run yet here, so the overridden setBackground only affects this
		// composite.
		setBackground(UIColors.VIEWER_BACKGROUND_COLOR);

		createContent(displayMode);
	}

	protected IEditorPart getEditorPart() {
		// Without an explicit editor, falls back to the object registered as the user interface,
		// which must be an IEditorPart.
		return editor != null? editor : (IEditorPart)RuntimeInfoRegistry.get(RuntimeInfoKey.USER_INTERFACE);
	}
	private void createContent(ViewerDisplayMode displayMode) {
		contentArea = new Composite(this, SWT.NONE);
		contentArea.setBackground(UIColors.PANEL_BACKGROUND_COLOR);
		GridLayout contentLayout = new GridLayout();
		contentLayout.verticalSpacing = 0;
		contentLayout.marginWidth = 0;
		contentLayout.marginHeight = 0;
		contentArea.setLayout(contentLayout);
		GridData contentLayoutData = new GridData(GridData.FILL, GridData.FILL, true, true);
		contentArea.setLayoutData(contentLayoutData);

		// The viewer is made before the zoom bar because the bar needs its root edit part's zoom
		// manager. The bar is added to contentArea first, so it sits above the viewer area.
		createViewer(displayMode);
		RootEditPart root = viewer.getRootEditPart();
		createZoomBar(contentArea, root);

		viewerArea = new Composite(contentArea, SWT.NONE);
		viewerArea.setBackground(UIColors.PANEL_BACKGROUND_COLOR);
		GridLayout contentLayout2 = new GridLayout();
		contentLayout2.marginHeight = 0;
		contentLayout2.marginWidth = 0;
		viewerArea.setLayout(contentLayout2);
		GridData contentLayoutData2 = new GridData(GridData.FILL, GridData.FILL, true, true);
		viewerArea.setLayoutData(contentLayoutData2);

		viewer.createControl(viewerArea);
		viewer.getControl().setBackground(UIColors.VIEWER_BACKGROUND_COLOR);
		// Starts on the current project; setModel can swap the contents later.
		viewer.setContents(EVCProjectManagerModel.getEvcProjectManagerModel().getCurrentProject());
		viewer.getControl().redraw();
		GridData gData = new GridData(GridData.FILL, GridData.FILL, true, true);
		((FigureCanvas) viewer.getControl()).setLayoutData(gData);
	}

	protected void createViewer(ViewerDisplayMode displayMode) {
		viewer = new PageGraphicalViewer(getEditorPart(), displayMode);
		viewer.setContextMenu(null);

		viewer.getEditDomain().setActiveTool(new NavigationTool());
	}

	private void createZoomBar(Composite composite, RootEditPart rootEP) {
		Canvas zoomArea = new Canvas(composite, SWT.BORDER);
		zoomArea.setBackground(UIColors.BACKGROUND_COLOR);
		GridLayout zoomLayout = new GridLayout(2, false);
		zoomLayout.marginHeight = 1;
		zoomArea.setLayout(zoomLayout);
		zoomArea.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));

		Label zoomLabel = new Label(zoomArea, SWT.NONE);
		zoomLabel.setText(messages.getString("zoom") + ":");
		zoomLabel.setBackground(UIColors.BACKGROUND_COLOR);
		zoomLabel.setAlignment(SWT.RIGHT);

		// The zoom widget takes an EditorPart, so getEditorPart must return one here.
		zoomControl = new ZoomControlContribution((EditorPart)getEditorPart());
		Control controlParent = zoomControl.createControl(zoomArea);
		controlParent.setData("name", "com.synezo.evc.igu.dialogs.events.PageViewerComposite.zoom");
		controlParent.setLayoutData(new GridData());
		// Assumes the viewer's root is a ScalableRootEditPart; otherwise this cast throws.
		zoomManager = ((ScalableRootEditPart) rootEP).getZoomManager();
	    // Nine fixed steps from 0.33 to 4.0, with 1.0 in the middle; text given to setZoomText is
	    // applied through this manager.
	    double[] zoomLevels = new double[9];
	    zoomLevels[0] = 0.33;
	    zoomLevels[1] = 0.5;
	    zoomLevels[2] = 0.75;
	    zoomLevels[3] = 1.0; //MEDIUM ZOOM
	    zoomLevels[4] = 1.25;
	    zoomLevels[5] = 1.5;
	    zoomLevels[6] = 2.0;
	    zoomLevels[7] = 3.0;
	    zoomLevels[8] = 4.0;
	    zoomManager.setZoomLevels(zoomLevels);
		zoomControl.setZoomManager(((ScalableRootEditPart) rootEP).getZoomManager());
		// The control is disabled, so the user cannot pick a zoom from it.
		zoomControl.setEnabled(false);
	}

	public void setModel(AbstractModel model) {
		viewer.setContents(model);
		viewer.getControl().redraw();
	}

	public void setZoomText(String zoomString) {
		zoomManager.setZoomAsText(zoomString);
	}

	@Override
	public void dispose() {
		// Order matters: the viewer's contents are cleared before super.dispose destroys the child
		// controls it lives in.
		zoomControl.dispose();

		zoomManager = null;

		viewer.deselectAll();
		viewer.setContents(null);
		viewer = null;

		super.dispose();
	}

	public PageGraphicalViewer getViewer() {
		return viewer;
	}

	@Override
	public void setBounds(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);
		if (needsFit && width > 0 && height > 0) {
			// Sets the viewport to the full new size before the fit-width zoom is applied; for
			// example, bounds of 400×300 give a viewport of (0, 0, 400, 300).
			zoomManager.getViewport().setBounds(new Rectangle(0, 0, width, height));
			setZoomText(zoomManager.FIT_WIDTH);
			needsFit = false;
		}
	}

	@Override
	public void setBackground(Color color)
	{
		super.setBackground(color);

		// Propagate the background to the owned controls once they exist.
		if (contentArea != null && viewerArea != null) {
			contentArea.setBackground(color);
			viewerArea.setBackground(color);
			viewer.getControl().setBackground(color);
		}
	}

	public void setNeedsFit(boolean needsFit) {
		// Passing true makes the next positive-size setBounds fit the width again.
		this.needsFit = needsFit;
	}
}
