/*
 * Keeps the program's runtime state as static calls around one instance. Editors are never cached:
 * every lookup walks the open workbench editors again. Canvas, navigation and simulation calls go
 * through getRuntimeState. That method makes a RuntimeStateManager for the user interface editor
 * and registers the instance as its listener. Most callers get null or false while no manager
 * exists. clear drops the manager, the selected model, the front runtime, the stored values and
 * the page action.
 */
package com.synezo.evc.runtimeinfo;

import com.synezo.evc.igu.gef.generalUtilities.viewer.EditorViewer;
import com.synezo.evc.igu.main.Application;
import com.synezo.evc.igu.main.editor.IEVCEditor;
import com.synezo.evc.igu.main.editor.LayoutEditor;
import com.synezo.evc.model.actions.AbstractCanvas;
import com.synezo.evc.model.actions.Screen;
import com.synezo.evc.model.customComponents.CustomComponent;
import com.synezo.evc.model.customComponents.CustomComponentItem;
import com.synezo.evc.model.events.Event;
import com.synezo.prototyper.api.ui.event.EventType;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.util.Pair;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.ui.parts.ScrollingGraphicalViewer;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Runtime state of the program: the open editor of each runtime (found among the workbench
 * editors by its RuntimeKey), the runtime in front, the canvas shown and its navigation history
 * (kept by the RuntimeStateManager of the user interface editor), the model last selected and
 * per-item values, visibility and enablement set while simulating. Listeners of the single
 * instance receive the events of the state manager ("_pageAction", "_modifyStack", ...).
 */
public class RuntimeInfo extends AbstractModel implements PropertyChangeListener {

	/** Set while a simulation runs its events. */
	public static boolean running;
	/**
	 * These public flags are shared across all runtimes. Nothing in this class reads or sets them,
	 * and clear leaves them as they are.
	 */
	public static boolean refreshing;
	public static boolean previewMode;
	public static boolean simulatorMode;
	public static boolean simulationMode;
	public static boolean readOnly;
	public static boolean exporting;
	public static boolean documentExport;
	/** Device class of the prototype shown in full screen. */
	public static boolean isPhone;
	public static boolean isTablet;

	/**
	 * Made eagerly, and the constructor is private, so this is the only instance.
	 */
	private static final RuntimeInfo INSTANCE = new RuntimeInfo();

	/**
	 * The manager of the user interface editor last seen. getRuntimeState replaces it when that
	 * editor changes, and clear drops it.
	 */
	private static RuntimeStateManager state;
	/**
	 * The runtime in front. It starts as USER_INTERFACE and clear sets it back.
	 */
	private static RuntimeKey mode = RuntimeKey.USER_INTERFACE;
	/**
	 * When set, it takes precedence over the current canvas in getCurrentModel.
	 */
	private static AbstractModel currentModel;

	/**
	 * Keyed by item uuid. Each key holds one value, and a new put replaces the old one.
	 */
	private final Map<String, Object> values = new HashMap<String, Object>();
	private Pair pageAction;

	private RuntimeInfo() {
	}

	public static RuntimeInfo getInstance() {
		return INSTANCE;
	}

	/** The instance while the user interface editor is open, else null. */
	public static RuntimeInfo getCurrent() {
		return isRegistered(RuntimeKey.USER_INTERFACE) ? INSTANCE : null;
	}

	public static RuntimeInfo getCurrentInfo() {
		return INSTANCE;
	}

	@Override
	public String getId() {
		return null;
	}

	/** Passes the events of the state manager on to the listeners of this instance. */
	public void propertyChange(PropertyChangeEvent evt) {
		// Events are forwarded with the same name and values, so listeners of the instance see
		// exactly what the manager fired.
		firePropertyChange(evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());
	}

	// ---- editors

	/** The open editor of the runtime, or null. */
	public static IEVCEditor getEditor(RuntimeKey key) {
		// Outside a running workbench no editor can be found, so every editor lookup gives null.
		if (!PlatformUI.isWorkbenchRunning()) {
			return null;
		}
		for (IWorkbenchWindow window : PlatformUI.getWorkbench().getWorkbenchWindows()) {
			for (IWorkbenchPage page : window.getPages()) {
				for (IEditorReference reference : page.getEditorReferences()) {
					// getEditor(false) does not restore editors that are not yet created, so such
					// an editor is not found.
					IEditorPart part = reference.getEditor(false);
					// The first editor with the key wins; keys are compared by identity.
					if (part instanceof IEVCEditor && ((IEVCEditor) part).getRuntimeKey() == key) {
						return (IEVCEditor) part;
					}
				}
			}
		}
		return null;
	}

