/*
 * Runs a SaveScreensRunnable for the chosen folder inside a progress dialog. Then, unless the
 * owner's flag is set, it asks whether to open that folder, using failure wording when the save
 * reported an error. Exceptions are logged and sent as fatal errors.
 */
package com.synezo.evc.igu.actions;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.dialogs.OperationMessageDialog;
import com.synezo.evc.igu.dialogs.StyledProgressMonitorDialog;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.Application;
import com.synezo.senderror.client.ErrorReporter;
import com.synezo.util.widgets.BrowserLauncher;

class SaveScreensAsImagesRunnable implements Runnable {
  final SaveScreensAsImagesAction owner;
  private final String folder;

  SaveScreensAsImagesRunnable(final SaveScreensAsImagesAction owner,
      final String folder) {
    this.owner = owner;
    this.folder = folder;
  }

  public void run() {

    StyledProgressMonitorDialog progress = new StyledProgressMonitorDialog(
        Application.getActiveShell());

    try {

      // shows progress dialog
      SaveScreensRunnable saveScreensRunnable = new SaveScreensRunnable(
          owner,
          folder);
      progress.run(true, true, saveScreensRunnable);
      String title = Messages.getString("SaveScreensAsImages.resultTitle");
      String question = Messages.getString(
          "SaveScreensAsImages.resultQuestion");

      // hasErrorMessage only changes the dialog text, so the folder can still be opened after a
      // failure.
      if (saveScreensRunnable.hasErrorMessage()) {
        title = Messages.getString(
            "SaveScreensAsImages.resultTitleFailed");
        question = Messages.getString(
            "SaveScreensAsImages.resultQuestionFailed");
      }
      // asks whether to open the output folder
      if (!SaveScreensAsImagesAction.getFlag(owner)) {
        if (OperationMessageDialog.askYesNo(
            Application.getActiveShell(),
            title,
            question)) {
          BrowserLauncher.open(folder);

        }
      }

    }
    catch (Exception e) {
      // Failures on this path are only logged and reported, with no message dialog.
      ColorPalette.LOG.error(this, e);
      ErrorReporter.sendFatalError(e);
    }

  }

}
