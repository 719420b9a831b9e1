/*
 * Saves the requirement widget images for the widgets the exporter currently holds, using its
 * hidden viewer, template names and style flag. It reads these fields at run time, so they must be
 * set before the task runs.
 */
package com.synezo.evc.igu.actions.documentation;

import com.synezo.evc.igu.actions.documentation.utils.DocumentationImageUtils;

/** Saves the images of the widgets of the current canvas that have requirements. */
class RequirementsTask implements Runnable {
  final AbstractPrintDocumentAction exporter;

  RequirementsTask(AbstractPrintDocumentAction exporter) {
    this.exporter = exporter;
  }

  @Override
  public void run() {
    DocumentationImageUtils.exportRequirementImages(exporter.contentViewer, exporter.widgets, exporter.templateNames,
                                                    exporter.includeStyles, exporter.outputFolderPath);
  }
}
