/*
 * Holds the runtime state of a simulation: a navigator with the back/forward history and current
 * canvas, a stack of canvases shown on top of it, and maps of per-item runtime values such as
 * text, look and feel, flags, points, anchors, move settings and embedded components. Navigation
 * methods (showCanvas, goBack, goForward, getCanvasAt) clear the stack, wipe the maps and caches,
 * stop the outgoing screen's event threads and reset item values, then fire PAGE_ACTION_KEY so
 * listeners redraw. dispatchEvents gathers events of one type from a canvas, its template and the
 * registered components, and runs them as compound commands through the shared edit domain. Event
 * threads are grouped per canvas name so they can be interrupted when that canvas is popped or
 * reset. Delete notifications from the shown canvas remove it from the history.
 */
package com.synezo.evc.runtimeinfo;

import com.synezo.evc.igu.Commands.events.EventCommand;
import com.synezo.evc.igu.Commands.events.PageLoadEventCommand;
import com.synezo.evc.igu.Commands.events.EventRunnerThread;
import com.synezo.evc.igu.main.Application;
import com.synezo.evc.igu.main.editor.IEVCEditor;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.gef.generalUtilities.EditPartUtils;
import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.model.actions.AbstractCanvas;
import com.synezo.evc.model.actions.AbstractItemGroup;
import com.synezo.evc.model.actions.DataList;
import com.synezo.evc.model.actions.RowInstance;
import com.synezo.evc.model.actions.Screen;
import com.synezo.evc.model.actions.Template;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.evc.model.businessLogic.IMutableSelectedValueItem;
import com.synezo.evc.model.businessLogic.IMutableValueItem;
import com.synezo.evc.model.customComponents.CustomComponent;
import com.synezo.evc.model.customComponents.CustomComponentItem;
import com.synezo.evc.model.events.Event;
import com.synezo.evc.model.events.MoveType;
import com.synezo.evc.model.graph.GraphAware;
import com.synezo.evc.model.lookAndFeel.LookNFeel;
import com.synezo.prototyper.api.ui.event.EventType;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.util.Pair;
import com.synezo.util.datamanage.EventsUtils;
import com.synezo.util.datamanage.Utils;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Synchronizer;
import org.eclipse.ui.IEditorPart;

/**
 * Extends AbstractModel so it can fire property changes to views. It listens to the shown canvas
 * so that delete notifications reach propertyChange.
 */
public class RuntimeStateManager extends AbstractModel implements PropertyChangeListener {
    public static final String BO_INSTANCE_KEY = "_boInstance";
    /**
     * Always fired with null old and new values after a navigation change, so listeners treat it
     * as a signal and re-read state rather than reading the event values.
     */
    public static final String PAGE_ACTION_KEY = "_pageAction";
    /**
     * Fired by propertyChange with the deleted canvas as the old value, after the canvas has left
     * the history.
     */
    private static final String REMOVE_MODEL_KEY = "_remove_model";
    private final CanvasNavigator navigator = new CanvasNavigator();
    private IEditorPart editor;
    /**
     * Keyed by item string. resetCanvas clears this map and the three below it on every navigation
     * while simulating.
     */
    private final HashMap textValues = new HashMap(); // <String, String>
    private final HashMap lookNFeels = new HashMap(); // <String, LookNFeel>
    private final HashMap lockedFlags = new HashMap(); // <String, Boolean>
    private final HashMap checkedFlags = new HashMap(); // <String, Boolean>
    /**
     * The values add their items to resetValues. The keys supply the extra component events in
     * dispatchEvents.
     */
    private final HashMap componentsByItem = new HashMap(); // <CustomComponentItem, CustomComponent>
    /**
     * Keyed by canvas name, so two canvases with the same name share one thread group.
     */
    private final HashMap threadGroups = new HashMap(); // <canvas name, ThreadGroup>

    /**
     * Cleared by clearCaches, along with the anchors and move settings.
     */
    private final HashMap points = new HashMap(); // <String, EVCPoint>
    private final HashMap anchors = new HashMap(); // <String, EVCPoint>

