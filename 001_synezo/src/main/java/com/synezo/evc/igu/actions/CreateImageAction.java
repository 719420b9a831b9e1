/*
 * Lets the user choose an image file and loads it as SWT image data. It turns that data into an
 * image model for the active screen's item group and inserts it by executing a filled
 * DNDCreateNewItemOperation on the application's edit domain. The model is then asked to reveal
 * itself. Any failure after a file is chosen shows a warning instead.
 */
package com.synezo.evc.igu.actions;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.dialogs.OperationMessageDialog;
import com.synezo.evc.igu.gef.clipboard.Clipboard2;
import com.synezo.evc.igu.gef.clipboard.DNDCreateNewItemOperation;
import com.synezo.evc.igu.gef.generalUtilities.commands.FilledOperationCommand;
import com.synezo.evc.igu.main.Application;
import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.model.actions.EVCImage;
import com.synezo.evc.model.actions.ImageContent;
import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.evc.igu.ImageLoader2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.widgets.FileDialog;

public class CreateImageAction
    extends Action {

  public final static String ACTION_ID =
      "com.synezo.evc.igu.actions.bc";

  @Override
  public void run() {
    FileDialog fileDialog = new FileDialog(
        Application.getActiveShell(),
        SWT.SINGLE);
    // The filter list holds one combined entry first, then one "*"-prefixed entry per permitted
    // type. With 3 permitted types the array has 4 entries, and i = 1..3 reads types 0..2.
    String[] filterExtensions =
        new String[EVCImage.getPermittedTypes().length + 1];
    filterExtensions[0] = EVCImage.getPermittedTypesAsString();
    for (int i = 1; i < filterExtensions.length; i++) {

      filterExtensions[i] =
          new StringBuilder("*").append(
              EVCImage.getPermittedTypes()[i - 1]).toString();

    }
    fileDialog.setFilterExtensions(filterExtensions);
    String imageURIString = fileDialog.open();
    // Null means the dialog was cancelled, so nothing is created.
    if (imageURIString == null) {
      return;
    }

    try {
      ImageContent imageModel;

      ImageData imageData = ImageDescriptor.createFromURL(
          new File(imageURIString).toURI().toURL()).getImageData();
      List parameters;
      FilledOperationCommand command;

      imageModel = ImageLoader2.createImageContent(
          imageData,
          RuntimeInfo.getActiveScreen().getItemGroup(),
          Clipboard2.getCurrent());
      DNDCreateNewItemOperation operation =
          new DNDCreateNewItemOperation(RuntimeInfo.getActiveScreen()
              .getItemGroup());
      List images = new ArrayList();
      images.add(imageModel);
      // Parameter 0 receives the list of new models and parameter 1 the drop point, here the
      // origin (0, 0).
      parameters = operation.getExtraModels();
      ((OperationParameter) parameters.get(0)).setValue(images);
      ((OperationParameter) parameters.get(1)).setValue(new EVCPoint(
          0,
          0));
      // executes operation
      command = new FilledOperationCommand(operation, parameters);
      Application.editDomain.execute(command);

      // reveal tree item
      if (imageModel != null) {

        // The old and new values are null, so the event only signals listeners.
        imageModel.firePropertyChange("revealItem", null, null);
      }
    }
    catch (Exception e) {
      // The image is not valid
      OperationMessageDialog.showWarning(
          Application.getActiveShell(),
          Messages.getString("CreateImageAction.errormessagetitle"),
          Messages.getString("CreateImageAction.errormessage"));
    }
  }

  public CreateImageAction() {

    // Style 0 leaves the action style unspecified in JFace.
    super(Messages.getString("CreateImageAction.title"), 0);
    setId(ACTION_ID);
  }
}
