package com.synezo.evc.operations.actions.general;

import com.synezo.evc.model.EVCDimension;
import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.model.actions.AbstractCanvas;
import com.synezo.evc.model.actions.AbstractItemGroup;
import com.synezo.evc.model.actions.GroupContainer;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.evc.model.actions.interfaces.IItemContainer;
import com.synezo.evc.model.events.EventAction;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.util.Pair;
import com.synezo.util.datamanage.Utils;
import com.synezo.util.siteorg.sitexmldef.operations.common.MultiItemOperation;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Moves the selected items into a group item placed in their common container. Subclasses supply
 * the group item and how it adopts or releases children.
 */
public abstract class AbstractGroupOperation extends MultiItemOperation {
  private IItem groupItem;
  private List<EVCPoint> positions;
  private List<AbstractGroupOperation$HashEntry> containerEntries;
  private Hashtable<IItem, EVCPoint> originalPositions;
  /** Whether the containers announce the items taken out of them. */
  private final Boolean notifyOnRemove = Boolean.TRUE;

  Hashtable<IItemContainer, List<IItem>> containerChildren;

  private List<EventAction> eventActions;
  protected IItemContainer container;

  public AbstractGroupOperation(AbstractModel groupModel) {
    super(groupModel);
    groupItem = (IItem) groupModel;

    positions = new ArrayList<EVCPoint>();
    containerEntries = new ArrayList<AbstractGroupOperation$HashEntry>();
    originalPositions = new Hashtable<IItem, EVCPoint>();
    containerChildren = new Hashtable<IItemContainer, List<IItem>>();

    eventActions = new ArrayList<EventAction>();
  }

  @Override
  public List getExtraModels() {
    return new ArrayList<IItem>();
  }

  /**
   * @return the container all the items belong to, or the canvas if they are
   *         not all in the same container.
   */
  private IItemContainer findCommonContainer() {
    // Stays null when there are no items.
    IItemContainer container = null;
    for (IItem i : getItems3()) {
      IItemContainer container2 = ((GraphicalLook) i).getContainerParent();
      if (container == null)
        container = container2;
      else if (container2 != container)
        return ((GraphicalLook) groupItem).getCanvasObject();
    }
    return container;
  }

  @Override
  public int checkParameters(List<OperationParameter> extraModels) {
    container = findCommonContainer();

    prepareGrouping();

    // positions is later read by index in step with getItems(), so exactly one entry must be
    // recorded per item, in item order.
    for (IItem item : getItems3()) {
      IItemContainer containerParent = ((GraphicalLook) item).getContainerParent();

      // Store the absolute position of the item so we can relocate all items to
      // their old place later.
      if (item instanceof GraphicalLook) {
        recordPosition(item);
      }

      // Group together the items which are located at the same container
      addItemToContainer(item, containerParent);
    }
    // First execution and reapplication share the same path through getFlags.
    return getFlags();
  }

  /**
   * Reverses the grouping. Items go back into their containers before their original
   * container-relative positions are restored, and only then is the group removed.
   */
  @Override
  public int getKind() {

    // Restore the ParentItemGroups
    detachFromGroup();

    // Re-establish the structure of the containers
    restoreContainerItems();

    // Restore the original positions
    restorePositions();

    // Remove group from canvas
    container.removeIItem((IItem) getGroupItem());
    container.itemGroup().firePropertyChange("remove child", getGroupItem(), null);

    // Detach the group item
    ((IItem) getGroupItem()).remove();

    return 0;
  }