    /**
     * No method shown here clears this map, so group positions outlive resetCanvas.
     */
    private final HashMap groupPositions = new HashMap(); // <String, Pair<Integer, AbstractItemGroup>>
    private final HashMap moveSettings = new HashMap(); // <String, Pair<MoveType, Boolean>>

    private final HashMap modelItems = new HashMap(); //<AbstractModel, List<IItem>>
    private final HashMap itemGroups = new HashMap(); //<String, AbstractItemGroup>

    /**
     * A list, so duplicates are allowed; removeFlagName drops only the first match.
     */
    private final List<String> flagNames = new ArrayList<String>(); //List<String>
    /**
     * The last element is the top of the stack.
     */
    private final LinkedList<CanvasEntry> canvasStack = new LinkedList<CanvasEntry>();

    public RuntimeStateManager(IEditorPart editor) {
        this.editor = editor;
    }

    public void pushCanvas(AbstractCanvas aScreen) {
        canvasStack.addLast(new CanvasEntry(aScreen));
    }

    /**
     * getLast throws NoSuchElementException when the stack is empty, so callers must check
     * hasCanvases first.
     */
    public void popCanvas() {
        //stop the running threads of the canvas being removed
        stopThreads((AbstractCanvas) canvasStack.getLast().getCanvas());
        //if there is only one canvas on the stack, it will be recovered straight from the navigator
        AbstractCanvas previous = null;
        // With stack [A, B], popping B compares it with A. With a single entry, the canvas
        // underneath is the navigator's current one.
        if (canvasStack.size() > 1) {
            previous = (AbstractCanvas) canvasStack.get(canvasStack.size() - 2).getCanvas();
        } else {
            previous = navigator.getCurrent();
        }
        // Values are reset only when the canvas underneath differs. For example, if the same
        // canvas was pushed on top of itself, popping the top copy keeps the values the lower copy
        // still shows.
        if (!previous.equals(canvasStack.getLast().getCanvas())) {
            resetValues((AbstractCanvas) canvasStack.getLast().getCanvas());
        }
        canvasStack.removeLast();
    }

    /**
     * Stops the running threads and resets the values of every canvas on the stack, then empties it.
     */
    public void clearCanvasStack() {
        // Threads are stopped before values are reset, so a running event cannot write into items
        // after they were reset.
        for (CanvasEntry screenEntry : canvasStack) {
            stopThreads((AbstractCanvas) screenEntry.getCanvas());
            resetValues((AbstractCanvas) screenEntry.getCanvas());
        }
        canvasStack.clear();
    }

    public boolean hasCanvases() {
        return !canvasStack.isEmpty();
    }

    public List<CanvasEntry> getCanvasStack() {
        return canvasStack;
    }

    public IEditorPart getEditor() {
        return editor;
    }

    public void setEditor(IEditorPart editor) {
        this.editor = editor;
    }


    @Override
    public String getId() {
        return null;
    }

    /**
     * Searches from the top down for the nearest Screen. Stack [Screen A, CustomComponent C] gives
     * A. With no Screen on the stack it falls back to the navigator's current canvas, which need
     * not be a Screen.
     */
    public AbstractCanvas getCurrentScreen() {
        if (!canvasStack.isEmpty()) {
            ListIterator<CanvasEntry> iterator = canvasStack.listIterator(canvasStack.size());
            while (iterator.hasPrevious()) {
                CanvasEntry screenEntry = iterator.previous();
                if (Screen.class.isInstance(screenEntry.getCanvas())) {
                    return (Screen) screenEntry.getCanvas();
                }
            }

        }
        return navigator.getCurrent();
    }

    public boolean canGoBack() {
        return navigator.canGoBack();
    }

    public boolean canGoForward() {
        return navigator.canGoForward();
    }

    public AbstractCanvas getCurrentCanvas() {
        return navigator.peek();
    }

    public List<AbstractCanvas> getBackCanvases() {
        return navigator.getBackList();
    }

    public List<AbstractCanvas> getForwardCanvases() {
        return navigator.getForwardList();
    }

