package com.synezo.evc.igu.main.editor.doublePaletteEditor;

import com.synezo.evc.model.projects.EVCProjectModel;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.EditDomain;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.commands.CommandStackListener;
import org.eclipse.gef.editparts.ScalableRootEditPart;
import org.eclipse.gef.editparts.ZoomManager;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.gef.ui.actions.UpdateAction;
import org.eclipse.gef.ui.parts.ScrollingGraphicalViewer;
import org.eclipse.gef.ui.parts.SelectionSynchronizer;
import org.eclipse.gef.ui.properties.UndoablePropertySheetEntry;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.EditorPart;
import org.eclipse.ui.views.properties.IPropertySheetPage;
import org.eclipse.ui.views.properties.PropertySheetPage;

/**
 * Base implementation of an eclipse GEF graphical editor part.
 * <code>GraphicalEditorPart</code>s with non-default behaviour
 * should extend this class.
 */

public abstract class GraphicalEditorPart
	extends EditorPart
	implements CommandStackListener, ISelectionListener
{	
	protected boolean dirty = false;
	
	private DefaultEditDomain editDomain; 
    private GraphicalViewer viewer;
    private ActionRegistry actionRegistry;
    protected SelectionSynchronizer selectionSynchronizer;
    
    /**
     * Three groups of action ids: refreshed on selection change, on command stack change and on
     * property change.
     */
    private List selectionActionIds = new ArrayList();
    private List commandActionIds = new ArrayList();
    private List propertyActionIds = new ArrayList();

    /**
     * Creates this part's visual content.
     *
     * @see org.eclipse.ui.part.WorkbenchPart#createPartControl(Composite)
     */
    public void createPartControl(Composite parent) {
    	createViewer(parent);
    }
    
    /**
	 * Derived classes should implement this method to create the
	 * viewer being used.
	 */
	protected void createViewer(Composite parent) {
		// setViewer needs the edit domain already set, and the background and selection
		// registration need the viewer set.
		GraphicalViewer viewer = new ScrollingGraphicalViewer();
		viewer.createControl(parent);
		// configure the viewer
		setViewer(viewer);
		setViewerBackground();
		// register the viewer as selection provider
		registerViewers();
		afterInit();	    	
	}
	
	// ------- public methods
	
	public boolean isDirty() {
		return dirty;
	}
	
	/**
	 * call this when the dirty state has changed
	 */
	public void setDirty(boolean dirty) {
		// Set before firing so listeners read the new value. firePropertyChange also refreshes the
		// property actions.
		this.dirty = dirty;
		this.firePropertyChange(IEditorPart.PROP_DIRTY);
	}
	
	/**
	 * Only clears the dirty flag; nothing is written here.
	 */
	public void doSave(IProgressMonitor monitor) {
		setDirty(false);		
	}	
	 
						
	/**
	 * Delegates with a null monitor. isSaveAsAllowed returns false.
	 */
	public void doSaveAs() {
		// Assume we're not saving to a different location
		doSave(null);
	}
	
	public boolean isSaveAsAllowed() {
		return false;
	}
	
	/**
	 * Method declared on CommandStackListener.
	 */
	@Override
	public void commandStackChanged(EventObject event) {
		updateActions(commandActionIds);
	}
	
	// ------- protected methods
	
	protected void setViewerBackground() {
		getViewer().getControl().setBackground(ColorConstants.listBackground);	  	
	}
	
	/**
	 * Configure the edit domain and the viewer.
	 */
	protected void configure() {
		// override me if you need custom configuration here....
	}
	
	/**
	 * Removes the listeners registered by this part and disposes
	 * its action registry.
	 */
	@Override
	public void dispose() {
		// The command stack listener is removed only when an edit domain exists; the active tool
		// is cleared with it.
		if (this.getDefaultEditDomain() != null) {
			getCommandStack2().removeCommandStackListener(this);
			getDefaultEditDomain().setActiveTool(null);
		}
		// Undoes the selection listener added in init.
		getSite().getWorkbenchWindow().getSelectionService().
			removeSelectionListener(this);	
		this.getActionRegistry().dispose();	
		super.dispose();
	}
	   
	@Override
	protected void firePropertyChange(int propertyId) {
		super.firePropertyChange(propertyId);
		updateActions(propertyActionIds);
	}
	
	/**
	 * Created on first use, so it is never null for callers.
	 */
	public ActionRegistry getActionRegistry() {
		if (actionRegistry == null)
			actionRegistry = new ActionRegistry();
		return actionRegistry;	
	}

	/**
	 * Requires setEditDomain to have been called; otherwise this throws.
	 */
	protected CommandStack getCommandStack2() {
		return getDefaultEditDomain().getCommandStack();
	}
	
	public DefaultEditDomain getDefaultEditDomain() {
		return editDomain;
	}
	
	public GraphicalViewer getViewer() {
		return viewer;
	}
	
	protected List getPropertyActionIds() {
		return propertyActionIds;
	}

	/**
	 * Ids are kept without duplicates.
	 */
	public void addSelectionActionId(String id) {
		if (! selectionActionIds.contains(id))
			selectionActionIds.add(id);
	}
	
	public void addSelectionAction(String id) {
		addSelectionActionId(id);
	}

	public ActionRegistry getActions() {
		return getActionRegistry();
	}

	public void removeSelectionActionId(String id) {
		if (selectionActionIds.contains(id))
			selectionActionIds.remove(id);
	}

	/**
     * Returns the list of action IDs for actions that depend on the current selection.
     * @return java.util.List
     */
    protected List getSelectionActionIds() {
        return selectionActionIds;
    }

	public  SelectionSynchronizer getSelectionSynchronizer() {
		if (selectionSynchronizer == null) {
			selectionSynchronizer = new SelectionSynchronizer();
		}
		return selectionSynchronizer;	
	}
	
	/**
	 * Returns the list of actions IDs for actions that depend on the CommandStack.
	 * @return java.util.List
	 */
	protected List getCommandActionIds() {
		return commandActionIds;
	}
	
    protected void registerViewers() {
    	getSelectionSynchronizer().addViewer(getViewer());
    	getSite().setSelectionProvider(getViewer());
    }
    
    // ------- methods to override

    
    /**
	 * @see IEditorPart#init(IEditorSite, IEditorInput)
	 */
	public void init(IEditorSite site, IEditorInput input)
		throws PartInitException
	{
		// assign site and input
		setSite(site);
		// The edit domain must already be set, because the command stack is read just below.
		// Listeners hooked here are removed in dispose.
		setInput(input);
	   	// hook listeners and external action listeners to resp. event source(s) with this
		getCommandStack2().addCommandStackListener(this);
		getSite().getWorkbenchWindow().getSelectionService().
			addSelectionListener(this);
		// initialize the propery and command action listerners
		initActions();
	}


    /**
     * configure runs first so that actions it registers get their initial state from the two
     * updates.
     */
    protected void initActions() {
        configure();
        updateActions(propertyActionIds);
        updateActions(commandActionIds);
    }	    

    // override this if you need to...
    protected void afterInit() {
    }
    
    /**
     * @see org.eclipse.ui.ISelectionListener#selectionChanged(IWorkbenchPart, ISelection)
     */
    public void selectionChanged(IWorkbenchPart part, ISelection selection) {
        // Only update the selection actions while this editor is the active one
        if ( this.equals(getSite().getPage().getActiveEditor()) )
			updateActions(selectionActionIds);
    }

	protected void setActionRegistry(ActionRegistry actionRegistry) {
		this.actionRegistry = actionRegistry;
	}
	
	/**
	 * Overridden to set focus to one of our children
	 */
	public void setFocus() {
		getViewer().getControl().setFocus();
	}
	
	protected void setViewer(GraphicalViewer viewer) {
		// Added to the edit domain before being stored, so the domain knows the viewer as soon as
		// getViewer returns it.
		getDefaultEditDomain().addViewer(viewer);
		this.viewer = viewer;
	}

	/**
	 * Updates the actions with the given action IDs.
	 */
	protected void updateActions(List actionIds) {
		// Ids with no registered action, or whose action is not an UpdateAction, are skipped.
		ActionRegistry registry = getActionRegistry();
		Iterator iter = actionIds.iterator();

		while (iter.hasNext()) {
			IAction action = registry.getAction(iter.next());
			if (action instanceof UpdateAction)
				((UpdateAction)action).update();
		}
	}
	
	/**
	 * @see org.eclipse.ui.part.WorkbenchPart#getAdapter(Class)
	 */
	@Override
	public Object getAdapter(Class type) {
		// A ZoomManager is only available when the root edit part is a ScalableRootEditPart;
		// otherwise adapt handles the request.
		if (type == ZoomManager.class) {
			if (getViewer() != null
					&& getViewer().getRootEditPart() instanceof ScalableRootEditPart)
				return ((ScalableRootEditPart) getViewer().getRootEditPart())
						.getZoomManager();
			else
				return adapt(type);
		}
		return adapt(type);
	}
	
	public Object adapt(Class type) {
		if (type == IPropertySheetPage.class) {
			// A new page is built per request. Its undoable root entry routes property edits
			// through the command stack.
			PropertySheetPage page = new EditorPropertySheetPage(this);
			page.setRootEntry(new UndoablePropertySheetEntry(getCommandStack2()));
			return page;
		}
		// Returns null while no viewer exists; only the EditPart and IFigure cases check for the
		// viewer.
		if (type == GraphicalViewer.class) 
			return getViewer();
		if (type == org.eclipse.gef.commands.CommandStack.class)
			return getCommandStack2();
		if (type == ActionRegistry.class)
			return getActionRegistry();
		if (type == EditPart.class && getViewer() != null)
			return getViewer().getRootEditPart();
		// Assumes the root edit part is a GraphicalEditPart.
		if (type == IFigure.class && getViewer() != null)
			return ((GraphicalEditPart)getViewer().getRootEditPart()).getFigure();
		return super.getAdapter(type);
	}
	
	protected Control getControl2() {
		return getViewer().getControl();
	}
	
	protected void setEditDomain(DefaultEditDomain ed) {
		editDomain = ed;
	}

	public EditPartViewer getEditPartViewer() {
		return getViewer();
	}

	public EditDomain getEditDomain() {
		return editDomain;
	}

	public abstract EVCProjectModel getModel();
}
