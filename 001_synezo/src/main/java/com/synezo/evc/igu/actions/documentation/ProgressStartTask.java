/*
 * Creates the exporter's hidden viewer when it is missing or its control is missing or disposed,
 * so later tasks share one live viewer.
 */
package com.synezo.evc.igu.actions.documentation;

/** Creates the hidden viewer the canvases are rendered in, once per export. */
class ProgressStartTask implements Runnable {
  final AbstractPrintDocumentAction exporter;

  ProgressStartTask(AbstractPrintDocumentAction exporter) {
    this.exporter = exporter;
  }

  @Override
  public void run() {
    // A disposed control cannot be drawn into, so such a viewer is replaced rather than reused.
    if(exporter.contentViewer == null || exporter.contentViewer.getControl() == null
        || exporter.contentViewer.getControl().isDisposed()) {
      exporter.contentViewer = exporter.createHiddenViewer();
    }
  }
}
