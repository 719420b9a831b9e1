/*
 * Builds the right-click menu of a GEF viewer from the current selection each time the menu is
 * about to show. menuAboutToShow applies the optional active-tool filter and disposes the old
 * items. It then chooses a single- or multi-selection path and fills named sections whose
 * separators getGroupOrder lays down first. Model operations come from OperationFactory, grouped
 * by status into OperationAction entries or OperationSubMenu submenus, and placed by
 * OperationAction.ContextActionsGroups. Copy, cut, paste, event, legend, crop and delete items are
 * added beside them, and any exception while building is logged and reported instead of
 * propagating.
 */
package com.synezo.evc.igu.gef.generalUtilities.EditParts;

import com.synezo.evc.igu.actions.DeleteAllAction;
import com.synezo.evc.igu.actions.CategoryAction;
import com.synezo.evc.igu.actions.ChangeCategoryAction;
import com.synezo.evc.igu.actions.events.RemoveEventsAction;
import com.synezo.evc.igu.gef.actions.CopyAction;
import com.synezo.evc.igu.gef.actions.CutAction;
import com.synezo.evc.igu.gef.actions.PasteAction;
import com.synezo.evc.igu.gef.form.TableLineEditPart;
import com.synezo.evc.igu.gef.form.TabbedBoxEditPart;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.gef.generalUtilities.EditPartUtils;
import com.synezo.evc.igu.gef.generalUtilities.abstractModel.AbstractModelPart;
import com.synezo.evc.igu.gef.generalUtilities.abstractModel.AbstractModelProvider;
import com.synezo.evc.igu.gef.listado.editParts.ListEditPart;
import com.synezo.evc.igu.gef.listado.editParts.ListRowEditPart;
import com.synezo.evc.igu.gef.site.editParts.SiteNodeEditPart;
import com.synezo.evc.igu.main.RgbSwatch;
import com.synezo.evc.igu.main.editor.actions.CropImageAction;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.GraphicalEditorPart;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.ScreenEntryEditPart;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.WidgetToolEditPart;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.WidgetToolGroupEditPart;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.folderPalette.FolderEditPart;
import com.synezo.evc.model.actions.AbstractCanvas;
import com.synezo.evc.model.actions.Cell;
import com.synezo.evc.model.actions.ImageContent;
import com.synezo.evc.model.actions.ImageMap;
import com.synezo.evc.model.actions.TextCell;
import com.synezo.evc.model.legend.Legend;
import com.synezo.evc.model.legend.LegendItem;
import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.synezo.senderror.client.ErrorReporter;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.ICategorizableItem;
import com.synezo.siteXmlDef.Igu.model.operations.OperationFactory;
import com.synezo.util.datamanage.SelectionUtils;
import com.synezo.util.datamanage.Utils;
import com.synezo.util.siteorg.sitexmldef.operations.common.IMultiItemOperation;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.gef.ContextMenuProvider;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.Tool;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.swt.graphics.RGB;

public class EditPartContextMenu extends ContextMenuProvider {

  /**
   * Operations bundle for the current locale, used here for the edit-legend label.
   */
  private ResourceBundle bundle;

  /**
   * Optional filter read by menuAboutToShow: when set, the menu is built only while the active
   * tool is an instance of one of these classes. Null disables the filter; an empty list means the
   * menu is never built.
   */
  private List<Class> toolClasses;

  public EditPartContextMenu(EditPartViewer editPartViewer) {
    super(editPartViewer);

    bundle = ResourceBundle.getBundle("locale.Operations", SXDLocale.getCurrent());
  }

  /**
   * Build the Context Menu.
   * 
   * @param menu
   */
  public void buildContextMenu(IMenuManager menu) {}

