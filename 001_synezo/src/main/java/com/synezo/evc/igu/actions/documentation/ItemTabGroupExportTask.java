/*
 * Exports images for the item tab group of one Tab into the exporter's output folder, using the
 * exporter's content viewer. The exporter's fields are read when run executes, not when the task
 * is built.
 */
package com.synezo.evc.igu.actions.documentation;

import com.synezo.evc.igu.actions.documentation.utils.DocumentationImageUtils;
import com.synezo.evc.model.actions.Tab;

class ItemTabGroupExportTask implements Runnable {
  final AbstractPrintDocumentAction exporter;

  private final Tab tab;

  ItemTabGroupExportTask(AbstractPrintDocumentAction exporter, Tab tab) {
    this.exporter = exporter;
    this.tab = tab;
  }

  @Override
  public void run() {
    DocumentationImageUtils.exportItemGroupImages(exporter.contentViewer, tab.getItemTabGroup(),
                                                  exporter.outputFolderPath);
  }
}