    /**
     * While simulating, the old screen gets ON_PAGE_UNLOAD. The view is deselected, the listener
     * moves to the new canvas, and the project is told of the selection.
     */
    public void showCanvas(AbstractCanvas canvas) {

        if (EditPartUtils.isSimulating()) {
            // The stack is emptied first, so getCurrentScreen below falls back to the navigator's
            // current canvas, which is still the canvas being left.
            clearCanvasStack();
            resetCanvas(canvas);
        }

        if (EditPartUtils.isSimulating()) {
            // Unload events fire only when switching to a different canvas. Re-showing the current
            // one skips them.
            if (canvas != getCurrentScreen()) {
                dispatchEvents(getCurrentScreen(), EventType.ON_PAGE_UNLOAD);
            }
        }

        if (editor == null) {
            ColorPalette.LOG.error("Editor is null.");
        }

        if (((IEVCEditor)editor).getMainViewer()== null) {
            ColorPalette.LOG.error("Main viewer is null.");
        }
        ((IEVCEditor)editor).getMainViewer().deselectAll();

        // The listener is detached from the old screen here and attached to the new canvas at the
        // end, so only the displayed canvas reports deletes.
        if (getCurrentScreen() != null) {
            getCurrentScreen().removePropertyChangeListener(this);
        }
        if (navigator.getCurrent() != canvas) {
            navigator.setCurrent(canvas);
        }
        // The two checks are independent. A canvas that is both a Screen and GraphAware fires both
        // selection events.
        if (canvas instanceof Screen) {
            if (((Screen) canvas).getProject() == null) {
                ColorPalette.LOG.error("Project is null.");
            }
            ((Screen) canvas).getProject().firePropertyChange("selected", null, canvas);
        }
        if (canvas instanceof GraphAware) {
            if (((GraphAware) canvas).getProject() == null) {
                ColorPalette.LOG.error("Project is null.");
            }
            ((GraphAware) canvas).getProject().firePropertyChange("selected_element", null, canvas);
        }

        canvas.addPropertyChangeListener(this);
        firePropertyChange(PAGE_ACTION_KEY, null, null);
    }

    /**
     * The maps are cleared first, then the session and caches. stopThreads runs before the caller
     * switches the navigator, so it targets the outgoing screen. The given canvas's items are
     * reset last. Group positions and flag names are kept.
     */
    public void resetCanvas(AbstractCanvas canvas) {
        textValues.clear();
        lookNFeels.clear();
        lockedFlags.clear();
        checkedFlags.clear();
        componentsByItem.clear();
        modelItems.clear();
        itemGroups.clear();
        clearSession();
        //clear the caches used by the simulation
        clearCaches();

        stopThreads(getCurrentScreen());

        resetValues(canvas);
    }

    public void clearCaches() {
        SimulationRegistry.getInstance().clearCaches();
        points.clear();
        anchors.clear();
        moveSettings.clear();
    }

    private void clearSession() {
        SimulationRegistry.getInstance().clearSession();
    }

    /**
     * Nothing happens for a null canvas or a name with no registered group. Threads are enumerated
     * from the registered group, and only EventRunnerThread instances are
     * interrupted. Dropping the entry makes the next getSimulationThreadGroup call create a fresh
     * group.
     */
    private synchronized void stopThreads(AbstractCanvas canvas) {
        if (canvas != null) {
            if ((ThreadGroup) threadGroups.get(canvas.getName()) != null) {
                ThreadGroup threadGroup = (ThreadGroup) threadGroups.get(canvas.getName());
                if (threadGroup != null) {
                    if (threadGroup.activeCount() > 0) {
                        // activeCount is only an estimate and enumerate fills at most the array's
                        // length, leaving unused slots null, hence the null check below.
                        Thread[] threads = new Thread[threadGroup.activeCount()];
                        threadGroup.enumerate(threads);
                        for (Thread t : threads) {
                            if (t != null && t.isAlive()) {
                                if (t instanceof EventRunnerThread) {
                                    t.interrupt();
                                    t = null;
                                }
                            }
                        }
                    }
                } threadGroups.remove(canvas.getName());
            }
        }
    }