  /**
   * buildContextMenu is left empty, so every item comes from this method on each opening.
   */
  @Override
  public void menuAboutToShow(IMenuManager menu) {
    super.menuAboutToShow(menu);

    // check the activeTool class
    if (toolClasses != null && !matchesActiveTool(getViewer().getEditDomain().getActiveTool())) {
      return;
    } // if

    // clear menu
    disposeItems();

    // get selection
    List selectedEditParts = new ArrayList();
    // Copies the viewer's selection so the common-parent step below can replace the contents
    // without altering the viewer's own list.
    selectedEditParts.addAll((List) getViewer().getSelectedEditParts());
    if (selectedEditParts.isEmpty()) {
      return;
    } // if

    EditPart editPart = (EditPart) selectedEditParts.get(0);
    if (editPart == null || selectedEditParts.size() <= 0)
      return;

    boolean belongs = false;
    // The walk starts at the first selected part, which is itself in the list, so belongs turns
    // true on the first step unless that part is the viewer's root; then the loop never runs and
    // no menu is built.
    for (EditPart current = editPart; current != current.getRoot(); current = current.getParent()) {
      if (selectedEditParts.contains(current)) {
        belongs = true;
        break;
      } // if
    }
    if (!belongs)
      return;

    AbstractModelProvider amp = null;
    // Only a first selection that is an AbstractModelProvider gets items; otherwise the menu stays
    // empty.
    Object object = selectedEditParts.get(0);
    if (object instanceof AbstractModelProvider) {
      amp = (AbstractModelProvider) object;
    } // if

    if (amp != null) {
      try {
        // If it's belong to a same parent, show the menu of the parent.
        if (SelectionUtils.haveCommonParent(selectedEditParts)) {
          // The selection collapses to the shared parent, which then takes the single-selection
          // path; a parent that is not an AbstractModelPart throws on the cast and ends in the
          // catch below.
          EditPart parent = SelectionUtils.getCommonParent(selectedEditParts);
          selectedEditParts.clear();
          selectedEditParts.add(parent);
          amp = (AbstractModelPart) parent;
        }

        // A single part lists operations flagged selectable, several parts list deferred ones; see
        // collectOperations.
        if (selectedEditParts.size() == 1) {
          addSingleSelectionItems(amp);
        }
        else {
          addMultiSelectionItems(selectedEditParts);
        }
      }
      catch (Exception ex) {
        // Items added before the exception stay in the menu; the error is both logged and sent as
        // fatal.
        ColorPalette.LOG.error(this, ex);
        ErrorReporter.sendFatalError(ex);
      }
    } // if
  }

  /**
   * Analyze every required .activeTool's class.
   * 
   * @param tool
   * @return
   */
  private boolean matchesActiveTool(Tool tool) {
    // Returns true at the first class whose isInstance accepts the tool, so subclasses of a listed
    // tool class match too; a null tool matches nothing.
    Iterator it = toolClasses.iterator();
    while (it.hasNext()) {
      Class clase = (Class) it.next();
      if (clase.isInstance(tool)) {
        return true;
      } // if
    } // while

    return false;
  }

  /**
   * Palette tool and group parts, list and list-row parts, table lines, site nodes, screen entries
   * and folders get no copy, cut or paste items.
   */
  private boolean isNotSpecialEditPart(AbstractModelProvider part) {
    return !(part instanceof WidgetToolGroupEditPart)
          && !(part instanceof ListRowEditPart)
          && !(part instanceof TableLineEditPart)
          && !(part instanceof SiteNodeEditPart)
          && !(part instanceof WidgetToolEditPart)
          && !(part instanceof ListEditPart)
          && !(part instanceof ScreenEntryEditPart)
          && !(part instanceof FolderEditPart);
  }

  /**
   * Section order from top to bottom, as a new list each call. It holds every ContextActionsGroups
   * value, which matters because appendToGroup needs a separator with the group's name for any
   * group getGroupType can return.
   */
  public List<OperationAction.ContextActionsGroups> getGroupOrder() {
    List<OperationAction.ContextActionsGroups> groups = new ArrayList<OperationAction.ContextActionsGroups>();
    groups.add(OperationAction.ContextActionsGroups.SPECIFIC);
    groups.add(OperationAction.ContextActionsGroups.EVENTS);
    groups.add(OperationAction.ContextActionsGroups.BASIC);
    groups.add(OperationAction.ContextActionsGroups.OTHERS);
    groups.add(OperationAction.ContextActionsGroups.TEAMWORK);
    groups.add(OperationAction.ContextActionsGroups.WIDGETS);
    groups.add(OperationAction.ContextActionsGroups.SAVE_IMAGE);

    return groups;
  }

  /**
   * Lays down all separators first, then adds items for one part, limiting model operations to the
   * selectable ones.
   */
  private void addSingleSelectionItems(AbstractModelProvider part) {
    for (OperationAction.ContextActionsGroups groupName : getGroupOrder()) {
      // appendToGroup throws when no item carries the group id, so these separators must exist
      // before any section is filled.
      add(new Separator(groupName.getName()));
    }

    List parts = new ArrayList();
    parts.add(part);

    addBasicActions(part);
    addOperationItems(parts, true);
    addEventActions(part);
    addLegendActions(part);
    addImageActions(part);
  }

