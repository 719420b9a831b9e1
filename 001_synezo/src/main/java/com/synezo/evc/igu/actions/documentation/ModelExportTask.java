/*
 * Runs the exporter's canvas render for one model and gives that render one unit of the caller's
 * progress monitor through a SubProgressMonitor. Any exception, including a ClassCastException
 * from the cast, is rethrown unchecked, so the code that runs this Runnable sees the failure.
 */
package com.synezo.evc.igu.actions.documentation;

import com.synezo.evc.model.actions.AbstractCanvas;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubProgressMonitor;

/** Renders one screen or template in the hidden viewer and collects its widgets. */
class ModelExportTask implements Runnable {
  final AbstractPrintDocumentAction exporter;

  private final IProgressMonitor monitor;
  private final AbstractModel    model;
  private final String           type;
  private final String           templatePath;

  ModelExportTask(AbstractPrintDocumentAction exporter, IProgressMonitor monitor, AbstractModel model,
                  String type, String templatePath) {
    this.exporter = exporter;
    this.monitor = monitor;
    this.model = model;
    this.type = type;
    this.templatePath = templatePath;
  }

  @Override
  public void run() {
    try {
      // The model must be an AbstractCanvas; any other model fails at this cast before rendering
      // starts.
      exporter.renderCanvas(new SubProgressMonitor(monitor, 1), (AbstractCanvas)model, type, templatePath);
    }
    catch(Exception e) {
      // run() cannot throw checked exceptions
      throw new RuntimeException(e);
    }
  }
}
