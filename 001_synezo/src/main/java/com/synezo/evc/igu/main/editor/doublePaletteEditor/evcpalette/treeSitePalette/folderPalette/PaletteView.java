/*
 * Outline page that hosts the folder palette. initialize builds a side panel and the viewer's tree
 * in the given composite, then configures the edit domain, edit-part factory, navigation tool, key
 * bindings and layout, and finally sets the current project's root folder as contents. The order
 * matters: the side panel must exist before createControl because FolderPaletteViewer reads it
 * there, and configureViewer needs both the control and the edit domain to be set.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.folderPalette;

import com.synezo.evc.igu.actions.DeleteAction;
import com.synezo.evc.igu.actions.RenameAction;
import com.synezo.evc.igu.actions.navigation.PageDownAction;
import com.synezo.evc.igu.actions.navigation.PageUpAction;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.gef.generalUtilities.EditParts.EditPartContextMenu;
import com.synezo.evc.igu.gef.generalUtilities.navigationTool.tools.TableNavigationTool;
import com.synezo.evc.igu.gef.generalUtilities.viewer.TreeViewerKeyHandler;
import com.synezo.evc.model.projects.EVCProjectManagerModel;

import org.eclipse.gef.EditDomain;
import org.eclipse.gef.EditPartFactory;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.KeyStroke;
import org.eclipse.gef.ui.parts.ContentOutlinePage;
import org.eclipse.gef.ui.parts.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class PaletteView extends ContentOutlinePage {
	
	private EditDomain editDomain;
	private Composite sidePanel; // The side panel of the palette
	private Control control;

	public PaletteView(EditPartViewer viewer) {
		super(viewer);

		if (viewer instanceof FolderPaletteViewer)
			((FolderPaletteViewer)viewer).setPaletteView(this);
	}

	/**
	 * A context menu is installed only when hovering is true; initialize passes its isMain
	 * argument here.
	 */
	protected void configureViewer(boolean hovering) {
		if (hovering)
			getViewer().setContextMenu(new EditPartContextMenu(getViewer()));
		
        getViewer().setEditDomain(editDomain);
		getViewer().setEditPartFactory(createEditPartFactory());
		getViewer().getEditDomain().setDefaultTool(new TableNavigationTool());
		// The TableNavigationTool becomes both the default and the active tool, so it applies at
		// once rather than after the next tool reset.
		getViewer().getEditDomain().setActiveTool(getViewer().getEditDomain().getDefaultTool());
		TreeViewerKeyHandler keyHandler = new TreeViewerKeyHandler((TreeViewer)getViewer());
		getViewer().setKeyHandler(keyHandler);
		// Delete and Backspace both run the delete action, and Page Up and Page Down run the
		// paging actions.
		keyHandler.put(KeyStroke.getPressed(SWT.DEL, 127, 0), new DeleteAction(getViewer()));
		keyHandler.put(KeyStroke.getPressed(SWT.BS, 8, 0), new DeleteAction(getViewer()));
		keyHandler.put(KeyStroke.getPressed(SWT.PAGE_UP, 0), new PageUpAction(getViewer()));
		keyHandler.put(KeyStroke.getPressed(SWT.PAGE_DOWN, 0), new PageDownAction(getViewer()));
		
		// On the Mac F2 renames, and on the platform flagged IS_OTHER_PLATFORM Enter renames; the
		// Mac check wins if both flags are set, and with neither flag no rename key is bound.
		if (ColorPalette.IS_MAC){
			keyHandler.put(KeyStroke.getPressed(SWT.F2, 0),new RenameAction(getViewer()));
	    } else if (ColorPalette.IS_OTHER_PLATFORM) {
	    	keyHandler.put(KeyStroke.getPressed(SWT.CR, 13, 0),new RenameAction(getViewer()));
		}

		// Lets the tree fill the remaining space of the grid cell beside the side panel.
		control.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		control.setBackground(ColorPalette.BACKGROUND_COLOR);
	}
	
	public void initialize (Composite c, EditDomain editDomain, boolean isMain){
		createSidePanel(c);
		// Runs after createSidePanel because the viewer's createControl looks up the side panel;
		// the edit domain is stored afterwards but before configureViewer reads it.
		control = getViewer().createControl(c);
		this.editDomain = editDomain;
		configureViewer(isMain);
        // The current project's root folder becomes the contents, which FolderPaletteRenderer
        // expects as its RootFolder model.
        getViewer().setContents(
                EVCProjectManagerModel.getEvcProjectManagerModel()
                        .getCurrentProject().getFolderManager().getRootFolder());
	}

	protected EditPartFactory createEditPartFactory() {
		return new FolderEditPartFactory(this);
	}
	
	private void createSidePanel(Composite parent) {
		sidePanel = new Composite(parent, SWT.NONE);
		sidePanel.setBackground(ColorPalette.SIDE_PANEL_COLOR);
		
		// Fixed width hint of 22; exclude set to true keeps the panel out of the grid layout, so
		// it takes no space until setSidePanelVisible(true) is called.
		GridData gd = new GridData(SWT.CENTER, SWT.FILL, false, true);
		gd.widthHint = 22;
		gd.exclude = true;
		sidePanel.setLayoutData(gd);
		
		sidePanel.addPaintListener(new RightBorderPainter(this));
	}
	
	public Composite getSidePanel() {
		return sidePanel;
	}
	
	/**
	 * Hides or shows the palette side panel by changing it's layout data and making it visible/invisible.
	 * 
	 * @param show -- if true, the side panel is shown, else it's hidden
	 */
	public void setSidePanelVisible(boolean show) {
		((GridData) sidePanel.getLayoutData()).exclude = !show;
		
		// Changing exclude alone would leave the control drawn where it was, so it is also hidden
		// or shown, and the parent is then laid out again to give the freed column to the tree or
		// take it back.
		sidePanel.setVisible(show);
		((Composite) sidePanel.getParent()).layout();
	}
}