    /**
     * A Screen contributes its own items and its template's items, a Template its own, and a
     * CustomComponent its items with false as the flag. Every registered component adds its items.
     * Other canvas types reset only component items.
     */
    public void resetValues(AbstractCanvas canvas) {
        List items = new ArrayList();

        if (canvas instanceof Screen) {
            items = ((Screen) canvas).getSimulationGraphicalLookList(true);
            items.addAll(((Screen) canvas).getTemplate().getSimulationGraphicalLookList(true));
        }
        else if (canvas instanceof Template) {
            items = ((Template) canvas).getSimulationGraphicalLookList(true);
        }
        else if (canvas instanceof CustomComponent) {
            items = ((CustomComponent) canvas).getSimulationGraphicalLookList(false);
        }

        for (CustomComponent comp : (Collection<CustomComponent>) componentsByItem.values()) {
            items.addAll(comp.getSimulationGraphicalLookList(false));
        }

        for (Object obj : items) {
            // Items that sit inside a RowInstance are skipped, so row contents keep their values.
            if (Utils.returnItem((GraphicalLook) obj, RowInstance.class) == null) {
                if (obj instanceof IMutableValueItem) {
                    // A DataList is reset only while running or refreshing. Other mutable items
                    // are always reset.
                    if (!(obj instanceof DataList) || RuntimeInfo.running || RuntimeInfo.refreshing) {
                        ((IMutableValueItem) obj).resetValue();
                    }
                }
                if (obj instanceof IMutableSelectedValueItem) {
                    ((IMutableSelectedValueItem) obj).resetSelectedValue();
                }
            }
        }
    }

    /**
     * Rebuilds the simulation state for the canvas, then fires "_layout" so the views lay out
     * again.
     */
    public void refreshLayout(AbstractCanvas canvas) {
        if (EditPartUtils.isSimulating()) {
            clearCanvasStack();
            resetCanvas(canvas);
        }

        firePropertyChange("_layout", null, null);
    }

    /**
     * Index 0 means the current screen and causes no navigation. Any other index moves the
     * navigator, resets state for the target and empties the stack.
     */
    public AbstractCanvas getCanvasAt(int index) {
        if (index == 0) {
            return getCurrentScreen();
        }

        AbstractCanvas back = navigator.goTo(index);
        restoreCanvas(back);

        clearCanvasStack();

        // Both this manager and the now-current screen are notified, so views bound to either one
        // refresh.
        firePropertyChange(PAGE_ACTION_KEY, null, null);
        getCurrentScreen().firePropertyChange(PAGE_ACTION_KEY, null, null);
        return back;
    }

    /**
     * Unload events go to the outgoing canvas before the navigator moves. State is rebuilt for the
     * target only while running. The old canvas's item group then gets "refresh_canvas_selection"
     * with the new canvas as the new value.
     */
    public AbstractCanvas goBack() {
        clearCanvasStack();
        if (RuntimeInfo.running) {
            dispatchEvents(navigator.getCurrent(), EventType.ON_PAGE_UNLOAD);
        }
        AbstractCanvas activeCanvas = navigator.getCurrent();
        AbstractCanvas back = navigator.back();

        if (RuntimeInfo.running) {
            restoreCanvas(back);
        }
        firePropertyChange(PAGE_ACTION_KEY, null, null);
        getCurrentScreen().firePropertyChange(PAGE_ACTION_KEY, null, null);
        if (back != null && activeCanvas != null) {
            activeCanvas.getItemGroup().firePropertyChange("refresh_canvas_selection", null, back);
        }

        return back;
    }

