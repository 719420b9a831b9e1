/*
 * Goes through the exporter's processed canvases in order, rendering each into the viewer and
 * passing its flattened looks to writeCanvas, which subclasses implement.
 */
package com.synezo.evc.igu.actions.documentation;

import com.synezo.evc.igu.actions.documentation.utils.DocumentationXmlWriter;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;

import java.util.List;

/** Writes a section for every exported canvas, each shown in the viewer first. */
abstract class CanvasSectionTask implements Runnable {
  final AbstractPrintDocumentAction exporter;

  CanvasSectionTask(AbstractPrintDocumentAction exporter) {
    this.exporter = exporter;
  }

  @Override
  public void run() {
    try {
      for(AbstractModel canvas : exporter.processedCanvases) {
        // Each canvas is rendered first, so writeCanvas sees the viewer showing that canvas.
        exporter.renderCanvasToViewer(exporter.canvasFactory, canvas);
        writeCanvas(DocumentationXmlWriter.flattenLooks((GraphicalLook)canvas));
      }
    }
    catch(Exception e) {
      // A Runnable cannot throw checked exceptions, so any failure is wrapped and ends the loop at
      // that canvas.
      throw new RuntimeException(e);
    }
  }

  /** Writes the part of the section for the looks of the canvas shown. */
  abstract void writeCanvas(List<GraphicalLook> looks) throws Exception;
}