  /**
   * Example: items at absolute (120,80) and (200,50) give a top-left of (120,50). Inside a
   * container at absolute (100,40), the group goes to (20,10) and the items to (0,30) and (80,0)
   * within it.
   */
  @Override
  public int getFlags() {

    // Place items
    EVCPoint topLeftCorner = getTopLeftCorner();
    placeItemsRelativeTo(topLeftCorner);

    // Set GroupItem at appropriate position and size
    if (!(container instanceof AbstractCanvas)) {
      // Inside a non-canvas container, the group position must be relative to that container, so
      // the container's absolute position is subtracted.
      EVCPoint containerAbsolutePosition = ((GraphicalLook) container).getPosition();
      Utils.calculateAbsolutePosition(containerAbsolutePosition, (AbstractModel) container);
      topLeftCorner.x = topLeftCorner.x - containerAbsolutePosition.x;
      topLeftCorner.y = topLeftCorner.y - containerAbsolutePosition.y;
    }
    getGroupItem().setPosition(topLeftCorner);
    getGroupItem().firePropertyChange("locationChanged", null, topLeftCorner);

    EVCDimension groupSize = getGroupSize();
    getGroupItem().setSize(groupSize);
    getGroupItem().firePropertyChange("sizeChanged", null, groupSize);

    // Group the items
    regroupItems();

    // Add group to canvas
    container.addIItem((IItem) getGroupItem());
    addItemsToGroup();

    container.itemGroup().firePropertyChange("add child", null, getGroupItem());
    getGroupItem().notifyResize();

    return 0;
  }

  // Concrete classes should implement these methods according to how their
  // group item works
  protected abstract void detachFromGroup();

  protected abstract void addItemsToGroup();

  protected abstract void prepareGrouping();

  protected abstract GraphicalLook getGroupItem();

  protected abstract AbstractItemGroup getItemGroup();

  protected List<IItem> getItems3() {
    return getItems();
  }

  /**
   * @return the top-left corner of the recorded absolute item positions
   */
  protected EVCPoint getTopLeftCorner() {
    // At least one position must have been recorded; with none, get(0) throws.
    EVCPoint help = new EVCPoint(positions.get(0).x, positions.get(0).y);
    for (EVCPoint p : positions) {
      if (p.x < help.x)
        help.x = p.x;
      if (p.y < help.y)
        help.y = p.y;
    }
    return help;
  }

  /**
   * @return the height and width of the bounding box around the items
   */
  protected EVCDimension getGroupSize() {
    return GroupContainer.calculateGroupSize(getItems3());
  }

  /**
   * Places the items at the appropriate relative position to the group item.
   *
   * @param offset
   */
  protected void placeItemsRelativeTo(EVCPoint offset) {
    // Place the items in positions relative to the group
    for (int i = 0; i < getItems().size(); i++) {
      // Uses getItems() rather than getItems3() so index i matches the entry recorded for the same
      // item.
      IItem item = (IItem) getItems().get(i);
      EVCPoint itemInCanvasPosition = positions.get(i).getCopy();
      if (item instanceof GraphicalLook) {
        itemInCanvasPosition.x = itemInCanvasPosition.x - offset.x;
        itemInCanvasPosition.y = itemInCanvasPosition.y - offset.y;
        ((GraphicalLook) item).setPosition(itemInCanvasPosition);
        ((AbstractModel) item).firePropertyChange("locationChanged", null, null);
      }
    }
  }

  /** Store the absolute position of the item so we can relocate all items to their old place later. */
  protected void recordPosition(IItem item) {
    EVCPoint itemInCanvasPosition = ((GraphicalLook) item).getPosition();
    Utils.calculateAbsolutePosition(itemInCanvasPosition, (AbstractModel) item);
    positions.add(itemInCanvasPosition);
    originalPositions.put(item, ((GraphicalLook) item).getPosition());
  }

  protected void restorePositions() {
    for (IItem item : getItems3()) {
      EVCPoint originalPosition = originalPositions.get(item);
      if (item instanceof GraphicalLook) {
        ((GraphicalLook) item).setPosition(originalPosition);
        ((AbstractModel) item).firePropertyChange("locationChanged", null, null);
      }
    }
  }

  // Group together the items which are located at the same container
  protected void addItemToContainer(IItem item, IItemContainer container) {

    List<IItem> elements;
    if (!containerChildren.containsKey(container))
      elements = new ArrayList<IItem>();
    else
      elements = containerChildren.get(container);

    // add the item to the array "elements" and put array "elements" into the
    // hashmap container childrens
    // key = container
    elements.add(item);
    containerChildren.put(container, elements);
  }