    /**
     * Mirrors goBack, but uses the forward history.
     */
    public AbstractCanvas goForward() {
        clearCanvasStack();
        if (RuntimeInfo.running) {
            dispatchEvents(navigator.getCurrent(), EventType.ON_PAGE_UNLOAD);
        }
        AbstractCanvas activeCanvas = navigator.getCurrent();
        AbstractCanvas toProcess = navigator.forward();

        if (RuntimeInfo.running) {
            restoreCanvas(toProcess);
        }
        firePropertyChange(PAGE_ACTION_KEY, null, null);
        getCurrentScreen().firePropertyChange(PAGE_ACTION_KEY, null, null);
        if (toProcess != null && activeCanvas != null) {
            activeCanvas.getItemGroup().firePropertyChange("refresh_canvas_selection", null, toProcess);
        }

        return toProcess;
    }

    /**
     * A screen deletion carries the canvas as the old value, while template and master deletions
     * carry it as the event source.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        AbstractCanvas deleted = null;
        //catch a delete of a screen, template or master
        if (evt.getPropertyName().equals("p_screen_delete")) {
            deleted = (AbstractCanvas) evt.getOldValue();
        } else if (evt.getPropertyName().equals("p_template_delete")) {
            deleted = (AbstractCanvas) evt.getSource();
        } else if (evt.getPropertyName().equals("p_master_delete")) {
            deleted = (AbstractCanvas) evt.getSource();
        }

        if (deleted != null) {
            deleted.removePropertyChangeListener(this);
            // When the deleted canvas is the one on display, the view first steps back if history
            // allows. Only then is the canvas removed from the history, so the navigator never
            // points at a canvas it no longer holds.
            if (RuntimeInfo.getCurrentScreen().equals(deleted)) {
                if (canGoBack()) {
                    goBack();
                    navigator.remove(deleted);
                    firePropertyChange("_modifyStack", null, null);
                    firePropertyChange("p_screen_delete", deleted, null);
                } else {
                    navigator.remove(deleted);
                    firePropertyChange("_modifyStack", null, null);
                }
            } else {
                navigator.remove(deleted);
                firePropertyChange("_modifyStack", null, null);
            }
            firePropertyChange(REMOVE_MODEL_KEY, deleted, null);
        }
    }

    /**
     * Restoring means a full resetCanvas for the target.
     */
    public void restoreCanvas(AbstractCanvas canvas) {
        resetCanvas(canvas);
    }

    /**
     * If the removed screen is on display and there is no back history, the project's initial
     * screen is shown after removal, firing "_modifyStack" before and after.
     */
    public void removeScreen(Screen pScreen) {
        if (RuntimeInfo.getCurrentScreen().equals(pScreen)) {
            if (canGoBack()) {
                goBack();
                navigator.remove(pScreen);
                firePropertyChange("_modifyStack", null, null);
            } else {
                navigator.remove(pScreen);
                firePropertyChange("_modifyStack", null, null);
                showCanvas(pScreen.getProject().getInitialScreen());
                firePropertyChange("_modifyStack", null, null);
            }
        } else {
            navigator.remove(pScreen);
            // A screen that is not on display is removed silently apart from a PAGE_ACTION_KEY
            // refresh.
            firePropertyChange(PAGE_ACTION_KEY, null, null);
        }

    }

    /**
     * All of these getters return null for an unknown key. The Boolean ones can return null, so
     * callers that unbox must check first.
     */
    public LookNFeel getLookNFeel(String item) {
        return (LookNFeel) lookNFeels.get(item);
    }

    public String getTextValue(String item) {
        return (String) textValues.get(item);
    }

    public Boolean getCheckedFlag(String item) {
        return (Boolean) checkedFlags.get(item);
    }

    public Boolean getLockedFlag(String item) {
        return (Boolean) lockedFlags.get(item);
    }

    public CustomComponent getComponent(CustomComponentItem item) {
        return (CustomComponent) componentsByItem.get(item);
    }

    public EVCPoint getPoint(String item) {
        return (EVCPoint) points.get(item);
    }

    public EVCPoint getAnchor(String item) {
        return (EVCPoint) anchors.get(item);
    }

    public Pair<Integer, AbstractItemGroup>getGroupPosition(String group) {
        return (Pair) groupPositions.get(group);
    }