	public static LayoutEditor get(RuntimeKey key) {
		// The cast requires that editor to be a LayoutEditor. Any other IEVCEditor throws
		// ClassCastException.
		return (LayoutEditor) getEditor(key);
	}

	public static IEVCEditor getInfo(RuntimeKey key) {
		return getEditor(key);
	}

	public static LayoutEditor getContext(RuntimeKey key) {
		return get(key);
	}

	public static LayoutEditor getComponent(RuntimeKey key) {
		return get(key);
	}

	public static boolean isRegistered(RuntimeKey key) {
		return getEditor(key) != null;
	}

	public static boolean isEnabled(RuntimeKey key) {
		return isRegistered(key);
	}

	/** True when the runtime is open and in front. */
	public static boolean isActive(RuntimeKey key) {
		// Both conditions are needed: if mode is USER_INTERFACE but that editor is closed, the
		// result is false.
		return key == mode && isRegistered(key);
	}

	/** Brings a runtime to the front. */
	public static void setMode(RuntimeKey key) {
		// The key is stored without checking that its editor is open, and no event is fired.
		mode = key;
	}

	public static IEVCEditor getCurrentEditor() {
		return getEditor(mode);
	}

	public static LayoutEditor getActiveEditor() {
		return get(mode);
	}

	/** The viewer of the editor in front, or null. */
	public static EditPartViewer getActiveViewer() {
		IEVCEditor editor = getCurrentEditor();
		return editor == null ? null : editor.getEditPartViewer();
	}

	public static EditPartViewer getSelectionManager() {
		return getActiveViewer();
	}

	public static ScrollingGraphicalViewer getCurrentViewer() {
		EditPartViewer viewer = getActiveViewer();
		// A viewer of another type gives null instead of an exception.
		return viewer instanceof ScrollingGraphicalViewer ? (ScrollingGraphicalViewer) viewer : null;
	}

	public static EditorViewer getEditorViewer() {
		EditPartViewer viewer = getActiveViewer();
		return viewer instanceof EditorViewer ? (EditorViewer) viewer : null;
	}

	public static Shell getShell() {
		return Application.getActiveShell();
	}

	// ---- canvases and navigation

	/**
	 * The state manager of the user interface editor; a new one is made when that editor
	 * changes. Null before the editor opens.
	 */
	public static RuntimeStateManager getRuntimeState() {
		// If editor E1 opens, manager M1 is made. If E2 later replaces it, M1 loses the listener
		// and M2 is made. While no editor is open, the last manager is returned as it is.
		IEVCEditor editor = getEditor(RuntimeKey.USER_INTERFACE);
		if (editor != null && (state == null || state.getEditor() != editor)) {
			if (state != null) {
				// The old manager is unhooked so that its events no longer reach the instance's
				// listeners.
				state.removePropertyChangeListener(INSTANCE);
			}
			state = new RuntimeStateManager((IEditorPart) editor);
			state.addPropertyChangeListener(INSTANCE);
		}
		return state;
	}

	public static RuntimeStateManager getCanvasManager() {
		return getRuntimeState();
	}

	public static AbstractCanvas getCurrentCanvas() {
		RuntimeStateManager manager = getRuntimeState();
		return manager == null ? null : manager.getCurrentCanvas();
	}

	public static Object getCurrentCanvasObject() {
		return getCurrentCanvas();
	}

	/** The screen in front, including one stacked over the current canvas. */
	public static AbstractCanvas getCurrentScreen() {
		RuntimeStateManager manager = getRuntimeState();
		return manager == null ? null : manager.getCurrentScreen();
	}

	public static AbstractCanvas getActiveScreen() {
		return getCurrentScreen();
	}

	public static AbstractCanvas getCurrentPage() {
		return getCurrentScreen();
	}

	public static AbstractCanvas getActiveDocument() {
		return getCurrentScreen();
	}

	/** Shows a canvas in the user interface editor and adds it to the history. */
	public static void show(AbstractCanvas canvas) {
		RuntimeStateManager manager = getRuntimeState();
		// A null canvas or a missing manager is ignored.
		if (manager != null && canvas != null) {
			manager.showCanvas(canvas);
		}
	}

