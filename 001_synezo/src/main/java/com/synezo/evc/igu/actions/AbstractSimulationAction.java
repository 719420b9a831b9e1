/*
 * Switches the layout editor between editing and a full-screen simulation, one step per call to
 * run(). On entry it saves the default tool, the rendering flag and three viewer display flags,
 * then installs the simulation tool, hides rulers, grid and canvas size, and enters full screen.
 * On exit it puts each saved value back and resets and refreshes the current canvas. The
 * simulating flag picks the branch, so calls must alternate, and subclasses supply the tool, the
 * editor, the full-screen action and the mode flag through setSimulationActive.
 */
package com.synezo.evc.igu.actions;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.ActionContext;
import com.synezo.evc.igu.main.ModeManager;
import com.synezo.evc.igu.main.editor.LayoutEditor;
import com.synezo.evc.igu.main.editor.actions.ToolAction;
import com.synezo.evc.model.actions.AbstractCanvas;
import com.synezo.evc.model.businessObjects.BusinessObject;
import com.synezo.evc.model.graph.GraphAware;
import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.synezo.evc.runtimeinfo.RuntimeKey;

import java.util.List;

import org.eclipse.gef.EditDomain;
import org.eclipse.gef.Tool;
import org.eclipse.gef.editparts.ZoomManager;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;

public abstract class AbstractSimulationAction extends ToolAction {

    public static final String SIMULATION_ACTION_ID = "com.synezo.evc.igu.actions.abstractsimulation"; //$NON-NLS-1$

    /**
     * Editor whose viewer properties, zoom, control and project run() reads and changes; a
     * subclass constructor must assign it before the first run, as PreviewAction does.
     */
    protected LayoutEditor layoutEditor;

    /**
     * Entered through run() when simulation starts and left through exitFullScreen() when it ends;
     * also assigned by the subclass.
     */
    protected FullScreenAction fullScreenAction;

    /**
     * Viewer display flags captured on entry and written back on exit, so the editor returns to
     * the ruler, grid and canvas-size display it had before.
     */
    protected boolean rulerVisible;
    protected boolean snapToGridVisible;
    protected boolean canvasSizeVisible;

    /**
     * Default tool of the edit domain before entry; exit reinstalls it as both the default and the
     * active tool.
     */
    protected Tool savedDefaultTool;
    protected Tool previousTool;

    /**
     * True between an entering run and the next run; it decides which branch run() takes and
     * whether runWithEvent lets ESC through.
     */
    protected boolean simulating;
    /**
     * Value of ColorPalette.simulationRendering before entry; entry forces the flag on and exit
     * puts this value back.
     */
    protected boolean wasCgEnabled;
    /**
     * Current canvas at entry, compared on exit to decide whether selection-refresh events are
     * needed.
     */
    protected AbstractCanvas lastCanvas;

    /**
     * Supplies no tool; PreviewAction overrides this to return a PreviewTool.
     */
    @Override
    protected Tool createTool() {
        return null;
    }

    /**
     * Both constructors assign the same id and command id, which a subclass may replace
     * afterwards, as PreviewAction does.
     */
    public AbstractSimulationAction(EditDomain editDomain) {
        super(editDomain);
        setId(SIMULATION_ACTION_ID);
        setActionDefinitionId("com.synezo.evc.igu.actions.abstractsimulation.command");// $NON-NLS-1$
    }

    public AbstractSimulationAction(EditDomain editDomain, String label, ImageDescriptor icon) {
        super(editDomain, label, icon);
        setId(SIMULATION_ACTION_ID);
        setActionDefinitionId("com.synezo.evc.igu.actions.abstractsimulation.command");// $NON-NLS-1$
    }