    public Pair<MoveType, Boolean> getMoveSetting(String item) {
        return (Pair<MoveType, Boolean>) moveSettings.get(item);
    }

    /**
     * Returns the live map, so changes made by callers affect the state held here.
     */
    public HashMap<String, Pair<MoveType, Boolean>> getMoveSettings() {
        return moveSettings;
    }

    public List<IItem> getItemsForModel(AbstractModel model) {
        return (List) modelItems.get(model);
    }

    public AbstractItemGroup getItemGroup(String pModel) {
        return (AbstractItemGroup) itemGroups.get(pModel);
    }

    public Boolean containsFlagName(String pFlagName) {
        return flagNames.contains(pFlagName);
    }

    public void putMoveSetting(String moveId, Pair<MoveType, Boolean> moveSetting) {
        moveSettings.put(moveId, moveSetting);
    }

    public void putLookNFeel(String item, LookNFeel lookNFeel) {
        lookNFeels.put(item, lookNFeel);
    }

    /**
     * getTextValue casts to String, so the values stored here must be Strings for reads to
     * succeed.
     */
    public void putTextValue(String item, Object value) {
        textValues.put(item, value);
    }

    public void putCheckedFlag(String item, Boolean flag) {
        checkedFlags.put(item, flag);
    }

    public void putLockedFlag(String item, Boolean flag) {
        lockedFlags.put(item, flag);
    }

    public void putComponent(CustomComponentItem item, CustomComponent component) {
        componentsByItem.put(item, component);
    }

    public void putPoint(String item, EVCPoint point) {
        points.put(item, point);
    }

    public void putAnchor(String item, EVCPoint point) {
        anchors.put(item, point);
    }

    public void putGroupPosition(String group, Pair<Integer, AbstractItemGroup> position) {
        groupPositions.put(group, position);
    }

    public void putModelItems(AbstractModel model, List<IItem> items) {
        modelItems.put(model, items);
    }

    public void putItemGroup(String pModel, AbstractItemGroup pItemGroup) {
        itemGroups.put(pModel, pItemGroup);
    }

    /**
     * Adding the same name twice stores it twice.
     */
    public void addFlagName(String flagName) {
        flagNames.add(flagName);
    }

    public void removeMoveSetting(String moveId) {
        moveSettings.remove(moveId);
    }

    public void removePoint(String item) {
        points.remove(item);
    }

    public void removeAnchor(String item) {
        anchors.remove(item);
    }

    public void removeLookNFeel(String pItem) {
        lookNFeels.remove(pItem);
    }

    public void removeTextValue(String pItem) {
        textValues.remove(pItem);
    }

    public void removeCheckedFlag(String pItem) {
        checkedFlags.remove(pItem);
    }

    public void removeLockedFlag(String pItem) {
        lockedFlags.remove(pItem);
    }

    public void removeComponent(CustomComponentItem pItem) {
        componentsByItem.remove(pItem);
    }

    public void removeModelItems(AbstractModel pItem) {
        modelItems.remove(pItem);
    }

    public void removeItemGroup(String pItem) {
        itemGroups.remove(pItem);
    }

    public void removeFlagName(String pFlag) {
        flagNames.remove(pFlag);
    }

    /**
     * Returns the live map whose keys dispatchEvents walks.
     */
    public HashMap getComponents() {
        return componentsByItem;
    }

    /// events

