/*
 * Adds a new tab to a tabbed box and makes it the selected tab, with one method that takes it out
 * again and another that puts it back. checkParameters builds the tab and keeps it in newTab.
 * getKind and getFlags both work on that same instance, so checkParameters must run before either
 * of them. Each of the three ends by firing changeTab on every tab in the box's list, then
 * createTab or removeTab on the box.
 */
package com.synezo.evc.operations.actions;

import com.synezo.evc.model.actions.Tab;
import com.synezo.evc.model.actions.TabbedBox;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.util.List;
import java.util.Vector;

public class AddTabToTabbedBoxOperation extends Operation {
    private TabbedBox tabbedBox;
    private Tab newTab;

    public AddTabToTabbedBoxOperation(AbstractModel model) {
        super(model);
        tabbedBox = (TabbedBox) model;
    }

    @Override
    public List<OperationParameter> getExtraModels() {
        return new Vector<OperationParameter>();
    }

    @Override
    public int checkParameters(List<OperationParameter> params) {
        newTab = new Tab(tabbedBox);
        newTab.getItemTabGroup().setCornerRadius(true);
        newTab.setName(newTab.getUserId());
        // The size comes from the tab that is still selected. This must run before setTabSelected
        // below, or the new tab would read its own size.
        newTab.getItemTabGroup().getLookNFeel().getDimensionStyle().setSize(tabbedBox.getTabSelected().getItemTabGroup().getSize());
        newTab.getItemTabGroup().setPosition(tabbedBox.getPosition());
        tabbedBox.setTabSelected(newTab);

        // The double cast through raw List only changes the element type so the loop can use Tab;
        // no list is copied.
        for (Tab tab : (List<Tab>) (List) newTab.getTabbedBox().getTabList()) {
            tab.firePropertyChange("changeTab", null, null);
        }
        tabbedBox.firePropertyChange("createTab", null, null);

        return 0;
    }

    @Override
    public String getDescription() {
        return "newPanel";
    }

    @Override
    public boolean isReadOnly() {
        return true;
    }

    @Override
    public int getKind() {
        // Reverses checkParameters on the kept tab. Its id is freed and the previous tab is
        // selected before the tab is removed from the box.
        newTab.freeId();
        tabbedBox.setTabSelected(tabbedBox.getPreviousTab());
        tabbedBox.removeTab(newTab);

        for (Tab tab : (List<Tab>) (List) newTab.getTabbedBox().getTabList()) {
            tab.firePropertyChange("changeTab", null, null);
        }
        tabbedBox.firePropertyChange("removeTab", null, null);

        return 0;
    }


    @Override
    public int getFlags() {
        // Reapplies the addition with the same Tab object kept in newTab, which takes back its id
        // through restoreId after it is selected again.
        tabbedBox.addTab(newTab);

        tabbedBox.setTabSelected(newTab);
        newTab.restoreId();

        for (Tab tab : (List<Tab>) (List) tabbedBox.getTabList()) {
            tab.firePropertyChange("changeTab", null, null);
        }
        tabbedBox.firePropertyChange("createTab", null, null);

        return 0;
    }
}
