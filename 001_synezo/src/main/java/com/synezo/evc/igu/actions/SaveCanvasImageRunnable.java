/*
 * Renders one canvas model in the owner action's viewer and writes the viewer's image to a JPEG
 * file. The owner's accessors supply the edit part factory, viewer and shell.
 */
package com.synezo.evc.igu.actions;

import com.synezo.evc.igu.gef.generalUtilities.ImageSaveUtil;
import com.synezo.evc.model.actions.AbstractCanvas;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;

import java.io.File;

import org.eclipse.swt.SWT;

class SaveCanvasImageRunnable implements Runnable {
  final SaveScreensAsImagesAction owner;
  private final AbstractModel model;
  private final String folder;
  private final String subFolder;

  SaveCanvasImageRunnable(
      final SaveScreensAsImagesAction owner,
      final AbstractModel model,
      final String folder,
      final String subFolder) {
    this.owner = owner;
    this.model = model;
    this.folder = folder;
    this.subFolder = subFolder;
  }

  public void run() {
    try {

      SaveScreensAsImagesAction.getEditPartFactory(owner).setCanvas(
          (AbstractCanvas) model);

      SaveScreensAsImagesAction.selectCanvas(owner, (AbstractCanvas) model);

      SaveScreensAsImagesAction.getViewer(owner).setContents(
          SaveScreensAsImagesAction.getEditPartFactory(owner));

      SaveScreensAsImagesAction.getViewer(owner).getControl().redraw();

      SaveScreensAsImagesAction.exportCanvas(
          owner,
          SaveScreensAsImagesAction.getViewer(owner),
          (AbstractCanvas) model);

      // The shell is laid out, redrawn and updated after the export, so the viewer has painted
      // before ImageSaveUtil captures it.
      SaveScreensAsImagesAction.getShell(owner).layout();
      SaveScreensAsImagesAction.getShell(owner).redraw();
      SaveScreensAsImagesAction.getShell(owner).update();

      // The path joins folder, a separator, then subFolder and the model name with no separator
      // between them. Folder "out", subFolder "" and name "Home" give out/Home.jpg where the
      // separator is "/".
      ImageSaveUtil.save(
          SaveScreensAsImagesAction.getViewer(owner),
          new StringBuilder(String.valueOf(folder)).append(File.separator).append(subFolder)
              .append(model.getName()).append(".jpg").toString(),
          SWT.IMAGE_JPEG,
          false);
    }
    catch (Exception e) {
      // Runnable.run cannot throw checked exceptions, so they are wrapped here. The casts above
      // also fail here if the model is not an AbstractCanvas.
      throw new RuntimeException(e);
    }
  }

}