  /**
   * Multi-selection: basic actions follow the first part, and operations are the deferred ones
   * applicable to the whole selection.
   */
  private void addMultiSelectionItems(List selectedEditParts) {
    for (OperationAction.ContextActionsGroups groupName : getGroupOrder()) {
      add(new Separator(groupName.getName()));
    }

    AbstractModelProvider amp = null;
    if (selectedEditParts.get(0) instanceof AbstractModelProvider) {
      amp = (AbstractModelProvider) selectedEditParts.get(0);
    }

    if (amp != null) {
      addBasicActions(amp);
    } // if

    // Legend entries go in through add, not appendToGroup, so they land after the last separator
    // at this point rather than inside a named section.
    addLegendItemsForList(selectedEditParts);
    addOperationItems(selectedEditParts, false);

    addCellActions(selectedEditParts);
  } // addMultiSelectionItems()

  /**
   * Turns each non-empty status group from collectOperations into one menu item and appends it to
   * the section for that status.
   */
  private void addOperationItems(List parts, boolean isSelectableOperation) {
    List<List<Operation>> operations = collectOperations(parts, isSelectableOperation);

    IContributionItem item = null;

    for (List<Operation> opGroup : operations) {
      if (opGroup.isEmpty()) {
        continue;
      }
      int statusOp = opGroup.get(0).getStatus();
      item = createOperationItem(statusOp, opGroup);
      // The section follows the group's first status: 1 goes to basic, 42 to events, an unlisted
      // status such as 7 to others.
      appendToGroup(OperationAction.ContextActionsGroups.getGroupType(statusOp).getName(), item);
    }
  }

  /**
   * Gathers the context-menu operations of every provider in parts, keeping the selectable ones
   * when selectable is true and the deferred ones otherwise, and only those whose canExecute
   * holds. Each operation class is kept once across all parts, using the first instance found.
   * Example: part A offers X (status 1) and Y (status 42), part B offers X (status 1) and Z
   * (status 1); the result is [[X from A, Z], [Y]].
   */
  public List<List<Operation>> collectOperations(List parts, boolean selectable) {
    Map<Integer, List<Operation>> opMap = new HashMap<Integer, List<Operation>>();
    List<Integer> keys = new ArrayList<Integer>();
    List<Class> ap = new ArrayList<Class>();

    for (Object part : parts) {
      if(part instanceof AbstractModelProvider) {
        AbstractModelProvider amp = (AbstractModelProvider)part;
        // An exception from one part ends that part's scan silently; operations it already added
        // are kept and later parts are still scanned.
        try {
          for(Operation op : (List<Operation>) OperationFactory.getOperations(amp.getAbstractModel(), "_contextMenu")) {
            if((selectable && op.isSelectable()) || (!selectable && op.isDeferred())) {
              if(op instanceof IMultiItemOperation) {
                ((IMultiItemOperation)op).setItems(extractModels(parts));
              }
              if(op.canExecute()) {
                // keys records the order in which statuses first appear, which the HashMap alone
                // would not keep; that order becomes the order of the returned groups.
                if (opMap.get(op.getStatus()) == null) {
                  opMap.put(op.getStatus(), new ArrayList<Operation>());
                  keys.add(op.getStatus());
                }
                // An operation class already taken from an earlier part is skipped, even under a
                // different status.
                if(!ap.contains(op.getClass())) {
                  opMap.get(op.getStatus()).add(op);
                  ap.add(op.getClass());
                }
              }
            }
          }  // for
        }
        catch(Exception x) {}
      }
	} // for

    List<List<Operation>> tmp = new ArrayList<List<Operation>>();
    for (Integer integer : keys) {
      tmp.add(opMap.get(integer));
    }
    return tmp;
  }

