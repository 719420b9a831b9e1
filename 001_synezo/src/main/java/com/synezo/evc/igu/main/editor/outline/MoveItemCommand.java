/*
 * Moves an IItem into a target ItemContainer at a given index, and can undo the move. execute
 * works out the source container and the item's old index, fixes the position the item will take
 * in the target, converts the given index, and then runs redo. redo and undo each swap the item
 * between the two containers, reset its parent item group and fire "_layout" so listeners refresh.
 */
package com.synezo.evc.igu.main.editor.outline;

import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.model.actions.ItemContainer;
import com.synezo.evc.model.actions.ItemGroup;
import com.synezo.evc.model.actions.TabbedBox;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.util.datamanage.Utils;
import com.synezo.util.siteorg.sitexmldef.commands.ItemGroupCommand;
import com.synezo.evc.igu.gef.generalUtilities.EditPartUtils;

/**
 * Command to move an IItem from one container to another, supporting undo().
 */
public class MoveItemCommand extends ItemGroupCommand {

  /**
   * The item's index in the source container's item list, which undo uses to put it back.
   */
  private int previousIndex;
  private int newIndex;
  private final IItem item;
  private final ItemContainer targetContainer;
  private ItemContainer sourceContainer;
  private EVCPoint previousPosition;
  private EVCPoint newPosition;

  public MoveItemCommand(IItem item, ItemContainer targetContainer, int index) {
    this.item = item;
    this.targetContainer = targetContainer;
    newIndex = index;
    setTarget(item);
  }

  public void execute() {
		// Picks the source container from the parent item group: a main group maps to its canvas
		// object, a group inside a TabbedBox maps to the group's parent, and any other group maps
		// to its container parent.
		if (item.getParentItemGroup() instanceof ItemGroup
				&& ((ItemGroup) item.getParentItemGroup()).isMain()) {
			sourceContainer = ((ItemGroup) item.getParentItemGroup())
					.getCanvasObject();
		} else if (item.getParentItemGroup() instanceof ItemGroup
				&& ((ItemGroup) item.getParentItemGroup()).getContainerParent() instanceof TabbedBox) {
			sourceContainer = (((ItemGroup) item.getParentItemGroup())
					.getParent());
		} else {
			sourceContainer = (ItemContainer) item.getParentItemGroup()
					.getContainerParent();
		}

		previousIndex = sourceContainer.itemGroup().getIItems().indexOf(item);
		
		item.getParentItemGroup().getContainerParent().removeIItem(item);
		
		// Both positions are copies, so changing newPosition leaves the recorded previous position
		// intact for undo.
		previousPosition = ((GraphicalLook) item).getPosition().getCopy();
		newPosition = previousPosition.getCopy();
	  // The position changes only across containers. Related containers get the item's absolute
	  // position computed into newPosition, and unrelated ones reset it to 0,0.
	  if (!targetContainer.equals(sourceContainer)) {
      if (EditPartUtils.areRelated(sourceContainer,
          targetContainer)) {
        Utils.calculateAbsolutePosition(newPosition, (AbstractModel) item);
      } else {
        newPosition.setLocation(0, 0);
      }
    }
	  // Mirrors the index against the target's item count. With 3 items and index 1 it becomes 3 +
	  // 1 - 1 = 3, which redo appends because it is not below the size. A negative index becomes
	  // 0.
	  if (newIndex >= 0) {
      newIndex = targetContainer.itemGroup().getIItems().size() + 1 - newIndex;
    } else {
      newIndex = 0;
    }
	  /**
		 * If the target item is the same source it might be an upper bound problem due to the decrement of the list before
		 * adding it again. So reduce the index by one to avoid it.
		 */
		if (targetContainer.equals(sourceContainer) && newIndex > previousIndex) {
			newIndex--;
		}
    redo();
  }

  public void undo() {
    targetContainer.removeIItem(item);
    sourceContainer.addIItem(item, previousIndex);
    item.setParentItemGroup(sourceContainer.itemGroup());
    if (!targetContainer.equals(sourceContainer)) {
      ((GraphicalLook) item).setPosition(previousPosition);
    }
    // Fires on the target and its group, then on the item's container parent, which after the
    // parent reset above is the source.
    targetContainer.firePropertyChange("_layout", null, null);
    targetContainer.getItemGroup().firePropertyChange("_layout", null, null);
    item.getParentItemGroup().getContainerParent().firePropertyChange("_layout", null, null);
    super.undo();
  }

  public void redo() {
    sourceContainer.removeIItem(item);
    // An index at or past the end appends instead of inserting.
    if (newIndex >= targetContainer.itemGroup().getIItems().size()) {
      targetContainer.addIItem(item);
    } else {
      targetContainer.addIItem(item, newIndex);
    }
    item.setParentItemGroup(targetContainer.itemGroup());
    if (!targetContainer.equals(sourceContainer)) {
      ((GraphicalLook) item).setPosition(newPosition);
    }
    sourceContainer.firePropertyChange("_layout", null, null);
    sourceContainer.getItemGroup().firePropertyChange("_layout", null, null);
    item.getParentItemGroup().getContainerParent().firePropertyChange("_layout", null, null);    
    super.execute();
  }
}