	public static void navigateTo(AbstractCanvas canvas) {
		show(canvas);
	}

	public static void openCanvas(AbstractCanvas canvas) {
		show(canvas);
	}

	public static void setCurrentCanvas(AbstractCanvas canvas) {
		show(canvas);
	}

	public static void setSelectedCanvas(AbstractCanvas canvas) {
		show(canvas);
	}

	public static void setCurrentScreen(AbstractCanvas canvas) {
		show(canvas);
	}

	public static void setCurrentPage(AbstractCanvas canvas) {
		show(canvas);
	}

	public static void registerScreen(AbstractCanvas canvas) {
		show(canvas);
	}

	/** Shows a canvas, or selects any other model in the editor. */
	public static void select(AbstractModel model) {
		if (model instanceof AbstractCanvas) {
			show((AbstractCanvas) model);
		} else {
			selectModel(model);
		}
	}

	public static void notifyScreenRemoved(Screen screen) {
		RuntimeStateManager manager = getRuntimeState();
		if (manager != null) {
			manager.removeScreen(screen);
		}
	}

	public static boolean canGoBack() {
		RuntimeStateManager manager = getRuntimeState();
		// Without a manager there is no history, so the result is false.
		return manager != null && manager.canGoBack();
	}

	public static boolean canGoForward() {
		RuntimeStateManager manager = getRuntimeState();
		return manager != null && manager.canGoForward();
	}

	public static boolean canModify() {
		return canGoBack();
	}

	public static boolean hasPreviousPage() {
		return canGoBack();
	}

	public static boolean hasNextPage() {
		return canGoForward();
	}

	public static AbstractCanvas goBack() {
		RuntimeStateManager manager = getRuntimeState();
		return manager == null ? null : manager.goBack();
	}

	public static AbstractCanvas goForward() {
		RuntimeStateManager manager = getRuntimeState();
		return manager == null ? null : manager.goForward();
	}

	/** Moves through the history: negative positions go back, positive ones forward. */
	public static AbstractCanvas goToHistoryPosition(int position) {
		RuntimeStateManager manager = getRuntimeState();
		// The position is passed to getCanvasAt as given, with no range check here.
		return manager == null ? null : manager.getCanvasAt(position);
	}

	/** The canvases before the current one, oldest first. */
	public static List<AbstractCanvas> getCanvases() {
		RuntimeStateManager manager = getRuntimeState();
		// With no manager an empty list is returned, and Collections.emptyList cannot be modified.
		return manager == null ? Collections.<AbstractCanvas>emptyList() : manager.getBackCanvases();
	}

	public static ThreadGroup getThreadGroup() {
		// Unlike the calls around it, there is no null check, so this needs a manager to exist
		// already.
		return getRuntimeState().getSimulationThreadGroup();
	}

	// ---- models

	/** The model last selected, else the current canvas. */
	public static AbstractModel getCurrentModel() {
		// If no model was ever set, the current canvas is returned, or null without a manager.
		return currentModel != null ? currentModel : getCurrentCanvas();
	}

	public static AbstractModel getActiveModel() {
		return getCurrentModel();
	}

	public static void setCurrentModel(AbstractModel model) {
		currentModel = model;
	}

	/** Selects the edit part of a model in the editor in front. */
	public static void selectModel(Object model) {
		EditPartViewer viewer = getActiveViewer();
		if (viewer != null && model != null) {
			// The edit part registry maps models to their parts. A model with no part in this
			// viewer selects nothing.
			Object part = viewer.getEditPartRegistry().get(model);
			if (part instanceof EditPart) {
				viewer.select((EditPart) part);
			}
		}
	}

	/** Selects a model in the editor, first showing its screen when another screen is shown. */
	public static void markSelected(Object model) {
		// Only a GraphicalLook can name its canvas. For any other model the method only selects.
		AbstractCanvas canvas = model instanceof GraphicalLook ? ((GraphicalLook) model).getCanvasObject() : null;
		if (canvas != null && canvas != getCurrentCanvas()) {
			// The screen is switched before selectModel runs, so the lookup is done in the viewer
			// after the switch.
			show(canvas);
			canvas.firePropertyChange("selected", null, null); // the Screens palette follows
		}
		selectModel(model);
	}

