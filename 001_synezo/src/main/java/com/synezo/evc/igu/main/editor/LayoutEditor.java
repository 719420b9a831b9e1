/*
 * Edits the screens of one project. init joins the part to the shared command stack and adds
 * project, RuntimeInfo and page listeners. createPartControl builds the palette composite, calls
 * createViewer to set up the graphical viewer inside rulers with drop, key and menu handling, then
 * shows the current canvas. Afterwards, propertyChange switches the shown canvas when the project
 * or the navigator fire events, commandStackChanged keeps the dirty flag and the save action in
 * step, and the part listener registers and activates the editor's menu contributions. dispose
 * removes every listener that init and createViewer added.
 */
package com.synezo.evc.igu.main.editor;

import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.folderPalette.FolderDropTargetListener;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.WidgetDropTargetListener;
import com.synezo.evc.igu.actions.DeleteAllAction;
import com.synezo.evc.igu.gef.editPartFactories.CanvasEditPartFactory;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.gef.generalUtilities.EditParts.EditPartContextMenu;
import com.synezo.evc.igu.gef.generalUtilities.viewer.CanvasKeyHandler;
import com.synezo.evc.igu.gef.generalUtilities.viewer.EditorViewer;
import com.synezo.evc.igu.gef.generalUtilities.viewer.ViewerMode;
import com.synezo.evc.igu.gef.site.editParts.SiteRootEditPart;
import com.synezo.evc.igu.main.Application;
import com.synezo.evc.igu.main.ApplicationWindowAdvisor;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.igu.main.actions.ActionRegistry2;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.DoublePaletteComposite2;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.DoublePaletteEditorPart;
import com.synezo.evc.igu.main.editor.actions.EVCSelectAllAction;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.PropertiesPalette;
import com.synezo.evc.igu.main.editor.rulers.RulerContainer;
import com.synezo.evc.igu.main.editor.rulers.manager.RulerManager;
import com.synezo.evc.model.actions.AbstractCanvas;
import com.synezo.evc.model.projects.EVCProjectModel;
import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.synezo.evc.runtimeinfo.RuntimeKey;
import com.synezo.evc.runtimeinfo.RuntimeStateManager;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.util.EventObject;
import java.util.List;
import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.KeyHandler;
import org.eclipse.gef.KeyStroke;
import org.eclipse.gef.ui.actions.PrintAction;
import org.eclipse.gef.ui.parts.ScrollingGraphicalViewer;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.actions.ActionFactory;

/**
 * The editor of a prototype. It shows the current canvas of the project in a graphical viewer
 * with rulers, between the docked palettes, and works on the application's command stack. Only
 * lambdas here: the save step is the class MarkSavedRunnable.
 */
public class LayoutEditor extends DoublePaletteEditorPart implements IPartListener, PropertyChangeListener {

	public static final String ID = "com.synezo.evc.igu.main.editor.LayoutEditor";

	/**
	 * Serves both as the preference key and as the viewer property name for the canvas-size
	 * guides; createViewer and guides pass it to both.
	 */
	public static final String CANVAS_SIZE_VISIBILITY = "com.synezo.evc.igu.gef.generalUtilities.navigationTool.EditPolicies.toggleCanvasSizeVisibility";

	/**
	 * Loaded once, for the locale current when the class loads; MarkSavedRunnable reads it through
	 * getMessages.
	 */
	private static final ResourceBundle messages = ResourceBundle.getBundle("locale.GeneralMessages",
			SXDLocale.getCurrent());

	private EVCProjectModel project;
	private final CanvasEditPartFactory factory = new CanvasEditPartFactory();
	/**
	 * Created on the first activation of this part; dispose unregisters it only if it exists.
	 */
	private UserInterfaceContributor contributor;
	/** The resolution guides follow their preference, as the Canvas size dialog or the preferences set it. */
	private final IPropertyChangeListener guides = event -> {
		// The store fires for every preference; only this key updates the viewer, and the value is
		// read again from the store.
		if (CANVAS_SIZE_VISIBILITY.equals(event.getProperty())) {
			getViewer().setProperty(CANVAS_SIZE_VISIBILITY, EVCPlugin.getDefault().getPreferenceStore().getBoolean(CANVAS_SIZE_VISIBILITY));
		}
	};

