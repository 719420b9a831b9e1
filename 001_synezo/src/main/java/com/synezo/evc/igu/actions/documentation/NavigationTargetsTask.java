/*
 * Renders each target model into the exporter's hidden viewer and saves the viewer as a JPEG named
 * after the target's uuid in the output folder. The file's existence is the only record of what
 * has been saved, so files left in the folder from earlier runs are also skipped.
 */
package com.synezo.evc.igu.actions.documentation;

import com.synezo.evc.igu.gef.generalUtilities.ImageSaveUtil;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;

import java.io.File;
import java.util.List;

import org.eclipse.swt.SWT;

/**
 * Saves an image of each screen reached by a navigation event as
 * <outputFolder>/event-<screen uuid>.jpg, the action target image of the widgets.
 */
class NavigationTargetsTask implements Runnable {
  final AbstractPrintDocumentAction exporter;

  private final List<AbstractModel> targets;

  NavigationTargetsTask(AbstractPrintDocumentAction exporter, List<AbstractModel> targets) {
    this.exporter = exporter;
    this.targets = targets;
  }

  @Override
  public void run() {
    for(AbstractModel target : targets) {
      String path = exporter.outputFolderPath + File.separator + "event-" + target.getUuid() + ".jpg";
      // a screen reached by several events is saved once
      if(target != null && !new File(path).exists()) {
        // Rendering replaces the viewer content, so the save must directly follow it.
        exporter.renderCanvasToViewer(exporter.canvasFactory, target);
        ImageSaveUtil.save(exporter.contentViewer, path, SWT.IMAGE_JPEG, false);
      }
    }
  }
}
