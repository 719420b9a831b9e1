/*
 * Item part for a tabbed box whose contents are a title strip above a pane holding the shown tab's
 * item group. The shown tab is worked out on each call: a choice made on this part, else the
 * active flag in simulation, else the model's selected tab. Clicking a title stores that tab in
 * the model and on the part, then refreshes, which rebuilds the titles and swaps the pane's child.
 * Tab additions and removals show the model's selected tab.
 */
package com.synezo.evc.igu.gef.form;

import com.synezo.evc.model.actions.Tab;
import com.synezo.evc.model.actions.TabbedBox;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.BorderLayout;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.FlowLayout;
import org.eclipse.draw2d.GridLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.MarginBorder;
import org.eclipse.draw2d.MouseEvent;
import org.eclipse.draw2d.MouseListener;
import org.eclipse.draw2d.CompoundBorder;

/**
 * Part of a tabbed box: a strip with one title per tab above the content of the shown tab. Only
 * the shown tab's group is a child; clicking a title shows that tab.
 */
public class TabbedBoxEditPart extends FormItemEditPart {

	/**
	 * A choice held on this part only; it is ignored once the tab is no longer in the box's list.
	 */
	private Tab selectedTab;
	private Figure header;
	private Figure pane;

	@Override
	protected IFigure createContents() {
		Figure f = new Figure();
		f.setLayoutManager(new BorderLayout());
		header = new Figure();
		FlowLayout headerLayout = new FlowLayout(true);
		headerLayout.setMajorSpacing(0);
		header.setLayoutManager(headerLayout);
		// Width -1 lets the layout compute it, while the height is fixed to the titles height.
		header.setPreferredSize(-1, TabbedBox.TITLES_HEIGHT);
		pane = new Figure();
		GridLayout paneLayout = new GridLayout(1, false);
		paneLayout.marginHeight = paneLayout.marginWidth = 0;
		// One column with no margins around the tab's group.
		pane.setLayoutManager(paneLayout);
		f.add(header, BorderLayout.TOP);
		f.add(pane, BorderLayout.CENTER);
		return f;
	}

	@Override
	public IFigure getContentPane() {
		return pane;
	}

	public TabbedBox getTabbedBox() {
		return (TabbedBox) getModel();
	}

	/**
	 * The tab shown: the one chosen on this part, else in simulation the tab flagged active, else
	 * the box's selected tab or its default tab.
	 */
	public Tab getSelectedTab() {
		List<Tab> tabs = getTabbedBox().getTabList();
		if (selectedTab != null && tabs.contains(selectedTab)) {
			return selectedTab;
		}
		if (isSimulating()) {
			for (Tab tab : tabs) {
				// The first tab whose visibility flag is TRUE wins; a null flag counts as not
				// active.
				if (Boolean.TRUE.equals(getVisibilityFlag(tab.getUuid()))) {
					return tab;
				}
			}
		}
		Tab tab = getTabbedBox().getTabSelected();
		// Null only when the box has neither a selected nor a default tab, which leaves the box
		// without children.
		return tab != null ? tab : getTabbedBox().getDefaultTab();
	}

	public void setSelectedTab(Tab tab) {
		// Stores the choice without refreshing; selectTab also refreshes.
		selectedTab = tab;
	}

	public Tab getActiveTab() {
		return getSelectedTab();
	}

	public void setActiveTab(Tab tab) {
		setSelectedTab(tab);
	}

	/** Shows the tab at once. */
	public void selectTab(Tab tab) {
		setSelectedTab(tab);
		refresh();
	}

	/** The model the box's actions apply to: its shown tab, or the box without tabs. */
	public AbstractModel getActiveModel() {
		Tab tab = getSelectedTab();
		return tab != null ? tab : getTabbedBox();
	}

	/** A tab added or removed: the box's selected tab is shown. */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if ("createTab".equals(evt.getPropertyName()) || "removeTab".equals(evt.getPropertyName())) {
			// A null selected tab clears the part's choice, so getSelectedTab falls back to the
			// active or default tab.
			selectTab(getTabbedBox().getTabSelected());
		} else {
			super.propertyChange(evt);
		}
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	protected List getModelChildren() {
		List children = new ArrayList();
		Tab tab = getSelectedTab();
		if (tab != null) {
			// Only the shown tab's group is a child, so a tab change replaces the child part on
			// refresh.
			children.add(tab.getItemTabGroup().getItemGroup());
		}
		return children;
	}

	@Override
	protected void refreshVisuals() {
		super.refreshVisuals();
		// The titles are rebuilt on each refresh, and the listeners of the old labels go with
		// them.
		header.removeAll();
		Tab shown = getSelectedTab();
		for (final Tab tab : getTabbedBox().getTabList()) {
			Label title = new Label(tab.getName() == null ? "" : tab.getName());
			title.setBorder(new CompoundBorder(new LineBorder(ColorConstants.gray), new MarginBorder(2, 6, 2, 6)));
			title.setOpaque(true);
			// The shown tab is matched by identity and drawn white; the others are light gray.
			title.setBackgroundColor(tab == shown ? ColorConstants.white : ColorConstants.lightGray);
			title.addMouseListener(new MouseListener.Stub() {
				@Override
				public void mousePressed(MouseEvent me) {
					// The model's selection is set first and then this part's choice, so both
					// agree on the clicked tab.
					getTabbedBox().setTabSelected(tab);
					selectTab(tab);
				}
			});
			header.add(title);
		}
	}
}
