/*
 * Performs the "save as" export of a project inside a progress dialog for SaveAsProjectAction. It
 * exports the look-and-feel images, saves the active layout editor and the project's rulers, then
 * runs the export operation on the given items and stores its code in the owner's resultCode
 * field. A failed first attempt triggers one more export, and the outcome of that retry is logged
 * and sent as a report.
 */
package com.synezo.evc.igu.actions;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.editor.LayoutEditor;
import com.synezo.evc.igu.main.editor.rulers.manager.RulerManager;
import com.synezo.evc.model.projects.EVCProjectModel;
import com.synezo.evc.operations.projects.ExportEvcProjectOperation;
import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.synezo.evc.runtimeinfo.RuntimeKey;
import com.synezo.senderror.client.ErrorReporter;
import com.synezo.senderror.client.ReportMode;

import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

class ExportProjectRunnable implements IRunnableWithProgress {
    final SaveAsProjectAction owner;
    private final EVCProjectModel projectModel;
    private final ExportEvcProjectOperation exportOperation;
    private final Vector items;


    ExportProjectRunnable(SaveAsProjectAction owner, EVCProjectModel projectModel,
        ExportEvcProjectOperation exportOperation, Vector items) {
        this.owner = owner;
        this.projectModel = projectModel;
        this.exportOperation = exportOperation;
        this.items = items;
    }


    @Override
    public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
        // The monitor gets three worked() increments across the steps. done() is called before any
        // retry, so a retry runs with no further progress updates.
        monitor.beginTask(SaveAsProjectAction.getGeneralMessages(owner).getString("msgSaving"), 9);
        monitor.worked(3);
        SaveProjectAction.exportLookAndFeelImages(projectModel);
        monitor.worked(5);

        // Editor and ruler state are saved before the export operation runs on the items.
        LayoutEditor editor = (LayoutEditor) RuntimeInfo.get(RuntimeKey.USER_INTERFACE);
        editor.doSave(null);
        RulerManager.getInstance().save(projectModel);
        monitor.worked(7);
        owner.resultCode = exportOperation.execute(items);
        monitor.done();
        // -3 signals a failed save; it is retried once
        if (owner.resultCode == -3) {
            ColorPalette.LOG.info("START auxiliar save as: " + projectModel.getPathFile());

            owner.resultCode = exportOperation.execute(items);
            ColorPalette.LOG.info("Result auxiliar save as: " + owner.resultCode);

            ColorPalette.LOG.info("END auxiliar save as: " + projectModel.getPathFile());
            // Both outcomes are sent in ONLY_SEND_REPORT mode, with a RuntimeException used only
            // to carry the message text.
            if (owner.resultCode == -3) {
                ErrorReporter.send(new RuntimeException("auxiliar save as fails"), ReportMode.ONLY_SEND_REPORT);
            } else {
                ErrorReporter.send(new RuntimeException("auxiliar save as success"), ReportMode.ONLY_SEND_REPORT);
            }
        }
    }
}
