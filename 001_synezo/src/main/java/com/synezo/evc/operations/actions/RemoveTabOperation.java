/*
 * Deletes the selected tab of a tabbed box and can restore it. checkParameters saves the tab's
 * index, passes the default and selected roles to a neighbouring tab and removes the tab. It then
 * strips event, mutable-value, grid view and pagination references for the tab and for the looks
 * in its item group. If no tabs remain, the tabbed box itself is removed through a nested item
 * removal that is kept for undo. getKind reinserts the tab, restores the saved default and
 * selection and the stripped references, and then undoes the nested removal.
 */
package com.synezo.evc.operations.actions;

import com.synezo.evc.igu.swtwidgets.OverlayRegistry;
import com.synezo.evc.model.actions.Tab;
import com.synezo.evc.model.actions.TabbedBox;
import com.synezo.evc.model.items.abstracts.AbstractWidgetItem;
import com.synezo.evc.operations.actions.general.RemoveAbstractItemOperation;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.util.datamanage.EventsUtils;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.common.RemoveOperation;

import java.util.ArrayList;
import java.util.List;

/**
 * Execute this operation will delete a tab.
 */
public class RemoveTabOperation extends RemoveOperation {

    private final Tab tab;
    private int tabIndex;
    private Tab previousDefaultTab = null;
    private Tab previousSelectedTab = null;
    private RemoveAbstractItemOperation removeOperation;

    public RemoveTabOperation(AbstractModel model) {
        super(model);
        // The model must be a TabbedBox. The tab acted on is the one selected when the operation
        // is built, not when it runs.
        this.tab = ((TabbedBox) model).getTabSelected();
    }

    @Override
    public int checkParameters(List<OperationParameter> vParams) {
        tabIndex = tab.getTabbedBox().getTabList().indexOf(tab);
        // The default tab is handed over by the rule below, and the old one is kept for undo. It goes
        // first: getNextTab/getPreviousTab count from the selected tab, which the selection moves.
        if (tab.equals(tab.getTabbedBox().getDefaultTab())) {
            previousDefaultTab = tab.getTabbedBox().getDefaultTab();
            // A following tab exists when tabIndex + 1 is below the list size. With three tabs, a
            // default at index 1 passes to the next tab, while a default at index 2 passes to the
            // previous one.
            if (tabIndex + 1 < tab.getTabbedBox().getTabList().size()) {
                tab.getTabbedBox().setDefaultTab(tab.getTabbedBox().getNextTab());
            } else if (tab.getTabbedBox().getTabList().size() > 0) {
                tab.getTabbedBox().setDefaultTab(tab.getTabbedBox().getPreviousTab());
            }
        }
        // The selected tab follows the same successor rule. _activatePanel is fired with the new
        // selection so that the shown panel changes with it.
        if (tab.equals(tab.getTabbedBox().getTabSelected())) {
            previousSelectedTab = tab.getTabbedBox().getTabSelected();
            if (tabIndex + 1 < tab.getTabbedBox().getTabList().size()) {
                tab.getTabbedBox().setTabSelected(tab.getTabbedBox().getNextTab());
                tab.getTabbedBox().firePropertyChange("_activatePanel", null, tab.getTabbedBox().getTabSelected());
            } else if (tab.getTabbedBox().getTabList().size() > 0) {
                tab.getTabbedBox().setTabSelected(tab.getTabbedBox().getPreviousTab());
                tab.getTabbedBox().firePropertyChange("_activatePanel", null, tab.getTabbedBox().getTabSelected());
            }
        }
        tab.getTabbedBox().removeTab(tab);
        // Remove EventActions
        List<GraphicalLook> removedLooks = new ArrayList<GraphicalLook>();
        // This set of every look in the tab's item group, plus the tab itself, is what the calls
        // below clear references for.
        removedLooks.addAll(tab.getItemTabGroup().getGraphicalLookList());
        removedLooks.add(tab);
        this.freeId2(tab);
        EventsUtils.removeEventsReferences(tab);
        EventsUtils.removeEventsReferences(tab.getItemTabGroup());
        this.removeEventActions(removedLooks);
        this.collectMutableValues(removedLooks);
        this.removeGridViewReferences(tab, removedLooks);
        this.removePaginationReferences(tab, removedLooks);
        // notifyDeleted gets its own list, so the unregister loop below walks removedLooks
        // regardless of what notifyDeleted does with its argument.
        List<GraphicalLook> removedLooksCopy = new ArrayList<GraphicalLook>();
        removedLooksCopy.addAll(removedLooks);
        notifyDeleted(removedLooksCopy);
        if (!tab.getTabbedBox().getTabList().isEmpty()) {
            // Unregister the overlays of the removed widgets.
            for (GraphicalLook graphicalLook : removedLooks) {
                if (graphicalLook instanceof AbstractWidgetItem) {
                    OverlayRegistry.getInstance().unregister(((AbstractWidgetItem) graphicalLook).getUuid());
                }
            }
            tab.getTabbedBox().firePropertyChange("removeTab", null, null);
            for (Tab tabChange : (List<Tab>) (List) tab.getTabbedBox().getTabList()) {
                tabChange.firePropertyChange("changeTab", null, null);
            }
        } else {
            tab.getTabbedBox().firePropertyChange("removeTabbedBox", null, null);
            // The box is removed only while its parent group still lists it, that is, at position
            // 0 or more. The nested removal is stored so that getKind can undo it.
            if (tab.getTabbedBox().getParentItemGroup().getIItemPosition(tab.getTabbedBox()) >= 0) {
                RemoveAbstractItemOperation rtbop = new RemoveAbstractItemOperation(tab.getTabbedBox());
                rtbop.checkParameters(new ArrayList<OperationParameter>());
                removeOperation = rtbop;
            }
        }
        tab.getTabbedBox().firePropertyChange("selectItemViewer", null, null);
        return 0;
    }

    @Override
    public int getKind() {
        // The tab goes back at its saved index before its roles are set, so the restored default
        // and selection refer to a tab that is in the list again.
        tab.getTabbedBox().addTab(tab, tabIndex);
        if (previousDefaultTab != null) {
            tab.getTabbedBox().setDefaultTab(previousDefaultTab);
        }

        if (previousSelectedTab != null) {
            tab.getTabbedBox().setTabSelected(previousSelectedTab);
            tab.getTabbedBox().firePropertyChange("_activatePanel", null, previousSelectedTab);
        }
        for (Tab tabChange : (List<Tab>) (List) tab.getTabbedBox().getTabList()) {
            tabChange.firePropertyChange("changeTab", null, null);
        }
        restoreCommentReferences();
        restoreGridViewReferences();
        restorePaginationReferences();
        restoreMutableValues();
        restoreEventActions();
        EventsUtils.restoreEventsReferences(tab.getItemTabGroup());
        EventsUtils.restoreEventsReferences(tab);
        List<GraphicalLook> restoredLooks = new ArrayList<GraphicalLook>();
        restoredLooks.addAll(tab.getItemTabGroup().getGraphicalLookList());
        restoredLooks.add(tab);
        this.restoreId2(tab);
        // This is set only when removing the last tab also removed the tabbed box. Its undo puts
        // the box back into its group.
        if (removeOperation != null) {
            removeOperation.getKind();
        }
        tab.getTabbedBox().firePropertyChange("createTab", null, null);
        tab.getTabbedBox().firePropertyChange("selectItemViewer", null, null);
        return 0;
    }

    @Override
    public String getDescription() {
        return "removePanel";
    }

    @Override
    public int getStatus() {
        return 59;
    }
}
