/*
 * Generates comment images for a fixed list of items through the exporter's content viewer. It
 * uses the exporter's screen names, layout switch and output folder as they stand when run is
 * called.
 */
package com.synezo.evc.igu.actions.documentation;

import com.synezo.evc.igu.actions.documentation.utils.DocumentationImageUtils;

import java.util.List;

class ScreenListExportTask implements Runnable {
  final AbstractPrintDocumentAction exporter;

  private final List items;

  ScreenListExportTask(AbstractPrintDocumentAction exporter, List items) {
    this.exporter = exporter;
    this.items = items;
  }

  @Override
  public void run() {
    // Comments Images Generation
    DocumentationImageUtils.exportCommentImages(exporter.contentViewer, items, exporter.screenNames,
      exporter.includeLayouts, exporter.outputFolderPath);
  }
}
