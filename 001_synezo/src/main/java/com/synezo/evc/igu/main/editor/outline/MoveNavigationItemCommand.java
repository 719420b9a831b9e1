/*
 * Moves a NavigationItem into another navigation component, and can undo the move. execute records
 * the source component and the old index, shifts the target index down by one and calls redo. Both
 * directions insert by passing a neighbouring item from the list, then set the item's parent
 * component and fire "_layout".
 */
package com.synezo.evc.igu.main.editor.outline;

import com.synezo.evc.model.actions.navigationComponents.AbstractNavigationComponent;
import com.synezo.evc.model.actions.navigationComponents.NavigationItem;
import com.synezo.util.siteorg.sitexmldef.commands.ItemGroupCommand;

/**
 * Command to move a navigation item from one navigation component to another.
 */
public class MoveNavigationItemCommand extends ItemGroupCommand {

  private int previousIndex;
  private int newIndex;
  private NavigationItem item;
  private AbstractNavigationComponent targetComponent;
  private AbstractNavigationComponent sourceComponent;

  public MoveNavigationItemCommand(NavigationItem item, AbstractNavigationComponent targetComponent, int index) {
    this.item = item;
    this.targetComponent = targetComponent;
    newIndex = index;
    setTarget(item);
  }

  public void execute() {
    sourceComponent = item.getParentNavigationComponent();
    previousIndex = sourceComponent.getNavigationItems().indexOf(item);
    // An index of 0 or below stays 0. For example, index 3 becomes 2, so redo passes the target's
    // item at position 1 as the second argument.
    if (newIndex > 0) {
      newIndex--;
    } else {
      newIndex = 0;
    }
    redo();
  }

  public void undo() {
    targetComponent.removeNavigationItem(item);
    // The way back follows the same scheme: previousIndex 0 passes null, and any other value
    // passes the source item just before the old index.
    if (previousIndex <= 0) {
      sourceComponent.addNavigationItem(item, null);
    } else {
      sourceComponent.addNavigationItem(item, (NavigationItem) sourceComponent.getNavigationItems().get(previousIndex - 1));
    }
    item.setParentNavigationComponent(sourceComponent);
    item.getNavigationComponent().firePropertyChange("_layout", null, null);    
    super.undo();
  }

  public void redo() {
    sourceComponent.removeNavigationItem(item);
    // Past the end the item is appended; at 0, null is passed instead of a neighbour item.
    if (newIndex >= targetComponent.getNavigationItems().size()) {
      targetComponent.addNavigationItem(item);
    } else if (newIndex == 0) {
      targetComponent.addNavigationItem(item, null);
    } else {
      targetComponent.addNavigationItem(item, (NavigationItem) targetComponent.getNavigationItems().get(newIndex - 1));
    }
    item.setParentNavigationComponent(targetComponent);
    item.getNavigationComponent().firePropertyChange("_layout", null, null);    
    super.execute();
  }
}
