/*
 * Palette that hosts two viewers in one PaletteViewComposite, a captures viewer and an outline
 * tree viewer, and chooses between them by the composite's view mode. createControl builds both
 * viewers from the editor's edit domain and project model, and the other methods read those
 * fields, so it must run first. Later calls check the view mode to decide which viewer to refresh
 * or report. Side-panel visibility and the container both come from the outline viewer's palette
 * view.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes;

import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.PaletteViewComposite;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.ScreensViewer;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.ViewerFactory;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.folderPalette.FolderPaletteViewer;
import com.synezo.evc.igu.main.editor.outline.OutlineTreeViewer;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.gef.EditPartViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class ScreensPalette extends BasePalette {

	public static final String SCREENS_PALETTE_ID = "ScreensPalette";

	private ScreensViewer screensViewer;
	private OutlineTreeViewer outlineViewer;

	public PaletteViewComposite screensPanel;

	@Override
	protected Control createControl(Composite parent) {
		screensPanel = createViewComposite(parent);

		ViewerFactory viewerFactory = new ViewerFactory(getEditor()
				.getEditDomain());

		screensViewer = (ScreensViewer) viewerFactory.createCapturesViewer(screensPanel,
				getEditor().getEditDomain(), getEditor().getProjectModel());
		// The outline viewer takes its edit domain from the captures viewer, so the captures
		// viewer must be created first.
		outlineViewer = viewerFactory.createOutlineViewer(screensPanel,
				screensViewer.getEditDomain(), getEditor().getProjectModel());

		screensPanel.getContentPanel().showPanel(
				screensPanel.getViewMode().toString());
		screensPanel.setViewers(screensViewer, outlineViewer);
		// Toolbar actions are enabled only when the composite starts in TREE mode.
		screensPanel
				.setActionsEnabled(screensPanel.getViewMode() == PaletteKind.TREE);

		return screensPanel;
	}

	protected PaletteViewComposite createViewComposite(Composite parent) {
		return new PaletteViewComposite(parent, SWT.NONE, getEditor()
				.getProjectModel());
	}

	@Override
	protected void refreshPropertyTab() {
		// The panel view is refreshed before the superclass refresh runs.
		refreshPanel();
		super.refreshPropertyTab();
	}

	@Override
	public void requestRefresh(String action) {
		// Only the captures view is refreshed, whatever the action name; in any other view mode
		// the request does nothing.
		if (screensPanel.getViewMode() == PaletteKind.CAPTURES)
			screensViewer.refreshCaptures();
	}

	public void refreshPanel() {
		screensPanel.refreshView();
	}

	@Override
	public List<EditPartViewer> getViewers() {
		// Both viewers are added whatever the current view mode.
		List<EditPartViewer> viewers = super.getViewers();
		viewers.add(screensViewer);
		viewers.add(outlineViewer);
		return viewers;
	}

	@Override
	public List<EditPartViewer> getAllViewers() {
		// Holds one viewer only: the captures viewer in CAPTURES mode, the outline viewer in every
		// other mode.
		List<EditPartViewer> viewers = new ArrayList<EditPartViewer>();
		if (screensPanel.getViewMode() == PaletteKind.CAPTURES) {
			viewers.add(screensViewer);
		} else {
			viewers.add(outlineViewer);
		}
		return viewers;
	}

	@Override
	public String getPaletteId() {
		return SCREENS_PALETTE_ID;
	}

	@Override
	public String getTabText() {
		return bundle.getString("actions");
	}

	@Override
	public String getTabTooltip() {
		return bundle.getString("screensTabTooltip");
	}

	@Override
	public void setContainerVisible(boolean visible) {
		((FolderPaletteViewer) outlineViewer).getPaletteView().setSidePanelVisible(visible);
	}

	@Override
	public Composite getContainer() {
		return ((FolderPaletteViewer) outlineViewer).getPaletteView().getSidePanel();
	}
}
