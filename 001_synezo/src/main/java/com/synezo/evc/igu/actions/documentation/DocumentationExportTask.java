/*
 * Runs one documentation export behind a progress dialog, then may offer to open the result. run
 * passes the stored template path, output path, replacement map and three include flags to a
 * DocumentationExportOperation run by a TempDirCleanupDialog. That dialog deletes the exporter's
 * temporary print folder when it closes, and reaches the exporter through getExporter. A failure
 * is logged and reported. Afterwards the exporter's lastMessage and unsetFlag decide whether the
 * user is asked to open the output.
 */
package com.synezo.evc.igu.actions.documentation;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.dialogs.OperationMessageDialog;
import com.synezo.evc.igu.dialogs.StyledProgressMonitorDialog;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.Application;
import com.synezo.senderror.client.ErrorReporter;
import com.synezo.util.widgets.BrowserLauncher;

import java.util.HashMap;

import org.eclipse.jface.dialogs.Dialog;

class DocumentationExportTask implements Runnable {
  final AbstractPrintDocumentAction exporter;

  private final String            outputPath;
  private final String            templatePath;
  private final HashMap           replacements;
  private final boolean           includeSource;
  private final boolean           includeNotes;
  private final boolean           includeData;

  DocumentationExportTask(AbstractPrintDocumentAction exporter, String outputPath, String templatePath,
                                 HashMap replacements, boolean includeSource, boolean includeNotes, boolean includeData) {
    this.exporter = exporter;
    this.outputPath    = outputPath;
    this.templatePath  = templatePath;
    this.replacements  = replacements;
    this.includeSource = includeSource;
    this.includeNotes  = includeNotes;
    this.includeData   = includeData;
  }


  @Override
  public void run() {
    StyledProgressMonitorDialog dialog;

    dialog = new TempDirCleanupDialog(this, Application.getActiveShell());

    try {
      // The operation takes the template path before the output path, the reverse of this class's
      // constructor order, so swapping these arguments would silently exchange the two files.
      dialog.run(true, true, new DocumentationExportOperation(exporter,
                                             templatePath, outputPath, replacements,
                                             includeSource, includeNotes, includeData));
    }
    catch(Exception e) {
      ColorPalette.LOG.error(this, e);
      ErrorReporter.sendFatalError(e);
    }
    finally {
      // This runs whether or not the operation threw. The open prompt appears only when
      // exporter.lastMessage is empty and unsetFlag is false, so state left on the exporter
      // decides it, not the exception.
      if(exporter.lastMessage.equals("") && !exporter.unsetFlag) {
        OperationMessageDialog dialog2 = new OperationMessageDialog(Application.getActiveShell(),
                exporter.generalMessagesBundle.getString("msgOpenDocumentationTitle"),
                null, exporter.generalMessagesBundle.getString("msgOpenDocumentation"),
                3, new String[] {
                Messages.getMessage("PrintDocumentAction.13"),
                Messages.getMessage("PrintDocumentAction.14") },
                0);
        if(dialog2.open() == Dialog.OK) {
          // Open the generated documentation
          BrowserLauncher.open(outputPath);
        }
      }
    }
  }

  /**
   * Static accessor through which TempDirCleanupDialog reaches the exporter and its print folder.
   */
  static AbstractPrintDocumentAction getExporter(DocumentationExportTask task) {
    return task.exporter;
  }
}