  @SuppressWarnings("unchecked")
  protected void restoreContainerItems() {

    // Entries are undone in the opposite order to how they were made, deepest container first.
    // Each child is reinserted after its recorded previous sibling, or first when that is null.
    for (int i = containerEntries.size() - 1; i >= 0; i--) {

      IItemContainer container = containerEntries.get(i).getContainer();

      for (Pair pair : (List<Pair>) containerEntries.get(i).getTranslationMatrix()) {

        IItem child = (IItem) pair.getFirst();
        IItem previousItem = (IItem) pair.getSecond();

        getItemGroup().removeIItem(child);
        child.setParentItemGroup(container.itemGroup());
        container.addIItem(child, previousItem);
      }
    }
    // getFlags records them again when it regroups
    containerEntries.clear();
  }

  /** Group the selected components. */
  protected void regroupItems() {
    moveContainedItemsIntoGroup(containerChildren);
  }

  @SuppressWarnings("unchecked")
  private void moveContainedItemsIntoGroup(Hashtable<IItemContainer, List<IItem>> containerChildren) {

    // Despues mover todos los items en propia itemgroup
    Object[] entries = sortContainersByDepth(containerChildren);
    for (int i = 0; i < entries.length; i++) {
      IItemContainer container = ((Map.Entry<IItemContainer, Integer>) entries[i]).getKey();

      List<IItem> childrens1 = containerChildren.get(container);
      // Children are taken in the container's own order, not selection order, so the recorded
      // previous siblings describe the original sequence.
      List<IItem> orderedChildren = new ArrayList<IItem>();
      for (IItem item : (List<IItem>) (List) container.getIItems()) {
        if (childrens1.contains(item)) {
          orderedChildren.add(item);
        }
      }

      // Build translation matrix
      List<Pair> translationMatrix = new ArrayList<Pair>();
      for (IItem item : orderedChildren) {
        // Previous siblings are captured before any child is moved, so they describe the layout
        // before grouping.
        int pos = item.getParentItemGroup().getIItemPosition(item);
        IItem previousItem = null;
        if (pos > 0) {
          // No es el primero
          previousItem = (IItem) container.getIItems().get(pos - 1);
        }
        translationMatrix.add(new Pair(item, previousItem));
      }

      for (IItem item : orderedChildren) {
        getItemGroup().addIItem(item);
        item.setParentItemGroup(getItemGroup());
        container.removeIItem(item, notifyOnRemove.booleanValue());
      }

      containerEntries.add(new AbstractGroupOperation$HashEntry(this, container, translationMatrix));

    }
  }

  @SuppressWarnings("unchecked")
  private Object[] sortContainersByDepth(Hashtable<IItemContainer, List<IItem>> containerChildren) {
    // Depth is the number of parents from findParents. Shallower containers are processed first,
    // and containers of equal depth come in no fixed order.
    Map<IItemContainer, Integer> containerDepth = new HashMap<IItemContainer, Integer>();
    Enumeration<IItemContainer> e = containerChildren.keys();

    while (e.hasMoreElements()) {
      IItemContainer container = e.nextElement();
      containerDepth.put(container, Utils.findParents((AbstractModel) container).size());
    }

    Object[] entries = containerDepth.entrySet().toArray();

    // Order the containers by their depth in the model tree
    Comparator<Object> comp = new Comparator<Object>() {
      public int compare(Object first, Object second) {
        return ((Map.Entry<IItemContainer, Integer>) first).getValue()
            .compareTo(((Map.Entry<IItemContainer, Integer>) second).getValue());
      }
    };
    Arrays.sort(entries, comp);

    return entries;
  }

  @SuppressWarnings("unchecked")
  public void fireGroupEvents() {
    // The loop's local container shadows the field. The final add-child event goes to the common
    // container field.
    for (int i = containerEntries.size() - 1; i >= 0; i--) {

      IItemContainer container = containerEntries.get(i).getContainer();

      for (Pair pair : (List<Pair>) containerEntries.get(i).getTranslationMatrix()) {

        IItem child = (IItem) pair.getFirst();
        container.firePropertyChange("remove child", child, null);

      }
    }
    container.itemGroup().firePropertyChange("add child", null, getGroupItem());
  }

  @Override
  public List<AbstractModel> getRelatedModels() {
    List<AbstractModel> relatedModels = new ArrayList<AbstractModel>();
    relatedModels.add((AbstractModel) getGroupItem());
    return relatedModels;
  }

  @Override
  public boolean requiresSelection() {
    return true;
  }

  /** Redo is getFlags, which groups into the same group item again. */
  @Override
  public boolean isReadOnly() {
    return true;
  }
}