	static ResourceBundle getMessages() {
		return messages;
	}

	/**
	 * These static forwards let MarkSavedRunnable call setDirty and firePropertyChange on a given
	 * editor.
	 */
	static void setDirty(LayoutEditor editor, boolean dirty) {
		editor.setDirty(dirty);
	}

	static void firePropertyChange(LayoutEditor editor, int propertyId) {
		editor.firePropertyChange(propertyId);
	}

	/**
	 * The edit domain shares the application's command stack, so every command executed through
	 * Application.editDomain makes this editor dirty.
	 */
	@Override
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		// The input must be a LayoutEditorInput; any other input throws ClassCastException here.
		project = ((LayoutEditorInput) input).getProject();
		DefaultEditDomain domain = new DefaultEditDomain(this);
		// Every command on the application's stack, from any caller, reaches this editor's
		// commandStackChanged.
		domain.setCommandStack(Application.getEditDomain());
		setEditDomain(domain);
		super.init(site, input);
		setPartName(input.getName());
		// Each listener added here is removed in dispose; otherwise the project and RuntimeInfo
		// would keep calling a closed editor.
		project.addPropertyChangeListener(this);
		RuntimeInfo.getInstance().addPropertyChangeListener(this);
		site.getPage().addPartListener(this);
		// File > Print prints the screen shown
		site.getActionBars().setGlobalActionHandler(ActionFactory.PRINT.getId(), new PrintAction(this));
	}

	@Override
	public void createPartControl(Composite parent) {
		// palettes must exist before createViewer, which places the viewer in the palettes' viewer
		// composite.
		palettes = new DoublePaletteComposite2(parent, SWT.NONE, this);
		createViewer(palettes.getViewerComposite().getPaletteContainer());
		palettes.loadPalettes();
		// With no current canvas the viewer stays empty until a "selected" event arrives.
		AbstractCanvas canvas = RuntimeInfo.getCurrentCanvas();
		if (canvas != null) {
			showCanvas(canvas);
		}
	}

	/** The viewer sits in a ruler container, which fills the middle of the viewer composite. */
	@Override
	protected void createViewer(Composite parent) {
		RulerContainer rulers = new RulerContainer(parent, SWT.NONE);
		GraphicalViewer viewer = new EditorViewer(this, ViewerMode.MAIN);
		viewer.setRootEditPart(new SiteRootEditPart());
		// The viewer's control is created inside the ruler container, which draws its rulers once
		// it is given the viewer.
		viewer.createControl(rulers);
		setViewer(viewer);
		rulers.setGraphicalViewer((ScrollingGraphicalViewer) viewer);
		palettes.getViewerComposite().setCurrentControl(rulers);
		// The factory must be in place before showCanvas calls setContents, which asks it for the
		// edit parts.
		viewer.setEditPartFactory(factory);
		// screens dragged from the Screens palette link the item they are dropped on
		viewer.addDropTargetListener(new FolderDropTargetListener(viewer));
		viewer.addDropTargetListener(new WidgetDropTargetListener(viewer));
		// Del and Backspace remove the selection, as in the palettes; Ctrl+A selects all; the arrows move it
		KeyHandler keys = new CanvasKeyHandler(viewer);
		DeleteAllAction delete = new DeleteAllAction(viewer);
		// Both keys share one DeleteAllAction bound to this viewer.
		keys.put(KeyStroke.getPressed(SWT.DEL, 127, 0), delete);
		keys.put(KeyStroke.getPressed(SWT.BS, 8, 0), delete);
		keys.put(KeyStroke.getPressed((char) 1, 'a', SWT.MOD1), new EVCSelectAllAction(this)); // Ctrl+A has no workbench handler
		viewer.setKeyHandler(keys);
		viewer.setContextMenu(new EditPartContextMenu(viewer));
		RulerManager.getInstance().configure(viewer);
		// the resolution guides start as the preference left them
		viewer.setProperty(CANVAS_SIZE_VISIBILITY, EVCPlugin.getDefault().getPreferenceStore().getBoolean(CANVAS_SIZE_VISIBILITY));
		// Paired with the removal in dispose; from here on the guides follow later changes to the
		// preference.
		EVCPlugin.getDefault().getPreferenceStore().addPropertyChangeListener(guides);
		setViewerBackground();
		registerViewers();
		afterInit();
	}

	/** Shows a canvas in the viewer. */
	public void showCanvas(AbstractCanvas canvas) {
		// setCanvas comes first because showCanvas passes the factory itself as the contents
		// model, and the viewer asks this same factory for the edit part built from the canvas it
		// holds.
		factory.setCanvas(canvas);
		getViewer().setContents(factory);
	}

	/**
	 * RuntimeInfo shows a screen by firing "selected" on its project; Back, Forward and the history
	 * menus move the navigator and fire "_pageAction", after which its current canvas is shown.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		// The project and RuntimeInfo both deliver events here. A null viewer means
		// createPartControl has not run yet, and the event is dropped.
		if ("selected".equals(evt.getPropertyName()) && evt.getNewValue() instanceof AbstractCanvas
				&& getViewer() != null) {
			showCanvas((AbstractCanvas) evt.getNewValue());
		} else if (RuntimeStateManager.PAGE_ACTION_KEY.equals(evt.getPropertyName()) && getViewer() != null
				&& RuntimeInfo.getCanvasManager().getEditor() == this && RuntimeInfo.getCurrentCanvas() != null
				&& RuntimeInfo.getCurrentCanvas() != factory.getCanvas()) {
			// Reached only when this editor is the canvas manager's editor and the navigator's
			// canvas differs from the one shown, so repeated page actions do not rebuild the
			// viewer.
			showCanvas(RuntimeInfo.getCurrentCanvas());
			RuntimeInfo.getCurrentCanvas().firePropertyChange("selected", null, null); // the Screens palette
			project.firePropertyChange("selected_element", null, RuntimeInfo.getCurrentCanvas()); // and the Outline follow
		}
	}

	@Override
	public void commandStackChanged(EventObject event) {
		super.commandStackChanged(event);
		// The dirty state comes from the command stack, so undoing back to the save point makes
		// the editor clean again.
		updateStatus(getCommandStack2().isDirty());
	}

	/** Marks the editor dirty or clean and enables the save action to match. */
	public void updateStatus(boolean dirty) {
		// setDirty is called only on a change, but the save action below is set every time, so it
		// always matches the flag.
		if (dirty != isDirty()) {
			setDirty(dirty);
		}
		IAction save = Application.mainActions.getRegistry().getAction(ActionRegistry2.SAVE_PROTOTYPE_ACTION);
		// If the registry has no such action, only the dirty flag changes.
		if (save != null) {
			save.setEnabled(dirty);
		}
	}

	/** Marks the current state as saved; the project itself is written by the save actions. */
	@Override
	public void doSave(IProgressMonitor monitor) {
		// A null monitor is replaced so MarkSavedRunnable can still call beginTask on it.
		IProgressMonitor pm = monitor == null ? new NullProgressMonitor() : monitor;
		// syncExec runs the step on the UI thread and waits, so doSave returns only after the
		// editor is marked clean, whatever thread calls it.
		Display.getDefault().syncExec(() -> {
			try {
				new MarkSavedRunnable(this).run(pm);
			} catch (InvocationTargetException | InterruptedException e) {
				// A failure is logged and not passed on to the caller.
				ColorPalette.LOG.error(this, e);
			}
		});
	}

	public void save() {
		// Saving goes through the registered save action, which writes the project; doSave only
		// marks the save point.
		Application.mainActions.getRegistry().getAction(ActionRegistry2.SAVE_PROTOTYPE_ACTION).run();
	}

	@Override
	public EVCProjectModel getModel() {
		return project;
	}

	/**
	 * The key under which this editor registers with the main actions and sets the mode in
	 * RuntimeInfo.
	 */
	public RuntimeKey getRuntimeKey() {
		return RuntimeKey.USER_INTERFACE;
	}

	public RuntimeInfo getRuntimeInfo() {
		return RuntimeInfo.getInstance();
	}

	public GraphicalViewer getContentViewer() {
		return getViewer();
	}

	/** The viewer the copy, cut and paste actions work on. */
	public EditPartViewer getWorkbenchPart() {
		return getViewer();
	}

	public List getSelectedEditParts() {
		return getViewer().getSelectedEditParts();
	}

	/** The model selected in the viewer becomes the one the properties palette shows. */
	public void addPropertySheetListener() {
		getViewer().addSelectionChangedListener((SelectionChangedEvent event) -> {
			// Only the first selected element becomes the current model; the properties palette
			// still receives the whole event.
			Object first = ((IStructuredSelection) event.getSelection()).getFirstElement();
			if (first instanceof EditPart && ((EditPart) first).getModel() instanceof AbstractModel) {
				RuntimeInfo.setCurrentModel((AbstractModel) ((EditPart) first).getModel());
			}
			// Looked up on every change; if the palette is missing or of another type it is
			// skipped.
			Object properties = palettes.getRegistry().getPalette(PropertiesPalette.PROPERTIES_PALETTE_NAME);
			if (properties instanceof PropertiesPalette) {
				((PropertiesPalette) properties).selectionChanged(event);
			}
		});
	}

	/** Files dropped on the canvas go to the application's drop listener. */
	public void addImageTransfer() {
		getViewer().addDropTargetListener(ApplicationWindowAdvisor.getDropListener());
	}

	// ---- part listener: the editor's menus and toolbars follow its activation

	public void partActivated(IWorkbenchPart part) {
		// The page reports every part; only this editor's own activation counts.
		if (part != this) {
			return;
		}
		// The contributor is built and registered once, on the first activation, and reused after
		// that.
		if (contributor == null) {
			contributor = new UserInterfaceContributor(this);
			Application.mainActions.registerEditor(RuntimeKey.USER_INTERFACE, contributor);
		}
		RuntimeInfo.setMode(RuntimeKey.USER_INTERFACE);
		// Sets the runtime mode, then switches the main actions to this editor's contributions.
		Application.mainActions.activateEditor(RuntimeKey.USER_INTERFACE);
	}

	public void partDeactivated(IWorkbenchPart part) {
		if (part == this) {
			// Deactivation only switches the contributions off; the contributor stays registered
			// until dispose.
			Application.mainActions.deactivateEditor(RuntimeKey.USER_INTERFACE);
		}
	}

	public void partBroughtToTop(IWorkbenchPart part) {
	}

	public void partClosed(IWorkbenchPart part) {
	}

	public void partOpened(IWorkbenchPart part) {
	}

	@Override
	public void dispose() {
		// Undoes init and createViewer: removes the part, project, RuntimeInfo and preference
		// listeners before the base class disposes.
		getSite().getPage().removePartListener(this);
		project.removePropertyChangeListener(this);
		RuntimeInfo.getInstance().removePropertyChangeListener(this);
		EVCPlugin.getDefault().getPreferenceStore().removePropertyChangeListener(guides);
		// Only a contributor created in partActivated is unregistered.
		if (contributor != null) {
			Application.mainActions.unregisterEditor(RuntimeKey.USER_INTERFACE);
		}
		super.dispose();
	}

	@Override
	public void setFocus() {
		// Focus can be asked for before createPartControl has built the viewer.
		if (getViewer() != null) {
			getViewer().getControl().setFocus();
		}
	}
}
