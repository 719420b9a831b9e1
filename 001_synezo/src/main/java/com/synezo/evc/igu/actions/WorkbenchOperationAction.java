package com.synezo.evc.igu.actions;

import com.synezo.evc.igu.dialogs.OperationForm;
import com.synezo.evc.igu.dialogs.OperationMessageDialog;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.senderror.client.ErrorReporter;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.io.File;
import java.util.List;
import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * An action bridging the gap between the operation and dialog world and the
 * actions and plugins world. It takes an operation and: prepares it, shows its
 * wizard, does whatever is asked from it, asks again, does whatever it is asked
 * for, pops the wizard description dialog, asks again...: in short: executes the
 * {@link Operation}
 */
public class WorkbenchOperationAction
    extends Action
    implements org.eclipse.ui.actions.ActionFactory.IWorkbenchAction {
  Operation operation;
  Operation createdOperation;
  IWorkbenchWindow window;
  ResourceBundle iconBundle;
  List parameters;
  /**
   * Whether, after the run method returns, the operation was consummed
   * successfully or not. Useful for discerning cancelling.
   */
  boolean succeeded = false;

  private ResourceBundle exceptionBundle = ResourceBundle.getBundle(
      "locale.Exceptions", SXDLocale.getCurrent());

  public static final String CLASS_NAME =
      WorkbenchOperationAction.class.getCanonicalName();

  public WorkbenchOperationAction(
      IWorkbenchWindow window,
      Operation operation) {
    this.operation = operation;
    // The id is the operation's class name, so two actions for the same operation class share one
    // id.
    setId(operation.getClass().getCanonicalName());
    this.window = window;
    ResourceBundle resourceBundle = ResourceBundle.getBundle(
        "locale.Operations",
        SXDLocale.getCurrent());
    iconBundle = ResourceBundle.getBundle("locale.OperationsIcons",
        SXDLocale.getCurrent());
    // The operation description is the key into the Operations bundle; a missing key makes
    // getString throw and the constructor fail.
    setText(resourceBundle.getString(operation.getDescription()));
    setToolTipText(resourceBundle.getString(operation.getDescription()));
    updateImage();
  }

  public void dispose() {
  }

  /**
   * Loads the image for this operation
   */
  public void updateImage() {
    // The icon file name comes from the OperationsIcons bundle under the same description key,
    // giving for example icons/Actions images/<entry> with the platform separator.
    String imageKey = new StringBuilder("icons").append(File.separator)
        .append("Actions images").append(File.separator).append(
            iconBundle.getString(operation.getDescription()))
        .toString();
    if (imageKey != null) {
      ImageDescriptor imageDescriptor =
          EVCPlugin.getImageDescriptor(imageKey);
      setImageDescriptor(imageDescriptor);
    }
  }

  /**
   * Launches and runs the operation associated to this action
   */
  public void run() {
    // Each run builds a fresh operation of the same class through its public constructor taking
    // one AbstractModel, so no state carries over from an earlier run.
    Class[] cls = new Class[] {AbstractModel.class};
    Object[] args = new Object[] {operation.getModel2()};
    int result;
    try {
      // we create an operation of the same class as the given operation
      createdOperation = (Operation) operation.getClass()
          .getConstructor(cls).newInstance(args);
      // building and showing the operation's wizard
      parameters = createdOperation.getExtraModels();
      OperationForm wizardDialog = new OperationForm(
          window.getShell(),
          createdOperation,
          parameters);
      result = wizardDialog.open();
      handleResult(result);
    }
    catch (Exception e) {
      // Any failure while creating the operation or showing its wizard is logged, reported and
      // counts as not succeeded.
      succeeded = false;
      ColorPalette.LOG.error(this, e);
      ErrorReporter.sendFatalError(e);
      return;
    }
  }

  /**
   * @return true if the operation was launched successfully (for instance,
   *         not cancelled by the user as a "no" button was pressed); false,
   *         otherwise (e.g. the cancel button was pressed within this action's
   *         wizard or the operation threw an exception)
   */
  public boolean isSucceeded() {
    return succeeded;
  }

  /**
   * Handles the wizardAction result returned by the operation's wizardAction
   *
   * @param result the int code returned by the operation's wizard
   */
  public void handleResult(int result) {
    OperationParameter parameter;
    String message;
    boolean resultOption;

    // Only codes 0, 2 and -2 set succeeded; unknown codes leave the value from the previous run
    // untouched.
    switch (result) {
      // the operation passed the preconditions
      case 0:
        succeeded = true;
        break;
      // cancel, give up
      case 2:
        succeeded = false;
        break;
      // the parameters are OK but an exception was thrown when checking
      case -2:
        succeeded = false;
        MessageBox messageBox;

        int HERE_YOUR_EXCEPTION_STRACK_TRACE = 40;
        messageBox = new MessageBox(
            window.getShell(),
            HERE_YOUR_EXCEPTION_STRACK_TRACE);
        messageBox.setMessage(createdOperation.getName2());
        messageBox.open();
        break;
      // the parameters are OK but the user needs to be warned about the
      // consequences of the operation
      case 3:

        // The first parameter must be the confirmation parameter; it receives the user's yes or no
        // as a Boolean.
        parameter = (OperationParameter) parameters.get(0);
        message = parameter.getMessage();

        resultOption = OperationMessageDialog.confirm(
            window.getShell(),
            "",
            message);

        if (resultOption) {
          parameter.setValue(Boolean.TRUE);
        }
        else {
          parameter.setValue(Boolean.FALSE);
        }
        // we re-check the parameters with the result
        int recheckingResult = createdOperation.checkParameters(
            parameters);
        // The re-check result is handled again, so the user is asked once more for as long as
        // checkParameters keeps returning 3.
        handleResult(recheckingResult);
        break;
      default:
        break;
    }
  }
}
