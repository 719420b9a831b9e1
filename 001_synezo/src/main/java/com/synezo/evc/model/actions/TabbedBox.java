/*
 * Holds an ordered list of tabs and tracks two of them: the selected tab, whose item group
 * receives every item added through the container methods, and the default tab, whose layout and
 * alignments the box reports to the generator. Adding the first tab makes it both selected and
 * default. Removing a tracked tab falls back to the first remaining one, or to null when none
 * remain. Look and item lists walk all tabs, not just the selected one, and copyModel clones each
 * tab and points both tracked tabs at the clones.
 */
package com.synezo.evc.model.actions;

import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.evc.model.actions.interfaces.IItemContainer;
import com.synezo.evc.model.actions.interfaces.IItemGroupAdapter;
import com.synezo.evc.model.items.abstracts.AbstractWidgetItem;
import com.synezo.prototyper.api.ui.component.Alignment;
import com.synezo.prototyper.api.ui.component.ComponentType;
import com.synezo.prototyper.api.ui.component.ILayout;
import com.synezo.prototyper.api.ui.component.LayoutType;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;

import java.util.ArrayList;
import java.util.List;

/**
 * Box of tabs (panels); only the selected tab is shown. Items added to the box go to the selected
 * tab.
 */
public class TabbedBox extends AbstractWidgetItem implements IItemContainer, IItemGroupAdapter, ILayout {

	/** Height of the strip of tab titles above the shown tab, within the box's size. */
	public static final int TITLES_HEIGHT = 22;

	/**
	 * List order is display order; getNextTab and getPreviousTab move through it.
	 */
	private List<Tab> tabList = new ArrayList<Tab>();

	private Tab tabSelected;

	/** Tab shown when the simulation starts. */
	private Tab defaultTab;

	public TabbedBox(AbstractItemGroup parentItemGroup) {
		super(parentItemGroup);
	}

	@Override
	protected AbstractModel copyModel() {
		TabbedBox copy = (TabbedBox) super.copyModel();
		copy.tabList = new ArrayList<Tab>();
		for (Tab tab : tabList) {
			Tab tabCopy = tab.copyFor(copy);
			copy.tabList.add(tabCopy);
			// Tracked tabs are matched by identity, so the copy's selected and default tabs point
			// at its own clones and not at this box's tabs.
			if (tab == tabSelected) {
				copy.tabSelected = tabCopy;
			}
			if (tab == defaultTab) {
				copy.defaultTab = tabCopy;
			}
		}
		return copy;
	}

	public List<Tab> getTabList() {
		return tabList;
	}

	public void addTab(Tab tab) {
		// Appends at the end; Tab's constructor adds itself through this.
		addTab(tab, tabList.size());
	}

	public void addTab(Tab tab, int index) {
		tabList.add(index, tab);
		// The first tab added fills whichever tracked slot is empty, usually both.
		if (tabSelected == null) {
			tabSelected = tab;
		}
		if (defaultTab == null) {
			defaultTab = tab;
		}
	}

	public void removeTab(Tab tab) {
		tabList.remove(tab);
		if (tabSelected == tab) {
			// Falls back to the first remaining tab; removing the last tab leaves the tracked tab
			// null.
			tabSelected = tabList.isEmpty() ? null : tabList.get(0);
		}
		if (defaultTab == tab) {
			defaultTab = tabList.isEmpty() ? null : tabList.get(0);
		}
	}

	public Tab getTabSelected() {
		return tabSelected;
	}

	public void setTabSelected(Tab tabSelected) {
		this.tabSelected = tabSelected;
	}

	public Tab getDefaultTab() {
		return defaultTab;
	}

	public void setDefaultTab(Tab defaultTab) {
		this.defaultTab = defaultTab;
	}

	/** The tab after the selected one (the selected one when it is the last). */
	public Tab getNextTab() {
		// With tabs A, B, C, selecting B gives C and selecting C gives C; a selected tab that is
		// null or not listed gives index -1, so the result is A, or null for an empty box.
		int i = tabList.indexOf(tabSelected);
		return i + 1 < tabList.size() ? tabList.get(i + 1) : tabSelected;
	}

