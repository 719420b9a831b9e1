/*
 * Saves the current project inside a progress dialog for SaveProjectAction. The steps run in a
 * fixed order: look-and-feel images are exported only when the owner allows it, then the layout
 * editor and the rulers are saved, and finally the export operation writes the items and puts its
 * code in the owner's result field. The first attempt runs with error display turned off; if it
 * fails, it is retried once with errors shown, and the retry's outcome is logged and reported.
 */
package com.synezo.evc.igu.actions;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.editor.LayoutEditor;
import com.synezo.evc.igu.main.editor.rulers.manager.RulerManager;
import com.synezo.evc.operations.projects.ExportEvcProjectOperation;
import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.synezo.evc.runtimeinfo.RuntimeKey;
import com.synezo.evc.vp.model.VpProjectModel;
import com.synezo.senderror.client.ErrorReporter;
import com.synezo.senderror.client.ReportMode;

import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

class SaveProjectRunnable implements IRunnableWithProgress {

    final SaveProjectAction owner;

    private final ExportEvcProjectOperation saveOperation;
    private final VpProjectModel projectModel;
    private final Vector items;


    SaveProjectRunnable(SaveProjectAction owner, ExportEvcProjectOperation saveOperation,
        VpProjectModel projectModel, Vector items) {
        super();
        this.owner = owner;
        this.saveOperation = saveOperation;
        this.projectModel = projectModel;
        this.items = items;
    }


    @Override
    public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
        // Errors stay hidden during the first execute() and are turned back on before any retry,
        // so only the second attempt can show the operation's errors.
        saveOperation.setShowErrors(false);

        monitor.beginTask(SaveProjectAction.getBundle(owner).getString("msgSaving"), 9);

        monitor.worked(3);
        // A false result skips only the image export; the editor, the rulers and the items are
        // still saved.
        if (SaveProjectAction.checkSaveAllowed(owner)) {
            SaveProjectAction.exportLookAndFeelImages(projectModel);
        }
        monitor.worked(5);

        LayoutEditor editor = (LayoutEditor) RuntimeInfo.get(RuntimeKey.USER_INTERFACE);
        editor.doSave(null);
        RulerManager.getInstance().save(projectModel);
        monitor.worked(7);
        owner.result = saveOperation.execute(items);

        saveOperation.setShowErrors(true);
        // -3 signals a failed save; it is retried once
        if (owner.result == -3) {

            ColorPalette.LOG.info("START auxiliar save: " + projectModel.getPathFile());

            owner.result = saveOperation.execute(items);
            ColorPalette.LOG.info("Result auxiliar save: " + owner.result);

            ColorPalette.LOG.info("END auxiliar save: " + projectModel.getPathFile());
            if (owner.result == -3) {
                ErrorReporter.send(new RuntimeException("auxiliar save fails"), ReportMode.ONLY_SEND_REPORT);
            } else {
                ErrorReporter.send(new RuntimeException("auxiliar save success"), ReportMode.ONLY_SEND_REPORT);

            }
        }
        // done() is called after the retry here, so the progress task stays open until both
        // attempts have finished.
        monitor.done();

    }
}
