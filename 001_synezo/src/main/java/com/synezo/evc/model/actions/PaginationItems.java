/*
 * Links page controls to a grid view and keeps the grid's list of controls in step.
 * removeReferences takes them out of that list and restoreReferences puts them back; both do
 * nothing when no grid is linked. setGridView alone does not join the list.
 */
package com.synezo.evc.model.actions;

import com.synezo.siteXmlDef.Igu.model.AbstractIdentifiedModel;

/** Page controls (previous / next...) linked to a grid view. */
public class PaginationItems extends AbstractIdentifiedModel
{
	private AbstractItemGroup parentItemGroup;
	private GridView gridView;

	public PaginationItems(AbstractItemGroup parentItemGroup)
	{
		this.parentItemGroup = parentItemGroup;
	}

	public AbstractItemGroup getParentItemGroup()
	{
		return parentItemGroup;
	}

	public GridView getGridView()
	{
		return gridView;
	}

	public void setGridView(GridView gridView)
	{
		this.gridView = gridView;
	}

	/** Leaves the list of the linked grid view (while it is removed). */
	public void removeReferences()
	{
		if (gridView != null)
		{
			gridView.removePaginationItemfromList(this);
		}
	}

	/** Joins the list of the linked grid view again. */
	public void restoreReferences()
	{
		if (gridView != null)
		{
			gridView.addPaginationItemtoList(this);
		}
	}
}
