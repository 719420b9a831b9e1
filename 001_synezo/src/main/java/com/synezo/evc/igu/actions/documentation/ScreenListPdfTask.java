/*
 * Generates requirement images for a fixed list of items through the exporter's content viewer. It
 * reads the exporter's template names, style switch and output folder when run executes rather
 * than at construction.
 */
package com.synezo.evc.igu.actions.documentation;

import com.synezo.evc.igu.actions.documentation.utils.DocumentationImageUtils;

import java.util.List;

class ScreenListPdfTask implements Runnable {
  final AbstractPrintDocumentAction exporter;

  private final List items;

  ScreenListPdfTask(AbstractPrintDocumentAction exporter, List items) {
    this.exporter = exporter;
    this.items = items;
  }

  @Override
  public void run() {
    DocumentationImageUtils.exportRequirementImages(exporter.contentViewer, items,
                                                             exporter.templateNames, exporter.includeStyles, exporter.outputFolderPath);
  }
}
