package com.synezo.evc.igu.main;

import com.synezo.evc.igu.main.editor.LayoutEditor;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.GraphicalEditorPart;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.ui.IPageListener;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;

/**
 * An action bar advisor that listens to pages and parts and resets the active
 * tool of a layout editor when it is deactivated.
 */
public class ToolResetActionBarAdvisor extends ActionBarAdvisor implements IPartListener, IPageListener {    
    
    private final IActionBarConfigurer actionBarConfigurer;
    
    /**
     * Creates a new action bar advisor to configure the action bars of the given window.
     * 
     * @param configurer
     *            IActionBarConfigurer
     */
    public ToolResetActionBarAdvisor( IActionBarConfigurer configurer ){
	super(configurer);
	this.actionBarConfigurer = configurer;
	// Publishes itself through a static field, so the most recently created advisor replaces any
	// earlier one.
	Application.workbenchActions = this;
    }
    
    /**
     * This advisor contributes no actions and no menus.
     */
    protected void makeActions(IWorkbenchWindow window) {}

    protected void fillMenuBar(IMenuManager menuBar) {}

    public IActionBarConfigurer getConfigurer() {
	return actionBarConfigurer;
    }
   
    // IPartListener
    
    public void partActivated(IWorkbenchPart part) {}

    public void partBroughtToTop(IWorkbenchPart part) {}

    public void partClosed(IWorkbenchPart part) {}

    /**
     * Reset the default tool when deactivating the corresponding graphical editor.
     */
    public void partDeactivated(IWorkbenchPart part) {
	// Restores the default tool so a tool picked in one editor does not stay active after leaving
	// it. This assumes every LayoutEditor is a GraphicalEditorPart; otherwise the cast throws
	// ClassCastException.
	if (part instanceof LayoutEditor)
	    ((GraphicalEditorPart) part).getDefaultEditDomain().setActiveTool(((GraphicalEditorPart) part).getDefaultEditDomain().getDefaultTool());
    }

    public void partOpened(IWorkbenchPart part) {}
    
    // IPageListener
    
    public void pageActivated(IWorkbenchPage page) {
	// Registers for the part events of each page that becomes active.
	page.addPartListener(this);
    }

    public void pageClosed(IWorkbenchPage page) {}

    public void pageOpened(IWorkbenchPage page) {}
}
