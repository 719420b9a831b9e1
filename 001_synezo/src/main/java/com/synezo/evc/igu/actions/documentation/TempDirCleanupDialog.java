/*
 * Progress dialog that, on close, deletes the exporter's temporary print folder before the normal
 * close runs. It reaches the exporter through DocumentationExportTask.getExporter. The folder is
 * removed even if the superclass close then returns false.
 */
package com.synezo.evc.igu.actions.documentation;

import com.synezo.evc.igu.dialogs.StyledProgressMonitorDialog;
import com.synezo.util.file.FileUtils;

import org.eclipse.swt.widgets.Shell;

class TempDirCleanupDialog extends StyledProgressMonitorDialog {
  final DocumentationExportTask exportTask;

  TempDirCleanupDialog(DocumentationExportTask exportTask, final Shell parent) {
    super(parent);
    this.exportTask = exportTask;
  }

  @Override
  public boolean close() {
    // Remove the temporary print folder, if any.
    if(DocumentationExportTask.getExporter(exportTask).printFolder != null) {
      FileUtils.deepDeleteDir(DocumentationExportTask.getExporter(exportTask).printFolder.getAbsolutePath());
    }
    boolean ret = super.close();

    return ret;
  }
}
