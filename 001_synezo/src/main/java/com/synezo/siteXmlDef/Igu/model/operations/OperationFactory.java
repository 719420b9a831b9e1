/*
 * Offers the operations a model allows in each user-interface place. A static table is filled once
 * at class load and holds the property key, the model kind and the operation classes.
 * operationClasses keeps the entries whose key matches and whose kind the model belongs to, in
 * table order and without repeated classes. getOperations builds each class on the model by
 * reflection and drops later operations that repeat a single-use status. The status lookups and
 * isOperationAllowed all work from these two steps.
 */
package com.synezo.siteXmlDef.Igu.model.operations;

import com.synezo.evc.model.actions.AbstractItemGroup;
import com.synezo.evc.model.actions.AbstractTable;
import com.synezo.evc.model.actions.AttributeForm;
import com.synezo.evc.model.actions.CategoryItem;
import com.synezo.evc.model.actions.GridView;
import com.synezo.evc.model.actions.GroupContainer;
import com.synezo.evc.model.actions.ITableCell;
import com.synezo.evc.model.actions.ImageContent;
import com.synezo.evc.model.actions.ItemContainer;
import com.synezo.evc.model.actions.ItemGroup;
import com.synezo.evc.model.actions.Screen;
import com.synezo.evc.model.actions.SeparationLine;
import com.synezo.evc.model.actions.DataList;
import com.synezo.evc.model.actions.RowCell;
import com.synezo.evc.model.actions.RadioButtonDataView;
import com.synezo.evc.model.actions.TabbedBox;
import com.synezo.evc.model.actions.TextBox;
import com.synezo.evc.model.actions.TextCell;
import com.synezo.evc.model.actions.folders.Folder;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.evc.model.actions.navigationComponents.Menu;
import com.synezo.evc.model.actions.navigationComponents.MenuItem;
import com.synezo.evc.model.actions.navigationComponents.NavigationItem;
import com.synezo.evc.model.actions.navigationComponents.NavigationTree;
import com.synezo.evc.model.actions.navigationComponents.NodeTree;
import com.synezo.evc.model.customComponents.CustomComponentItem;
import com.synezo.evc.model.items.BrowserItem;
import com.synezo.evc.model.items.FlashItem;
import com.synezo.evc.model.items.WebsiteItem;
import com.synezo.evc.model.widgets.EPanelWidgets;
import com.synezo.evc.operations.ModifyActionOperation;
import com.synezo.evc.operations.actions.AddTabToTabbedBoxOperation;
import com.synezo.evc.operations.actions.CopyAttributeFormOperation;
import com.synezo.evc.operations.actions.CopyGridViewOperation;
import com.synezo.evc.operations.actions.DeletePageActionOperation;
import com.synezo.evc.operations.actions.DistributeHorizontallyOperation;
import com.synezo.evc.operations.actions.DistributeVerticallyOperation;
import com.synezo.evc.operations.actions.DoInitialPageOperation;
import com.synezo.evc.operations.actions.DuplicatePageActionOperation;
import com.synezo.evc.operations.actions.GroupItemsIntoBox;
import com.synezo.evc.operations.actions.GroupOperation;
import com.synezo.evc.operations.actions.LockIItemOperation;
import com.synezo.evc.operations.actions.ModifyAttributeFormOperation;
import com.synezo.evc.operations.actions.ModifyRadioButtonDataViewOperation;
import com.synezo.evc.operations.actions.ModifyBrowserFlashItemOperation;
import com.synezo.evc.operations.actions.ModifyBrowserItemOperation;
import com.synezo.evc.operations.actions.ModifyBrowserWebsiteItemOperation;
import com.synezo.evc.operations.actions.ModifyImageContentOperation;
import com.synezo.evc.operations.actions.ModifyRichTextOperation;
import com.synezo.evc.operations.actions.ModifySelectBOAttributeOperation;
import com.synezo.evc.operations.actions.ModifySeparationLineOperation;
import com.synezo.evc.operations.actions.OrderBringForwardOperation;
import com.synezo.evc.operations.actions.OrderBringToFrontOperation;
import com.synezo.evc.operations.actions.OrderSendBackwardOperation;
import com.synezo.evc.operations.actions.OrderSendToBackOperation;
import com.synezo.evc.operations.actions.RemoveGroupContainerOperation;
import com.synezo.evc.operations.actions.RemoveTabOperation;
import com.synezo.evc.operations.actions.NewDataListColumnOperation;
import com.synezo.evc.operations.actions.RemoveDataListColumnOperation;
import com.synezo.evc.operations.actions.UngroupOperation;
import com.synezo.evc.operations.actions.folders.ModifyFolderOperation;
import com.synezo.evc.operations.actions.folders.RemoveFolderOperation;
import com.synezo.evc.operations.actions.general.CopyAbstractItemOperation;
import com.synezo.evc.operations.actions.general.RemoveAbstractItemOperation;
import com.synezo.evc.operations.actions.general.RestoreLookNFeelToDefault;
import com.synezo.evc.operations.actions.general.SetLookNFeelAsDefault;
import com.synezo.evc.operations.actions.navigationComponents.AddMenuItemAfterOperation;
import com.synezo.evc.operations.actions.navigationComponents.AddMenuItemBeforeOperation;
import com.synezo.evc.operations.actions.navigationComponents.CopyNavigationItemOperation;
import com.synezo.evc.operations.actions.navigationComponents.DuplicateNavigationItemOperation;
import com.synezo.evc.operations.actions.navigationComponents.ModifyMenuOperation;
import com.synezo.evc.operations.actions.navigationComponents.ModifyNavigationItemOperation;
import com.synezo.evc.operations.actions.navigationComponents.ModifyNavigationTreeOperation;
import com.synezo.evc.operations.actions.navigationComponents.NewMenuItemOperation;
import com.synezo.evc.operations.actions.navigationComponents.NewNodeTreeOperation;
import com.synezo.evc.operations.actions.tables.MergeCellsOperation;
import com.synezo.evc.operations.actions.tables.ModifyTableOperation;
import com.synezo.evc.operations.actions.tables.NewColumnAfterOperation;
import com.synezo.evc.operations.actions.tables.NewColumnBeforeOperation;
import com.synezo.evc.operations.actions.tables.NewRowAfterOperation;
import com.synezo.evc.operations.actions.tables.NewRowBeforeOperation;
import com.synezo.evc.operations.actions.tables.NewTableColumnOperation;
import com.synezo.evc.operations.actions.tables.NewTableRowOperation;
import com.synezo.evc.operations.actions.tables.RemoveCellContentOperation;
import com.synezo.evc.operations.actions.tables.SelectColumnOperation;
import com.synezo.evc.operations.actions.tables.SelectRowOperation;
import com.synezo.evc.operations.actions.tables.SplitHorizontallyOperation;
import com.synezo.evc.operations.actions.tables.SplitVerticallyOperation;
import com.synezo.evc.operations.customComponents.CopyCustomComponentItemOperation;
import com.synezo.evc.operations.events.MoveScreenToIItemOperation;
import com.synezo.evc.operations.events.NewQuickEventOperation;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the operations a model offers in a place of the user interface: "_layouttools" (what can
 * be created in or moved to a container, and how an item is copied there), "_editPart" (removal,
 * copy, properties and the specific actions of the selected element) and "_contextMenu" (the
 * canvas context menu). Each call builds new operations on the model.
 * <p>
 * The table below lists model kinds from the most specific to the most general; a model gets the
 * operations of every kind it belongs to, but only one remove (status 1), properties (2) and copy
 * (8) operation: the one of its most specific kind.
 * </p>
 */