  /**
   * One operation becomes a plain entry; two or more become an OperationSubMenu built from
   * statusOp with one OperationAction each. Enablement comes from each operation's isAvailable.
   */
  private IContributionItem createOperationItem(int statusOp, List<Operation> opList) {
    IContributionItem menuItem;
    if (opList.size() == 1) {
      OperationAction action = new OperationAction(this.getViewer(), opList.get(0));
      action.setEnabled(action.isOperationEnabled());
      menuItem = new ActionContributionItem(action);
    }
    else {
      OperationSubMenu operationMenu = new OperationSubMenu(statusOp);
      List<OperationAction> actions = new ArrayList<OperationAction>();
      OperationAction opA;
      for (Operation op : opList) {
        opA = new OperationAction(this.getViewer(), op);
        actions.add(opA);
        opA.setEnabled(opA.isOperationEnabled());
      }
      operationMenu.addActions(actions);

      menuItem = operationMenu;
    } // if else
    return menuItem;
  }

  /**
   * Paste is given the part itself as its target, while copy and cut work from the viewer alone.
   */
  private void addBasicActions(AbstractModelProvider amp) {
    if (isNotSpecialEditPart(amp)) {
			CopyAction copyAction = new CopyAction(getViewer());
      appendToGroup(OperationAction.ContextActionsGroups.BASIC.getName(), new ActionContributionItem(copyAction));

			CutAction cutAction = new CutAction(getViewer());
      appendToGroup(OperationAction.ContextActionsGroups.BASIC.getName(), new ActionContributionItem(cutAction));

      PasteAction pasteAction = new PasteAction(getViewer(), amp);
      appendToGroup(OperationAction.ContextActionsGroups.BASIC.getName(), new ActionContributionItem(pasteAction));
    }
  }

  /**
   * For a tabbed box the active tab's model is checked instead of the box's own. Canvas models get
   * nothing; other models get a remove-events entry only when isEventFirer holds.
   */
  private void addEventActions(AbstractModelProvider amp) {
    AbstractModel model = amp.getAbstractModel();
    if (amp instanceof TabbedBoxEditPart) {
      model = ((TabbedBoxEditPart)amp).getActiveModel();
    } // if

    if(model instanceof AbstractCanvas) {
      return;
    }

    if(model.isEventFirer()) {
      RemoveEventsAction rea = new RemoveEventsAction(model);
      appendToGroup(OperationAction.ContextActionsGroups.EVENTS.getName(), new ActionContributionItem(rea));
    }
  }

  /**
   * For a categorizable model, builds a submenu with one change-category entry per item of the
   * legend found by the model's associated id in its project's legend manager. Each entry targets
   * only this model, and a separator and the edit-legend entry follow.
   */
  private void addLegendActions(AbstractModelProvider amp) {
    if (amp.getAbstractModel() instanceof ICategorizableItem) {
      OperationSubMenu categoryMenuItem = new OperationSubMenu(56);
      String associatedId = EditPartUtils.getAssociatedId(amp.getAbstractModel());

      Legend legend = Utils.getProjectFromAbstractModel(amp.getAbstractModel()).getLegendManager().getLegend(associatedId);
      for (LegendItem legendItem : (Collection<LegendItem>) (Collection) legend.getLegendItems()) {
        String name = legendItem.getName();
        RgbSwatch colorImage = new RgbSwatch(new RGB(legendItem.getRed(), legendItem.getGreen(), legendItem.getBlue()));
        ChangeCategoryAction changeCategory = new ChangeCategoryAction(name, colorImage, legendItem);
        ArrayList itemList = new ArrayList(1);
        itemList.add(amp.getAbstractModel());
        changeCategory.setItems(itemList);
        categoryMenuItem.add(changeCategory);
      }

      categoryMenuItem.add(new Separator());
      CategoryAction editCategory = new CategoryAction(bundle.getString("lgEditLegend"), legend);

      // The edit entry is marked changed only when the legend already has items.
      editCategory.setChanged(!legend.getLegendItems().isEmpty());
      categoryMenuItem.add(editCategory);

      appendToGroup(OperationAction.ContextActionsGroups.OTHERS.getName(), categoryMenuItem);
    } // if
  }

  private void addImageActions(AbstractModelProvider amp) {
    // Crop is offered only for an ImageContent that is not an ImageMap and has an image; the
    // active editor is cast to GraphicalEditorPart.
    if (amp.getAbstractModel() instanceof ImageContent && !(amp.getAbstractModel() instanceof ImageMap) && ((ImageContent) amp.getAbstractModel()).getEVCImage() != null) {
      CropImageAction crop = new CropImageAction(((GraphicalEditorPart) RuntimeInfo.getActiveEditor()));
      appendToGroup(OperationAction.ContextActionsGroups.SPECIFIC.getName(), crop);
    } // if
  }