    @Override
    public void run() {
        // Global variables are reset in both directions, so a simulation both starts and ends from
        // reset values.
        layoutEditor.getProject().getGlobalVariablesManager().resetGlobalVariables();
        if (simulating) {
            // The saved tool goes back as the active tool too, otherwise the simulation tool would
            // keep handling input.
            getEditDomain().setDefaultTool(savedDefaultTool);
            getEditDomain().setActiveTool(savedDefaultTool);
            ColorPalette.setEditable(true);
            setSimulationActive(false);

            // restore the previous rendering flag
            ColorPalette.simulationRendering = wasCgEnabled;
            // With no current canvas, the reset and refresh steps are skipped and only the tool,
            // palette, full-screen and viewer state are restored.
            if (RuntimeInfo.getCurrentCanvas() != null) {
                resetBusinessObjects(RuntimeInfo.getCurrentCanvas());
                // Business objects are reset first, then the canvas manager resets and restores
                // the canvas, and only after that is it refreshed and a property change fired.
                RuntimeInfo.getCanvasManager().resetCanvas(RuntimeInfo.getCurrentCanvas());
                RuntimeInfo.getCanvasManager().restoreCanvas(RuntimeInfo.getCurrentCanvas());
                RuntimeInfo.refreshCanvas(RuntimeInfo.getCurrentCanvas());
                RuntimeInfo.getCurrentCanvas().firePropertyChange("_property", null, null);

                // refresh selected editpart, could be another different that the one
                //previously selected
                if (lastCanvas != null && lastCanvas != RuntimeInfo.getCurrentCanvas()) {
                    // Only when the canvas changed during simulation: the old canvas's item group
                    // receives (old, new) and the project receives (null, new).
                    lastCanvas.getItemGroup().firePropertyChange("refresh_canvas_selection",
                            lastCanvas, RuntimeInfo.getCurrentCanvas());
                    layoutEditor.getProject().firePropertyChange("refresh_canvas_selection",
                            null, RuntimeInfo.getCurrentCanvas());
                }

            }

            fullScreenAction.exitFullScreen();

            // Adds back the EDIT context that entry removed.
            ModeManager.getInstance().addContext(ActionContext.EDIT);

            // restore ruler visibility
            layoutEditor.getViewer().setProperty("ruler$visibility", rulerVisible);
            layoutEditor.getViewer().setProperty("SnapToGrid.isVisible", snapToGridVisible);
            layoutEditor.getViewer().setProperty(
                    "com.synezo.evc.igu.gef.generalUtilities.navigationTool.EditPolicies.toggleCanvasSizeVisibility",
                    canvasSizeVisible);
            // Cleared before redraw is turned back on; this method disables redraw at the start of
            // entry and re-enables it only here.
            simulating = false;
            ((LayoutEditor) RuntimeInfo.get(RuntimeKey.USER_INTERFACE)).getEditorControl()
                    .setRedraw(true);
        } else {
            ((LayoutEditor) RuntimeInfo.get(RuntimeKey.USER_INTERFACE)).getEditorControl()
                    .setRedraw(false);
            // Saved before it is forced on, so exit can put back the caller's setting.
            wasCgEnabled = ColorPalette.simulationRendering;
            ColorPalette.simulationRendering = true;
            // set zoom at 100
            ((ZoomManager) layoutEditor.getAdapter(ZoomManager.class)).setZoomAsText("100%");//$NON-NLS-1$

            // Must be captured before the default tool is replaced, or exit would reinstall the
            // simulation tool.
            savedDefaultTool = getEditDomain().getDefaultTool();
            getEditDomain().setDefaultTool(getTool());
            getEditDomain().setActiveTool(getTool());

            // deselect all items
            layoutEditor.getViewer().deselectAll();

            // Lets the subclass raise its mode flag; PreviewAction sets RuntimeInfo.previewMode,
            // which FullScreenKeyListener reads to choose the exit keys.
            setSimulationActive(true);
            ColorPalette.setEditable(false);

            // store prev ruler visibility
            rulerVisible = (Boolean) layoutEditor.getViewer().getProperty("ruler$visibility");
            // The ruler and canvas-size properties are cast with no null check; only the
            // snap-to-grid property below is checked.
            canvasSizeVisible = (Boolean) layoutEditor.getViewer().getProperty(
                    "com.synezo.evc.igu.gef.generalUtilities.navigationTool.EditPolicies.toggleCanvasSizeVisibility");
            // If the property is absent, snapToGridVisible keeps its previous value (false before
            // the first entry), and that value is written back on exit.
            if (layoutEditor.getViewer().getProperty("SnapToGrid.isVisible") != null) {
                snapToGridVisible =
                                    (Boolean) layoutEditor.getViewer().getProperty(
                                            "SnapToGrid.isVisible");
            }

            // The flags are hidden only after all three have been saved.
            layoutEditor.getViewer().setProperty("ruler$visibility", new Boolean(false));
            layoutEditor.getViewer().setProperty("SnapToGrid.isVisible", new Boolean(false));
            layoutEditor.getViewer()
                    .setProperty(
                            "com.synezo.evc.igu.gef.generalUtilities.navigationTool.EditPolicies.toggleCanvasSizeVisibility",
                            new Boolean(false));

            // From here on a further run() takes the exit branch.
            simulating = true;
            fullScreenAction.run();
            ModeManager.getInstance().removeContext(ActionContext.EDIT);
            ModeManager.getInstance().addContext(ActionContext.CAN_SIMULATE);

            if (RuntimeInfo.getCurrentCanvas() != null) {
                // Remembered so exit can tell whether the user switched canvases during
                // simulation.
                lastCanvas = RuntimeInfo.getCurrentCanvas();
                resetBusinessObjects(RuntimeInfo.getCurrentCanvas());
                RuntimeInfo.refreshCanvas(RuntimeInfo.getCurrentCanvas());

                // refresh selected editpart, could be another different that the one
                //previously selected
                RuntimeInfo.getCurrentCanvas().firePropertyChange("_property", null, null);
            }

        }
    }

    /**
     * Has an effect only for GraphAware canvases: it calls resetValue on every business object of
     * the canvas's project. Any other canvas is left untouched.
     */
    @SuppressWarnings({
        "unchecked", "rawtypes"})
    public void resetBusinessObjects(AbstractCanvas canvas) {
        if (canvas instanceof GraphAware) {
            List<BusinessObject> business_objects_list =
                                                     (List<BusinessObject>) (List) ((GraphAware) canvas).getProject()
                                                             .getBusiness_objects_manager()
                                                             .getBusinessObjectsList();
            for (BusinessObject b : business_objects_list) {
                b.resetValue();
            }
        }
    }

    /**
     * Called with true just after the simulation tool is installed, and with false just after the
     * saved tool is restored.
     */
    protected abstract void setSimulationActive(boolean active);

    /**
     * ESC is ignored unless simulating, so it can end a simulation but never start one; any other
     * event character toggles.
     */
    @Override
    public void runWithEvent(Event event) {
        if (event.character != SWT.ESC || simulating) {
            run();
        }
    }
}