public class OperationFactory {

	/**
	 * Property keys are compared with equals, so any other string, null included, matches no entry
	 * and gives an empty list.
	 */
	private static final String LAYOUT = "_layouttools";
	private static final String EDIT = "_editPart";
	private static final String MENU = "_contextMenu";

	/**
	 * Statuses that may appear at most once in a result; isSingle scans this array. The first
	 * operation built with such a status wins and later ones are dropped.
	 */
	private static final int[] SINGLE_STATUS = {1, 2, 8};

	/** Entries: property, model class, operation classes. */
	private static final List<Object[]> entries = new ArrayList<Object[]>();

	static {
		// The four ordering operations are shared by the IItem entries of both the edit part and
		// the context menu.
		Class[] itemOrder = {OrderBringToFrontOperation.class, OrderBringForwardOperation.class,
				OrderSendBackwardOperation.class, OrderSendToBackOperation.class};
		// Item actions of the context menu; they are registered after itemOrder, so they follow
		// the ordering operations in the result.
		Class[] itemMenu = {RemoveAbstractItemOperation.class, GroupOperation.class, GroupItemsIntoBox.class,
				LockIItemOperation.class, DistributeHorizontallyOperation.class, DistributeVerticallyOperation.class,
				NewQuickEventOperation.class, SetLookNFeelAsDefault.class, RestoreLookNFeelToDefault.class};
		// Shared by table cells and item groups in both places. A model of both kinds still gets
		// each class once, because operationClasses skips classes it already holds.
		Class[] cellOps = {SplitHorizontallyOperation.class, SplitVerticallyOperation.class, MergeCellsOperation.class,
				SelectColumnOperation.class, SelectRowOperation.class, NewColumnBeforeOperation.class,
				NewColumnAfterOperation.class, NewRowBeforeOperation.class, NewRowAfterOperation.class};

		// what a container accepts
		add(LAYOUT, Menu.class, NewMenuItemOperation.class);
		// The same creation operation is registered for the menu and its items, so new entries can
		// be added at either level.
		add(LAYOUT, MenuItem.class, NewMenuItemOperation.class);
		// Node creation for navigation trees and their nodes; creationOperations leaves NODE_TREE
		// and MENU_ITEM out, so only these entries offer them.
		add(LAYOUT, NavigationTree.class, NewNodeTreeOperation.class);
		add(LAYOUT, NodeTree.class, NewNodeTreeOperation.class);
		// Both container kinds get the whole palette; a model that is both gets each creation
		// class once.
		add(LAYOUT, AbstractItemGroup.class, creationOperations());
		add(LAYOUT, ItemContainer.class, creationOperations());
		// how an element is copied or moved
		add(LAYOUT, NavigationItem.class, CopyNavigationItemOperation.class);
		// The specific copy entries come before the general IItem one. If a model also is an IItem
		// and both copies report status 8, the specific copy is built first and the general one is
		// dropped.
		add(LAYOUT, AttributeForm.class, CopyAttributeFormOperation.class);
		add(LAYOUT, GridView.class, CopyGridViewOperation.class);
		add(LAYOUT, CustomComponentItem.class, CopyCustomComponentItemOperation.class);
		// Registered after every specific copy entry, so it only survives the status-8 filter when
		// no specific copy came first.
		add(LAYOUT, IItem.class, CopyAbstractItemOperation.class);
		// a screen dropped on an item links the item to it
		add(LAYOUT, Screen.class, MoveScreenToIItemOperation.class);

		// Screens are removed and duplicated through page actions; the Screen class is not
		// registered under IItem here.
		add(EDIT, Screen.class, DeletePageActionOperation.class, DuplicatePageActionOperation.class,
				DoInitialPageOperation.class, ModifyActionOperation.class);
		add(EDIT, Folder.class, RemoveFolderOperation.class, ModifyFolderOperation.class);
		add(EDIT, MenuItem.class, AddMenuItemAfterOperation.class, AddMenuItemBeforeOperation.class);
		add(EDIT, NavigationItem.class, CopyNavigationItemOperation.class, DuplicateNavigationItemOperation.class,
				ModifyNavigationItemOperation.class);
		add(EDIT, Menu.class, ModifyMenuOperation.class);
		add(EDIT, NavigationTree.class, ModifyNavigationTreeOperation.class);
		add(EDIT, TextCell.class, RemoveCellContentOperation.class);
		add(EDIT, ITableCell.class, cellOps);
		add(EDIT, ItemGroup.class, cellOps);
		add(EDIT, AbstractTable.class, ModifyTableOperation.class, NewTableColumnOperation.class,
				NewTableRowOperation.class);
		add(EDIT, TabbedBox.class, AddTabToTabbedBoxOperation.class, RemoveTabOperation.class);
		add(EDIT, GroupContainer.class, RemoveGroupContainerOperation.class, UngroupOperation.class);
		add(EDIT, FlashItem.class, ModifyBrowserFlashItemOperation.class);
		add(EDIT, WebsiteItem.class, ModifyBrowserWebsiteItemOperation.class);
		add(EDIT, BrowserItem.class, ModifyBrowserItemOperation.class);
		add(EDIT, ImageContent.class, ModifyImageContentOperation.class);
		add(EDIT, CategoryItem.class, ModifySelectBOAttributeOperation.class);
		add(EDIT, RadioButtonDataView.class, ModifyRadioButtonDataViewOperation.class);
		add(EDIT, AttributeForm.class, CopyAttributeFormOperation.class, ModifyAttributeFormOperation.class);
		add(EDIT, TextBox.class, ModifyRichTextOperation.class); // the text of labels and buttons as well
		add(EDIT, SeparationLine.class, ModifySeparationLineOperation.class);
		add(EDIT, GridView.class, CopyGridViewOperation.class);
		add(EDIT, CustomComponentItem.class, CopyCustomComponentItemOperation.class);
		// Placed after every specific kind, so a specific remove or copy, when the model has one,
		// is earlier in the list. Any later operation with status 1 or 8 is then dropped by
		// getOperations.
		add(EDIT, IItem.class, RemoveAbstractItemOperation.class, CopyAbstractItemOperation.class);
		add(EDIT, IItem.class, itemOrder);
		add(EDIT, IItem.class, GroupItemsIntoBox.class, LockIItemOperation.class);
		// Registered last: look-and-feel actions follow every other edit operation of the model.
		add(EDIT, GraphicalLook.class, SetLookNFeelAsDefault.class, RestoreLookNFeelToDefault.class);

		add(MENU, Screen.class, DuplicatePageActionOperation.class, DeletePageActionOperation.class,
				DoInitialPageOperation.class);
		add(MENU, Folder.class, ModifyFolderOperation.class, RemoveFolderOperation.class);
		add(MENU, MenuItem.class, AddMenuItemAfterOperation.class, AddMenuItemBeforeOperation.class);
		// RemoveAbstractItemOperation is also in itemMenu below. Removing duplicate classes keeps
		// it at this earlier position for navigation items.
		add(MENU, NavigationItem.class, DuplicateNavigationItemOperation.class, RemoveAbstractItemOperation.class);
		add(MENU, TextCell.class, RemoveCellContentOperation.class);
		add(MENU, ITableCell.class, cellOps);
		add(MENU, ItemGroup.class, cellOps);
		add(MENU, AbstractTable.class, NewTableColumnOperation.class, NewTableRowOperation.class);
		add(MENU, TabbedBox.class, AddTabToTabbedBoxOperation.class, RemoveTabOperation.class);
		add(MENU, DataList.class, NewDataListColumnOperation.class);
		add(MENU, RowCell.class, NewDataListColumnOperation.class, RemoveDataListColumnOperation.class);
		add(MENU, GroupContainer.class, UngroupOperation.class, RemoveGroupContainerOperation.class);
		add(MENU, IItem.class, itemOrder);
		// For a plain item the context menu is itemOrder followed by itemMenu, after whatever its
		// more specific kinds added above.
		add(MENU, IItem.class, itemMenu);
	}

