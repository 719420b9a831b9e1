/*
 * Passes one model, together with the exporter's canvas factory, hidden viewer, output folder and
 * shell, to DocumentationImageUtils.exportNavigableLooks, which saves the images.
 */
package com.synezo.evc.igu.actions.documentation;

import com.synezo.evc.igu.actions.documentation.utils.DocumentationImageUtils;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;

/** Saves the thumbnails of the canvas widgets that navigate to a screen. */
class WidgetScreenshotTask implements Runnable {
  final AbstractPrintDocumentAction exporter;

  private final AbstractModel model;

  WidgetScreenshotTask(AbstractPrintDocumentAction exporter, AbstractModel model) {
    this.exporter = exporter;
    this.model = model;
  }

  @Override
  public void run() {
    // The exporter fields are read when the task runs, so the viewer must already exist.
    DocumentationImageUtils.exportNavigableLooks(exporter.canvasFactory, exporter.contentViewer, model, true,
                                                 exporter.outputFolderPath, exporter.shell);
  }
}