  /**
   * Adds one delete-all entry when a selected part carries a different model from the first
   * counted part, palette tool parts being ignored. Example: two widgets with distinct models, the
   * second under a parent whose model is not a Cell and itself not a TextCell, add the entry once.
   */
  private void addCellActions(List selectedEditParts) {
    AbstractModel modelAuxiliar = null;
    for (Object object : selectedEditParts) {
      if (object instanceof AbstractModelProvider && !(object instanceof WidgetToolGroupEditPart) && !(object instanceof WidgetToolEditPart)) {
        AbstractModelProvider amp = (AbstractModelProvider) object;
        if (modelAuxiliar == null) {
          modelAuxiliar = amp.getAbstractModel();
        } // if
        else {
          // The class checks compare exact classes, so subclasses of Cell or TextCell do not block
          // the entry; the break keeps it to one.
          if (amp.getParent() != null && !amp.getAbstractModel().equals(modelAuxiliar)
                && !amp.getParent().getModel().getClass().equals(Cell.class)
                && !amp.getModel().getClass().equals(TextCell.class)) {
            appendToGroup(OperationAction.ContextActionsGroups.BASIC.getName(), new DeleteAllAction(getViewer()));
            break;
          } // if
        } // if else
      } // if
    }
  }

  /**
   * Adds change-category entries only when every selected model is categorizable and shares the
   * first one's associated id; each entry targets all selected models together. Example:
   * associated ids a, a, b stop the scan at the third part and nothing is added.
   */
  private void addLegendItemsForList(List<AbstractModelProvider> amps) {
    boolean map = true;
    String associatedId = "";
    AbstractModelProvider auxAmp = null;
    if (!amps.isEmpty()) {
      Iterator<AbstractModelProvider> it = amps.iterator();
      auxAmp = it.next();
      if (auxAmp.getAbstractModel() instanceof ICategorizableItem) {
        associatedId = EditPartUtils.getAssociatedId(auxAmp.getAbstractModel());
        // The scan stops at the first mismatch because map turns false.
        while (it.hasNext() && map) {
          AbstractModelProvider model = it.next();
          if (model.getAbstractModel() instanceof ICategorizableItem) {
            if (!associatedId.equals(EditPartUtils.getAssociatedId(model.getAbstractModel()))) {
              map = false;
            }
          }
          else {
            map = false;
          } // if else
        }
      }
      else {
        map = false;
      }

      if (map && auxAmp != null) {
        Legend legend = Utils.getProjectFromAbstractModel(auxAmp.getAbstractModel()).getLegendManager().getLegend(associatedId);

        for (LegendItem legendItem : (Collection<LegendItem>) (Collection) legend.getLegendItems()) {
          String name = legendItem.getName();
          RgbSwatch colorImage = new RgbSwatch(new RGB(legendItem.getRed(), legendItem.getGreen(), legendItem.getBlue()));
          ChangeCategoryAction changeCategory = new ChangeCategoryAction(name, colorImage, legendItem);
          List list = new ArrayList(amps.size());
          for (AbstractModelProvider amp : amps) {
            list.add(amp.getAbstractModel());
          }
          changeCategory.setItems(list);
          add(changeCategory);
        }

        // Closes off the legend entries from whatever add places after them.
        add(new Separator());
      }
    }
  }

  /**
   * Extracts models from the EditParts
   * 
   * @param parts List with EditParts
   * @return List Models corresponding to the EditParts.
   */
  private List<Object> extractModels(List<EditPart> parts) {
    // Models are collected in the same order as the parts.
    List models = new ArrayList();

    for (EditPart item : parts) {
      models.add(item.getModel());
    } // for

    return models;
  }

  /**
   * Disposes every item this manager holds before the new ones are built.
   */
  private void disposeItems() {
    IContributionItem[] items = getItems();
    for (int i = 0; i < items.length; i++) {
      IContributionItem item = items[i];
      item.dispose();
    } // for
  }

  /**
   * Classes of tools required to show the menu.
   * 
   * @param listOfClases List of Classes specified
   */
  public void setToolClasses(List<Class> listOfClases) {
    // Keeps the given list itself, so later changes the caller makes to it affect the filter.
    toolClasses = listOfClases;
  } // setToolClasses()
}