	/**
	 * With varargs, an array argument such as cellOps is stored as is, not copied, so the same
	 * array can back several entries.
	 */
	private static void add(String property, Class modelClass, Class... operations) {
		entries.add(new Object[] {property, modelClass, operations});
	}

	/** The creation operations of the Widgets palette. */
	private static Class[] creationOperations() {
		// Runs during static initialisation, once per caller, and builds a new array each time.
		// Widgets without an operation are skipped.
		List<Class> classes = new ArrayList<Class>();
		for (EPanelWidgets widget : EPanelWidgets.values()) {
			if (widget.getOperation() != null && widget != EPanelWidgets.MENU_ITEM && widget != EPanelWidgets.NODE_TREE) {
				classes.add(widget.getOperation());
			}
		}
		return classes.toArray(new Class[classes.size()]);
	}

	/**
	 * Scans the whole table for every call; a null model matches no kind, because isInstance of
	 * null is false.
	 */
	private static List<Class> operationClasses(AbstractModel model, String property) {
		List<Class> classes = new ArrayList<Class>();
		for (Object[] entry : entries) {
			// isInstance lets a model match the entries of every class and interface it belongs
			// to, not only its exact class.
			if (entry[0].equals(property) && ((Class) entry[1]).isInstance(model)) {
				for (Class operation : (Class[]) entry[2]) {
					// Removing duplicate classes keeps each class at its first position, so table
					// order sets the result order.
					if (!classes.contains(operation)) {
						classes.add(operation);
					}
				}
			}
		}
		return classes;
	}

