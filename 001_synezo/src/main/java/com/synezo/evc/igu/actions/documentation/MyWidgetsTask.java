/*
 * Passes the exporter's hidden viewer, the canvas's item group and the output folder to
 * DocumentationImageUtils, which writes the widget images.
 */
package com.synezo.evc.igu.actions.documentation;

import com.synezo.evc.igu.actions.documentation.utils.DocumentationImageUtils;
import com.synezo.evc.model.actions.AbstractCanvas;

/** Saves the thumbnails of the canvas widgets that have info (my widgets). */
class MyWidgetsTask implements Runnable {
  final AbstractPrintDocumentAction exporter;

  private final AbstractCanvas canvas;

  MyWidgetsTask(AbstractPrintDocumentAction exporter, AbstractCanvas canvas) {
    this.exporter = exporter;
    this.canvas = canvas;
  }

  @Override
  public void run() {
    // contentViewer is read when the task runs, not when it is built, so ProgressStartTask must
    // have created it by then.
    DocumentationImageUtils.exportItemGroupImages(exporter.contentViewer, canvas.itemGroup(), exporter.outputFolderPath);
  }
}
