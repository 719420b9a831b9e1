/*
 * Creates a text table in the active document at the origin, sized from the canvas look-and-feel
 * template, and then asks the new model to reveal itself. run builds a NewTextTableOperation and
 * appends two named parameters to the list from getExtraModels. It then executes a
 * FilledOperationCommand built from the operation and that list. The action has no enabled-state
 * logic of its own.
 */
package com.synezo.evc.igu.actions.tables;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.gef.generalUtilities.commands.FilledOperationCommand;
import com.synezo.evc.igu.main.Application;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.model.EVCDimension;
import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.model.lookAndFeel.LnFTemplate;
import com.synezo.evc.operations.actions.tables.NewTextTableOperation;
import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;

import java.io.File;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class NewTextTableAction extends Action {

  public static final String ID = "com.synezo.evc.igu.actions.NewTextTableAction";

  public NewTextTableAction() {
    // The title comes from Messages under the NewTextTableAction.title key.
    super(Messages.getString("NewTextTableAction.title"), IAction.AS_UNSPECIFIED);
    setId(ID);
    setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin(
      EVCPlugin.ID,
      "icons" + File.separator + "EVCConstants icons" + File.separator
        + "new_listDis.gif"));
  }
  @Override
  public void run() {
    NewTextTableOperation operation = new NewTextTableOperation(RuntimeInfo.getActiveDocument());
    List extraData = operation.getExtraModels();
    OperationParameter parameter = new OperationParameter();
    // op1 carries the table's position, fixed at point (0, 0).
    parameter.setName("op1");
    parameter.setValue(new EVCPoint(0, 0));
    extraData.add(parameter);
    parameter = new OperationParameter();
    parameter.setName("op2");
    // op2 carries the size, read from the text table dimension style of the active canvas's
    // template; a width of 200 and a height of 100 there yield EVCDimension(200, 100).
    LnFTemplate lnF = RuntimeInfo.getActiveDocument().getCanvasObject().getLnFTemplate();
    parameter.setValue(new EVCDimension(lnF.getTextTable().getDimensionStyle().getWidth(),
                                 lnF.getTextTable().getDimensionStyle().getHeight()));
    extraData.add(parameter);
    // Both parameters must already be in extraData when the command is built from it.
    FilledOperationCommand command = new FilledOperationCommand(operation, extraData);
    Application.editDomain.execute(command);
    // The target model is checked only after execution; when present, a revealItem property change
    // with null old and new values is fired on it.
    if(operation.getTargetModel() != null)
      operation.getTargetModel().firePropertyChange("revealItem", null, null);
  }
}