	/** New operations of the model for the property. */
	public static List getOperations(AbstractModel model, String property) throws Exception {
		List<Operation> operations = new ArrayList<Operation>();
		List<Integer> singles = new ArrayList<Integer>();
		for (Class operationClass : operationClasses(model, property)) {
			// Each class needs a public constructor taking exactly AbstractModel. A missing
			// constructor or a failing one throws out of this method, and each call builds fresh
			// instances.
			Operation operation = (Operation) operationClass.getConstructor(AbstractModel.class).newInstance(model);
			// Example: classes built with statuses 1, 1 and 5 give the first status-1 operation
			// and the status-5 one. The second status-1 operation is built but dropped.
			int status = operation.getStatus();
			if (isSingle(status)) {
				if (singles.contains(status)) {
					continue;
				}
				singles.add(status);
			}
			operations.add(operation);
		}
		return operations;
	}

	/**
	 * Same result as getOperations under another name.
	 */
	public static List createOperations(AbstractModel model, String property) throws Exception {
		return getOperations(model, property);
	}

	/** The first operation of the model with the given status, or null. */
	public static Operation getOperation(AbstractModel model, String property, int status) throws Exception {
		// Builds every operation of the model, then returns the first with the status. For
		// statuses 1, 2 and 8 at most one can match.
		for (Object operation : getOperations(model, property)) {
			if (((Operation) operation).getStatus() == status) {
				return (Operation) operation;
			}
		}
		return null;
	}

	/**
	 * Same result as getOperation.
	 */
	public static Operation createOperation(AbstractModel model, String property, int status) throws Exception {
		return getOperation(model, property, status);
	}

	/** The operation of the model with the given status, or null when it has none. */
	public static Object findProperty(AbstractModel model, String property, int status) throws Exception {
		// Declared as Object, though the value is always an Operation or null.
		return getOperation(model, property, status);
	}

	/**
	 * Checks the table only. No operation is built and the status filter is not applied, so this
	 * can be true for a class getOperations would drop.
	 */
	public static boolean isOperationAllowed(AbstractModel model, String property, Class operationClass) {
		return operationClasses(model, property).contains(operationClass);
	}

	/**
	 * Linear check against SINGLE_STATUS; any status not listed may repeat in a result.
	 */
	private static boolean isSingle(int status) {
		for (int single : SINGLE_STATUS) {
			if (single == status) {
				return true;
			}
		}
		return false;
	}
}
