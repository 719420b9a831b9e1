/*
 * Removes an item's model and can put it back. checkParameters hands the item, as a GraphicalLook,
 * to the inherited removeModel, and getKind passes the same object to restoreModel.
 * CopyAbstractItemOperation runs these two to undo and redo a copy.
 */
package com.synezo.evc.operations.actions.general;

import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.common.RemoveOperation;

import java.util.List;

public class RemoveAbstractItemOperation extends RemoveOperation {
  protected IItem item;

  public RemoveAbstractItemOperation(AbstractModel modelObject) {
    super(modelObject);
    item = (IItem) modelObject;
  }

  private GraphicalLook getGraphicalLook() {
    return (GraphicalLook) item;
  }

  @Override
  public int checkParameters(List<OperationParameter> parameters) {

    removeModel(getGraphicalLook());

    return 0;

  }

  @Override
  public String getDescription() {
    return "remove";
  }

  @Override
  public int getStatus() {
    return 1;
  }

  @Override
  public boolean requiresSelection() {
    // Needs no selection, since the item is fixed at construction.
    return false;
  }

  @Override
  public int getKind() {
    restoreModel(getGraphicalLook());

    return 0;
  }

}
