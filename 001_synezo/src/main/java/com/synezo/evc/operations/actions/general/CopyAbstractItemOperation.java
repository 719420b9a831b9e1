/*
 * Pastes or duplicates an item as an undoable step. checkParameters clones the source into the
 * target group given as the first parameter. It derives ids for the clone from the source's ids,
 * and for group adapters also for each identified model. It then copies pagination links and
 * events, positions the clone, adds it to the group and selects it. getKind undoes this by running
 * a fresh RemoveAbstractItemOperation on the clone, and getFlags redoes it through that
 * operation's getKind, so getFlags needs a prior getKind.
 */
package com.synezo.evc.operations.actions.general;

import com.synezo.evc.igu.main.editor.actions.EditorActions;
import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.model.actions.AbstractItemGroup;
import com.synezo.evc.model.actions.ItemGroup;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.evc.model.actions.interfaces.IItemContainer;
import com.synezo.evc.model.actions.interfaces.IItemGroupAdapter;
import com.synezo.siteXmlDef.Igu.model.AbstractIdentifiedModel;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.util.datamanage.EventsUtils;
import com.synezo.util.datamanage.Utils;
import com.synezo.util.siteorg.sitexmldef.operations.common.CopyOperation;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;

import java.util.ArrayList;
import java.util.List;

public class CopyAbstractItemOperation extends CopyOperation {
  protected IItem sourceItem;
  private IItem copiedItem;
  private AbstractItemGroup targetGroup;
  /**
   * Created anew by each getKind; getFlags restores the clone through it.
   */
  RemoveAbstractItemOperation undoOperation;

  public CopyAbstractItemOperation(AbstractModel abstractItem) {
    super(abstractItem);
    sourceItem = (IItem) abstractItem;

  }

  @Override
  public int checkParameters(List<OperationParameter> extraModels) {

    // set cloned item
    targetGroup = (AbstractItemGroup) extraModels.get(0).getValue();
    // The second parameter is the drop point, used unless the clone keeps the source coordinates.
    EVCPoint pointToDraw = (EVCPoint) extraModels.get(1).getValue();
    copiedItem = sourceItem.getClone(targetGroup);
    if (sourceItem instanceof GraphicalLook) {

      GraphicalLook lookSourceAtt = (GraphicalLook) sourceItem;
      GraphicalLook cloneAtt = (GraphicalLook) copiedItem;
      if (lookSourceAtt.getUserId() != null) {
        // generate one different id:
        cloneAtt.freeId();
        if (cloneAtt instanceof IItemGroupAdapter) {
          List idendifiedListTarget = ((IItemGroupAdapter) cloneAtt).getIdentifiedModelList(false);
          List idendifiedListSource = ((IItemGroupAdapter) lookSourceAtt).getIdentifiedModelList(false);
          // Pairs target and source identified models by index, so both lists must have the same
          // length and order. Target entries are cast to AbstractIdentifiedModel and source
          // entries to GraphicalLook.
          for (int i = 0; i < idendifiedListTarget.size(); i++) {
            ((AbstractIdentifiedModel) idendifiedListTarget.get(i))
                .createIdFromId(((GraphicalLook) idendifiedListSource.get(i)).getUserId());
          }
        }
        cloneAtt.createIdFromId(lookSourceAtt.getUserId());

      }
      Utils.reassociatePaginationItems(lookSourceAtt, cloneAtt);
      EventsUtils.cloneEvents(lookSourceAtt, cloneAtt);

      boolean zoomRuler = false;
      // Scans every parameter by name. If several are named isDuplicateOperation, the last one
      // wins, and its value must be a Boolean.
      for (OperationParameter parameter : extraModels) {

        if (parameter.getName().equals("isDuplicateOperation")) {

          zoomRuler = (Boolean) parameter.getValue();
        }

      }
      // if it is pasting in place and not duplicating, keep the source coordinates
      if (!zoomRuler && EditorActions.getInstance().isPasteInPlace()) {
        cloneAtt.setPosition(lookSourceAtt.getPosition().x, lookSourceAtt.getPosition().y);
      } else {
        // Otherwise copyLook runs only when isSameItemGroup is false for the source, while
        // removeInvalidItems and the move to pointToDraw always run.
        if (!isSameItemGroup((IItem) sourceItem)) {
          copyLook((GraphicalLook) copiedItem);
        }
        removeInvalidItems((GraphicalLook) sourceItem, (GraphicalLook) copiedItem);
        cloneAtt.setPosition(pointToDraw);
      }

    }
    // Non-graphical items skip all of the above and are only added and selected.
    targetGroup.addIItem(copiedItem);
    Utils.getProject(sourceItem).firePropertyChange("selected_element", null, copiedItem);

    // Resize
    if (targetGroup instanceof ItemGroup && ((ItemGroup) targetGroup).getParent() instanceof IItemContainer) {
      ((ItemGroup) targetGroup).getParent().firePropertyChange("_layout", null, null);
    }

    return 0;
  }

  @Override
  public boolean isReadOnly() {
    return true;
  }

  @Override
  public List<AbstractModel> getRelatedModels() {
    List<AbstractModel> relatedModels = new ArrayList<AbstractModel>();

    // Stays empty until checkParameters has produced a clone.
    if (copiedItem instanceof AbstractModel)
      relatedModels.add((AbstractModel) copiedItem);

    return relatedModels;
  }

  @Override
  public int getStatus() {
    return 8;
  }

  @Override
  public int getKind() {
    undoOperation = new RemoveAbstractItemOperation((GraphicalLook) copiedItem);
    undoOperation.checkParameters(undoOperation.getExtraModels());

    // Resize
    if (targetGroup instanceof ItemGroup && ((ItemGroup) targetGroup).getParent() instanceof IItemContainer) {
      ((ItemGroup) targetGroup).getParent().firePropertyChange("_layout", null, null);
    }

    Utils.getProject(sourceItem).firePropertyChange("selected_element", null, null);

    return 0;
  }

  @Override
  public int getFlags() {
    // Restores the clone that the previous getKind removed; undoOperation is null if getKind never
    // ran.
    undoOperation.getKind();

    Utils.getProject(sourceItem).firePropertyChange("selected_element", null, copiedItem);

    // Resize
    if (targetGroup instanceof ItemGroup && ((ItemGroup) targetGroup).getParent() instanceof IItemContainer) {
      ((ItemGroup) targetGroup).getParent().firePropertyChange("_layout", null, null);
    }
    return 0;

  }

  @Override
  public String getDescription() {
    return "copyAttFormTo";
  }

  @Override
  public IItem getDefaultItem() {
    return copiedItem;
  }
}
