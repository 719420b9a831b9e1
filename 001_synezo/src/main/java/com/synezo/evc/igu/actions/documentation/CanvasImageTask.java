/*
 * Runnable that writes one canvas image for the documentation. It reads the viewer, the widgets,
 * the output folder and the image sizes from the exporter's fields.
 */
package com.synezo.evc.igu.actions.documentation;

import com.synezo.evc.igu.actions.documentation.utils.DocumentationImageUtils;
import com.synezo.evc.igu.gef.generalUtilities.ImageSaveUtil;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;

import java.awt.Dimension;
import java.io.File;

import org.eclipse.swt.SWT;

/**
 * Saves the rendered canvas as <outputFolder>/<uuid>.jpg: with its widget markers at the
 * template's image size, or the whole canvas as it is.
 */
class CanvasImageTask implements Runnable {
  final AbstractPrintDocumentAction exporter;

  /**
   * "Screen" selects the screen image size; any other type uses the template image size.
   */
  private final String        type;
  private final AbstractModel model;

  CanvasImageTask(AbstractPrintDocumentAction exporter, String type, AbstractModel model) {
    this.exporter = exporter;
    this.type = type;
    this.model = model;
  }

  @Override
  public void run() {
    String path = exporter.outputFolderPath + File.separator + model.getUuid() + ".jpg";
    Dimension size = type.equals("Screen") ? exporter.screenImageSize : exporter.templateImageSize;
    // The diagram image needs a diagram export and a known size; otherwise the whole viewer is
    // saved as JPEG with ImageSaveUtil.
    if(exporter.isDiagramExport() && size != null) {
      DocumentationImageUtils.exportDiagramImage(exporter.contentViewer, exporter.widgets, path, size.width, size.height);
    } else {
      ImageSaveUtil.save(exporter.contentViewer, path, SWT.IMAGE_JPEG, false);
    }
  }
}
