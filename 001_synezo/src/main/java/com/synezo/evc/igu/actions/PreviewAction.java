/*
 * Preview version of the simulation toggle: it supplies a PreviewTool as the simulation tool,
 * marks preview through RuntimeInfo.previewMode, and logs the start and end around the shared
 * toggle.
 */
package com.synezo.evc.igu.actions;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.gef.generalUtilities.navigationTool.tools.PreviewTool;
import com.synezo.evc.igu.main.editor.LayoutEditor;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.GraphicalEditorPart;
import com.synezo.evc.runtimeinfo.RuntimeInfo;

import org.eclipse.gef.Tool;

public class PreviewAction extends AbstractSimulationAction {

    public static final String ID = "com.synezo.evc.igu.actions.preview"; //$NON-NLS-1$

    public PreviewAction(LayoutEditor layoutEditor) {
        super(((GraphicalEditorPart) layoutEditor).getDefaultEditDomain());

        this.layoutEditor = layoutEditor;
        setId(ID);
        setActionDefinitionId("com.synezo.evc.igu.actions.preview.command");// $NON-NLS-1$
        // Looked up by id in the editor's action registry, so the full-screen action must be
        // registered before this constructor runs.
        fullScreenAction =
                           (FullScreenAction) layoutEditor.getActionRegistry()
                                   .getAction("com.synezo.evc.igu.actions.fullScreen");
    }

    @Override
    protected Tool createTool() {
        return new PreviewTool();
    }

    @Override
    public void run() {
        // Read before super.run flips simulating, so the message names the change about to happen.
        if (simulating) {
            ColorPalette.LOG.info("Preview finished");
        } else {
            ColorPalette.LOG.info("Preview started");
        }
        super.run();
    }

    @Override
    protected void setSimulationActive(boolean active) {
        // Lets FullScreenKeyListener treat ESC alone as the exit key while previewing.
        RuntimeInfo.previewMode = active;
    }

}