    public void dispatchEvents(AbstractCanvas canvas, EventType type) {
        Display display = Display.getDefault();
        Synchronizer oldSynchronizer = display.getSynchronizer();
        display.setSynchronizer(new Synchronizer(display));
        display.setSynchronizer(oldSynchronizer);

        List<Event> eventList = new ArrayList<Event>();
        eventList.addAll(EventsUtils.getEventsFromScreenAndTemplate(canvas, type));

        // Only CustomComponentItem keys add events. Their component's items are gathered with true
        // as the flag and then filtered to the requested type.
        for (Object item : getComponents().keySet()) {
            if (item instanceof CustomComponentItem) {
                eventList.addAll( EventsUtils.eventsByType(
                        EventsUtils.getEventsFromIItems(
                            Utils.getSimulationGraphicalLookList(
                                getComponent((CustomComponentItem) item), true)), type));
            }
        }

        // Events outside rows, from the canvas, template and components, run first as one compound
        // command.
        runEvents(eventList);

        Synchronizer oldSynchronizer2 = display.getSynchronizer();
        display.setSynchronizer(new Synchronizer(display));
        display.setSynchronizer(oldSynchronizer2);

        // Events inside rows run afterwards as a separate compound command.
        runEvents(EventsUtils.getEventsFromScreenAndTemplateInRows(canvas, type));

        Synchronizer oldSynchronizer3 = display.getSynchronizer();
        display.setSynchronizer(new Synchronizer(display));
        display.setSynchronizer(oldSynchronizer3);
    }

    /**
     * Events without cases are skipped. The rest are wrapped into one CompoundCommand and executed
     * through the shared edit domain, so they run in list order as a single command.
     */
    public synchronized void runEvents(List<Event> events) {
        GraphicalViewer viewer = (GraphicalViewer) ((IEVCEditor)getEditor()).getMainViewer();
        CompoundCommand compoundCommand = new CompoundCommand();
        for (Event event : events) {
            if (event.hasCases()) {
                compoundCommand.add(createEventCommand(event, viewer, event.getModel().getItem(), false));
            }
        }

        Application.editDomain.execute(compoundCommand);
    }

    /**
     * Same as runEvents, except each command is built with inverted set to true.
     */
    public synchronized void runEventsInverted(List<Event> events) {
        GraphicalViewer viewer = (GraphicalViewer) ((IEVCEditor)getEditor()).getMainViewer();
        CompoundCommand compoundCommand = new CompoundCommand();
        for (Event event : events) {
            if (event.hasCases()) {
                compoundCommand.add(createEventCommand(event, viewer, event.getModel().getItem(), true));
            }
        }

        Application.editDomain.execute(compoundCommand);
    }

    /**
     * Builds an EventCommand while running and a PageLoadEventCommand otherwise. The target is
     * always the event model's own item.
     */
    private EventCommand createEventCommand(Event eventToRun, GraphicalViewer viewer, GraphicalLook item, boolean inverted) {
        if (RuntimeInfo.running) {
            return new EventCommand(eventToRun, viewer, eventToRun.getModel().getItem(), inverted);
        } else {
            return new PageLoadEventCommand(eventToRun, viewer, eventToRun.getModel().getItem(), inverted);
        }
    }

    // execution threads

    public synchronized ThreadGroup getSimulationThreadGroup() {
        ThreadGroup threadGroup = (ThreadGroup) threadGroups.get(getCurrentScreen().getName());
        if (threadGroup == null) {
            threadGroup = new ThreadGroup("simulationThreads");
            threadGroups.put(getCurrentScreen().getName(), threadGroup);
        }
        return threadGroup;
    }

    /**
     * runEvents dereferences each event, so the model's firer must return an event for ON_CHANGE.
     */
    public void fireChangeEvent(AbstractModel model) {
        Event eventToRun = model.getEventFirer().getEvent(EventType.ON_CHANGE);
        List<Event> events = new ArrayList<Event>();
        events.add(eventToRun);

        runEvents(events);
    }

    /**
     * Only removes the canvas from the navigator's history. It does not make the canvas current.
     */
    public void setCurrentCanvas(AbstractCanvas canvas) {
        navigator.remove(canvas);
    }

    /**
     * Delegates to the global variables manager of the editor's project.
     */
    public void resetGlobalVariables2() {
        ((IEVCEditor)editor).getProject().getGlobalVariablesManager().resetGlobalVariables();
    }

    /**
     * Returns the live map that resetCanvas clears.
     */
    public HashMap<AbstractModel, List<IItem>> getModelItemsMap() {
        return modelItems;
    }

    /**
     * Reads only the navigator's current canvas and ignores the stack, unlike getCurrentScreen.
     */
    public AbstractCanvas getActiveCanvas() {
        return navigator.getCurrent();
    }
}
