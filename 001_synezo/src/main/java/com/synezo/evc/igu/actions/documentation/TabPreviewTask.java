/*
 * Exports the navigable looks of one tab through the exporter's canvas factory, content viewer and
 * shell into the output folder. The exporter's state is read when run executes, not when the task
 * is built.
 */
package com.synezo.evc.igu.actions.documentation;

import com.synezo.evc.igu.actions.documentation.utils.DocumentationImageUtils;
import com.synezo.evc.model.actions.Tab;

class TabPreviewTask implements Runnable {
  final AbstractPrintDocumentAction exporter;

  private final Tab tab;

  TabPreviewTask(AbstractPrintDocumentAction exporter, Tab tab) {
    this.exporter = exporter;
    this.tab = tab;
  }

  @Override
  public void run() {
    DocumentationImageUtils.exportNavigableLooks(exporter.canvasFactory, exporter.contentViewer, tab, true,
                                                     exporter.outputFolderPath, exporter.shell);
  }
}
