/*
 * Builds the editor-area presentation: a bordered tab folder wrapped in a TabFolderPresentation,
 * kept in a field for getPresentation. On the first call it also creates the welcome, progress and
 * device prototype panels as children of the same parent. It hands them to the
 * PresentationController singleton and makes the welcome page active. View and standalone-view
 * presentations are not supplied and return null.
 */
package com.synezo.evc.igu.main.presentation;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.internal.presentations.defaultpresentation.DefaultTabFolderColors;
import org.eclipse.ui.presentations.AbstractPresentationFactory;
import org.eclipse.ui.presentations.IStackPresentationSite;
import org.eclipse.ui.presentations.StackPresentation;

public class EditorStackPresentationFactory extends AbstractPresentationFactory {
	TabFolderPresentation presentation;

	@Override
	public StackPresentation createEditorPresentation(Composite parent, IStackPresentationSite site) {
		PresentationTabFolder folder = new PresentationTabFolder(parent, SWT.BORDER, false, false, false);
		folder.setSimpleTab(false);
		folder.enablePaneMenu(true);
		folder.setTabColorsForBoth(new DefaultTabFolderColors(), 1);
		folder.setSimpleTab(true);
		folder.showMinMax(false);
		// Each call replaces the stored presentation, so getPresentation returns the most recently
		// created one.
		presentation = new TabFolderPresentation(parent, site, folder, new SystemMenuStub(this));
		// The editor area also holds the start panels: welcome page, progress and new prototype
		PresentationController controller = PresentationController.getInstance();
		// The null check stops the panels from being created again when a further editor
		// presentation is requested.
		if (controller.getDetailPanel() == null) {
			controller.setDetailPanel(addPanel(new WelcomePage(parent)));
			controller.setViewPanel(addPanel(new ProgressPanel(parent)));
			controller.setSlidingPanel(addPanel(new DevicePrototypePanel(parent)));
			controller.setActivePanel(controller.getDetailPanel());
		}
		return presentation;
	}

	/** A start panel fills the editor area while shown; it starts hidden. */
	private static <T extends BannerPanel> T addPanel(T panel) {
		// Each panel is hidden here; the controller decides which one is shown, starting with the
		// welcome page.
		panel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		panel.hidePanel();
		return panel;
	}

	@Override
	public StackPresentation createViewPresentation(Composite parent, IStackPresentationSite site) {
		return null;
	}

	@Override
	public StackPresentation createStandaloneViewPresentation(Composite parent, IStackPresentationSite site, boolean showTitle) {
		return null;
	}

	public TabFolderPresentation getPresentation() {
		return this.presentation;
	}

}
