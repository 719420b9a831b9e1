/*
 * Saves the tree view image of the exporter's project into its output folder, passing the path
 * given at construction; run does nothing else.
 */
package com.synezo.evc.igu.actions.documentation;

class ProjectExportTask implements Runnable {
  final AbstractPrintDocumentAction exporter;

  private final String path;

  ProjectExportTask(AbstractPrintDocumentAction exporter, String path) {
    this.exporter = exporter;
    this.path = path;
  }

  @Override
  public void run() {
    // Save the tree view image
    exporter.saveTreeViewImage(exporter.project, exporter.outputFolderPath, path);
  }
}