	/** Makes the views of a model redraw it completely. */
	public static void refreshModel(AbstractModel model) {
		if (model != null) {
			// A null model is ignored.
			model.firePropertyChange("_layout", null, null);
		}
	}

	public static void refresh(AbstractModel model) {
		refreshModel(model);
	}

	public static void modelChanged(AbstractModel model) {
		refreshModel(model);
	}

	public void updateModel(AbstractModel model) {
		refreshModel(model);
	}

	/** Lays out the current canvas again (in simulation also resetting its runtime state). */
	public static void refresh() {
		refreshCanvas(getCurrentCanvas());
	}

	public static void refreshCanvas(AbstractCanvas canvas) {
		RuntimeStateManager manager = getRuntimeState();
		if (manager != null && canvas != null) {
			// The manager's relayout runs before the "_layout" event, and the event is still sent
			// when there is no manager.
			manager.refreshLayout(canvas);
		}
		refreshModel(canvas);
	}

	public void updateCanvas(AbstractCanvas canvas) {
		refreshCanvas(canvas);
	}

	/** Runs the change event of an item whose value changed in simulation. */
	public static void notifyValueChanged(AbstractModel model) {
		RuntimeStateManager manager = getRuntimeState();
		// The manager check comes first, so without a manager the model is never touched. With
		// one, the model must not be null, and only models with an ON_CHANGE event fire.
		if (manager != null && model.isEventFirer()
				&& model.getEventFirer().getEvent(EventType.ON_CHANGE) != null) {
			manager.fireChangeEvent(model);
		}
	}

	public static void fireValueChanged(AbstractModel model) {
		notifyValueChanged(model);
	}

	/** Tells the listeners that the data of a runtime changed. */
	public static void notifyChange(RuntimeKey key) {
		// The event name is the enum constant's name and the new value is the key itself.
		INSTANCE.firePropertyChange(key.name(), null, key);
	}

	/** Forgets the project's runtime state when it closes. */
	public static void clear() {
		if (state != null) {
			// The listener is removed before the manager is dropped, so the next getRuntimeState
			// builds a fresh one.
			state.removePropertyChangeListener(INSTANCE);
			state = null;
		}
		currentModel = null;
		mode = RuntimeKey.USER_INTERFACE;
		INSTANCE.values.clear();
		INSTANCE.pageAction = null;
	}

	// ---- per-item runtime values

	public Object getValue(String uuid) {
		// Gives null for a uuid that was never set.
		return values.get(uuid);
	}

	public void setValue(String uuid, Object value) {
		values.put(uuid, value);
	}

	/** Hidden is the opposite of the visibility flag the item's part reads from the runtime state. */
	public Boolean getHidden(String uuid) {
		// The stored flag means visible. If it is false, hidden is true, and if nothing is stored
		// the result is null.
		Boolean visible = getRuntimeState().getLockedFlag(uuid);
		return visible == null ? null : Boolean.valueOf(!visible.booleanValue());
	}

	public void setHidden(String uuid, Boolean value) {
		// The value must not be null, because it is unboxed. setHidden(uuid, true) stores false.
		getRuntimeState().putLockedFlag(uuid, Boolean.valueOf(!value.booleanValue()));
	}

	/** Enabled is the flag the item's part reads from the runtime state (seeded with its editable setting). */
	public void setEnabled(String uuid, boolean value) {
		// Stored without inversion, unlike setHidden.
		getRuntimeState().putCheckedFlag(uuid, Boolean.valueOf(value));
	}

	public Map getCustomComponents() {
		RuntimeStateManager manager = getRuntimeState();
		// With no manager an empty map is returned, and Collections.emptyMap cannot be modified.
		return manager == null ? Collections.emptyMap() : manager.getComponents();
	}

	public CustomComponent getComponentLooks(CustomComponentItem item) {
		return getRuntimeState().getComponent(item);
	}

	public void runEvents(List<Event> events) {
		getRuntimeState().runEvents(events);
	}

	// ---- the operation of the page action in progress

	/** Keeps the result of an operation: (parameters, (extra models, affected models)). */
	public void registerOperation(Pair operation) {
		// Each call replaces the earlier pair; resetPageAction clears it, and so does clear.
		pageAction = operation;
	}

	public Pair getSelectionPair() {
		return pageAction;
	}

	public void resetPageAction() {
		pageAction = null;
	}
}
