/*
 * Runs the export as an IRunnableWithProgress. run resets the exporter's message and cancel flag,
 * checks the output file and sets up the print state. It then calls the exporter's steps in a
 * fixed order, each with one unit of the monitor. The steps share their state through the
 * exporter's fields. Cancellation, the "output" error and other failures each end differently, and
 * the finally block always restores the export flags, then disposes the export shell and clears
 * the viewer on the UI thread.
 */
package com.synezo.evc.igu.actions.documentation;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.Application;
import com.synezo.evc.igu.swtwidgets.PartCategory;
import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;

/**
 * The export steps, run in the progress dialog: read the template, render and write every screen
 * and template, the data masters, navigation map, comments and requirements, save ProjectInfo.xml
 * and fill the template into the output document.
 */
class DocumentationExportOperation implements IRunnableWithProgress {
  final AbstractPrintDocumentAction exporter;

  private final String  templatePath;
  private final String  outputPath;
  private final HashMap<PartCategory, List<AbstractModel>> modelsByCategory;
  /**
   * The three include flags are passed to initPrintState when run starts.
   */
  private final boolean includeLayouts;
  private final boolean includeStyles;
  private final boolean includeData;

  DocumentationExportOperation(AbstractPrintDocumentAction exporter, String templatePath, String outputPath,
                               HashMap modelsByCategory, boolean includeLayouts, boolean includeStyles,
                               boolean includeData) {
    this.exporter = exporter;
    this.templatePath = templatePath;
    this.outputPath = outputPath;
    this.modelsByCategory = modelsByCategory;
    this.includeLayouts = includeLayouts;
    this.includeStyles = includeStyles;
    this.includeData = includeData;
  }

  public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
    // Cleared on each run, so the message and cancel flag describe only this export.
    exporter.lastMessage = "";
    exporter.unsetFlag = false;
    try {
      // The output file is checked before any state is set up or any work is counted.
      exporter.checkOutputFile(outputPath);
      exporter.initPrintState(modelsByCategory, includeLayouts, includeStyles, includeData);
      // four fixed steps besides the counted sections
      monitor.beginTask(Messages.get("PrintDocumentAction.1"), exporter.countSections() + 4);
      // Each step takes one unit, so with countSections returning 5 the task has 9 units.
      exporter.prepareExport(new SubProgressMonitor(monitor, 1));
      exporter.loadDocumentSettings(new SubProgressMonitor(monitor, 1), templatePath);
      exporter.exportModels(new SubProgressMonitor(monitor, 1), templatePath);
      exporter.addBusinessObjects(new SubProgressMonitor(monitor, 1));
      exporter.addNavigationMap(new SubProgressMonitor(monitor, 1));
      exporter.addCommentsSection(new SubProgressMonitor(monitor, 1));
      exporter.addRequirementsSection(new SubProgressMonitor(monitor, 1));
      exporter.assembleDocument(new SubProgressMonitor(monitor, 1));
      exporter.generateDocument(new SubProgressMonitor(monitor, 1), templatePath, outputPath);
    }
    catch(OperationCanceledException e) {
      // Cancellation sets unsetFlag and becomes an InterruptedException, which the caller of the
      // progress dialog sees as a cancellation.
      exporter.unsetFlag = true;
      throw new InterruptedException();
    }
    catch(IOException e) {
      // "output": the document cannot be written there
      exporter.lastMessage = e.getMessage();
      // This case shows an error dialog and returns normally, so the caller gets no exception;
      // other IO failures are rethrown wrapped.
      if("output".equals(e.getMessage())) {
        showError(exporter.errorMessagesBundle.getString("writeAccessDenied"));
        return;
      }
      throw new InvocationTargetException(e);
    }
    catch(Throwable e) {
      // String.valueOf turns a null message into "null" instead of failing.
      exporter.lastMessage = String.valueOf(e.getMessage());
      throw new InvocationTargetException(e);
    }
    finally {
      // prepareExport set the flags; put them back
      if(RuntimeInfo.documentExport) {
        RuntimeInfo.documentExport = false;
        ColorPalette.cgFlag = exporter.savedCgFlag;
      }
      // SWT widgets may only be touched on the UI thread and run may execute on a worker thread,
      // so the cleanup goes through syncExec and waits for it.
      Display.getDefault().syncExec(() -> {
        if(exporter.shell != null && !exporter.shell.isDisposed()) {
          exporter.shell.dispose();
        }
        exporter.contentViewer = null;
        // the editor's screen, refreshed while exporting, gets back its editing look (as after Save screens as images)
        RuntimeInfo.refreshModel(RuntimeInfo.getCurrentCanvas());
      });
      // Reached on success, cancellation and failure alike, so the monitor always ends.
      monitor.done();
    }
  }

  /**
   * Also goes through syncExec because run may be off the UI thread; the title comes from the
   * printReport key of mainWindowBundle.
   */
  private void showError(final String message) {
    Display.getDefault().syncExec(() -> MessageDialog.openError(Application.getActiveShell(),
        exporter.mainWindowBundle.getString("printReport"), message));
  }
}
