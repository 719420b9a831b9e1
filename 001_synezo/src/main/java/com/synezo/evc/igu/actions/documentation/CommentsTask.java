/*
 * Runnable that saves the images of the commented widgets of the canvas in the viewer.
 */
package com.synezo.evc.igu.actions.documentation;

import com.synezo.evc.igu.actions.documentation.utils.DocumentationImageUtils;

/** Saves the images of the commented widgets of the current canvas. */
class CommentsTask implements Runnable {
  final AbstractPrintDocumentAction exporter;

  CommentsTask(AbstractPrintDocumentAction exporter) {
    this.exporter = exporter;
  }

  @Override
  public void run() {
    // Makes the same call as CommentsSectionTask but on exporter.widgets instead of flattened
    // looks, and writes no comments.
    DocumentationImageUtils.exportCommentImages(exporter.contentViewer, exporter.widgets, exporter.screenNames,
                                                exporter.includeLayouts, exporter.outputFolderPath);
  }
}