	/** The tab before the selected one (the first one when it is the first). */
	public Tab getPreviousTab() {
		// With tabs A, B, C, selecting B gives A; selecting A, or a tab not listed (index -1),
		// gives A; an empty box gives null.
		int i = tabList.indexOf(tabSelected);
		return i > 0 ? tabList.get(i - 1) : tabList.isEmpty() ? null : tabList.get(0);
	}

	/** The item group of the selected tab. */
	public ItemTabGroup getItemTabGroup() {
		return tabSelected == null ? null : tabSelected.getItemTabGroup();
	}

	@Override
	public AbstractItemGroup itemGroup() {
		// Requires a selected tab: with none, getItemTabGroup returns null and this call fails;
		// every add and list method below goes through here.
		return getItemTabGroup().itemGroup();
	}

	@Override
	public List<IItem> getIItems() {
		return itemGroup().getIItems();
	}

	@Override
	public void addIItem(IItem item) {
		itemGroup().addIItem(item);
	}

	@Override
	public void addIItem(IItem item, IItem previousItem) {
		itemGroup().addIItem(item, previousItem);
	}

	@Override
	public void addIItem(IItem item, int index) {
		itemGroup().addIItem(item, index);
	}

	/** Removes the item from the tab holding it. */
	@Override
	public void removeIItem(IItem item) {
		// Every tab is asked to remove the item, since it may sit in a tab other than the selected
		// one.
		for (Tab tab : tabList) {
			tab.getItemTabGroup().removeIItem(item);
		}
	}

	@Override
	public List<IItem> getIItemList() {
		List<IItem> result = new ArrayList<IItem>();
		for (Tab tab : tabList) {
			// Each tab is listed before its own items.
			result.add(tab);
			result.addAll(tab.getItemTabGroup().getIItemList());
		}
		return result;
	}

	@Override
	public List<GraphicalLook> getGraphicalLookList() {
		return getGraphicalLookList(false);
	}

	@Override
	public List<GraphicalLook> getGraphicalLookList(boolean groups) {
		List<GraphicalLook> result = new ArrayList<GraphicalLook>();
		for (Tab tab : tabList) {
			// For each tab the order is the tab, then its item group when groups is set, then that
			// group's looks.
			result.add(tab);
			if (groups) {
				result.add(tab.getItemTabGroup());
			}
			result.addAll(tab.getItemTabGroup().getGraphicalLookList(groups));
		}
		return result;
	}

	@Override
	public List<GraphicalLook> getSimulationGraphicalLookList(boolean groups) {
		// The simulation list is the same as the design list and covers all tabs.
		return getGraphicalLookList(groups);
	}

	@Override
	public List<GraphicalLook> getIdentifiedModelList(boolean groups) {
		return getGraphicalLookList(groups);
	}

	/** The generator shows the tabs' titles above their panels, the default tab's panel at first. */
	@Override
	public ComponentType getApiComponentType() {
		return ComponentType.TABBED_BOX;
	}

	@Override
	public LayoutType getApiLayoutType() {
		// With no default tab the box reports a free layout, and the alignment methods below
		// report top and left.
		return defaultTab == null ? LayoutType.FREE : defaultTab.getItemTabGroup().getApiLayoutType();
	}

	@Override
	public Alignment getApiVerticalAlignment() {
		return defaultTab == null ? Alignment.TOP : defaultTab.getItemTabGroup().getApiVerticalAlignment();
	}

	@Override
	public Alignment getApiHorizontalAlignment() {
		return defaultTab == null ? Alignment.LEFT : defaultTab.getItemTabGroup().getApiHorizontalAlignment();
	}

	/** The panels (item groups) of the tabs. */
	@Override
	public List<GraphicalLook> getApiComponents() {
		// Only the tabs' item groups are returned, in tab order; the tabs themselves are left out.
		List<GraphicalLook> panels = new ArrayList<GraphicalLook>();
		for (Tab tab : tabList) {
			panels.add(tab.getItemTabGroup());
		}
		return panels;
	}
}
