/*
 * CanvasSectionTask step that, for one canvas's looks, first saves the requirement widget images
 * and then appends one entry per requirement collected from those looks to the exporter's
 * requirements element.
 */
package com.synezo.evc.igu.actions.documentation;

import com.synezo.evc.igu.actions.documentation.utils.DocumentationImageUtils;
import com.synezo.evc.igu.actions.documentation.utils.DocumentationXmlWriter;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.siteXmlDef.Igu.model.requirements.RequirementModel;

import java.io.File;
import java.util.List;

/** Writes the requirements section: the requirements of every exported canvas with their widget image. */
class RequirementsSectionTask extends CanvasSectionTask {

  RequirementsSectionTask(AbstractPrintDocumentAction exporter) {
    super(exporter);
  }

  @Override
  void writeCanvas(List<GraphicalLook> looks) throws Exception {
    // Images are exported first, and each entry then refers to <outputFolder>/<item uuid>.jpg.
    DocumentationImageUtils.exportRequirementImages(exporter.contentViewer, looks, exporter.templateNames,
                                                    exporter.includeStyles, exporter.outputFolderPath);
    for(RequirementModel req : exporter.collectRequirements(looks)) {
      // The image path is null when the requirement's current element or that element's item is
      // missing, so that requirement is written without an image.
      DocumentationXmlWriter.writeRequirement(req, exporter.requirementsElement,
          (req.getCurrent().getElement() != null && req.getCurrent().getElement().getItem() != null)
          ? exporter.outputFolderPath + File.separator + req.getCurrent().getElement().getItem().getUuid() + ".jpg" : null, "");
    }
  }
}
