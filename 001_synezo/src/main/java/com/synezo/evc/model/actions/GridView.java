/*
 * Adds paging to a data list: it tracks the current page and the pagination controls linked to it,
 * and registers itself in its business object's list of grid views. removeReferences and
 * restoreReferences work as a pair, taking the grid out of that list and putting it back, so a
 * removed grid can be restored.
 */
package com.synezo.evc.model.actions;

import com.synezo.evc.model.businessObjects.BusinessObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A data list shown page by page; pagination items move it between pages. The business object
 * knows the grid views that show it.
 */
public class GridView extends DataList
{
	private List<PaginationItems> paginationItemsList = new ArrayList<PaginationItems>();
	private int currentPage;

	public GridView(AbstractItemGroup parentItemGroup, BusinessObject businessObject)
	{
		super(parentItemGroup, businessObject);
		// Registration happens at construction, so a new grid is known to its business object
		// straight away.
		restoreReferences();
	}

	public List<PaginationItems> getPaginationItemsList()
	{
		return paginationItemsList;
	}

	public void addPaginationItemtoList(PaginationItems item)
	{
		if (!paginationItemsList.contains(item))
		{
			paginationItemsList.add(item);
		}
	}

	public void removePaginationItemfromList(PaginationItems item)
	{
		paginationItemsList.remove(item);
	}

	public int getCurrentPage()
	{
		return currentPage;
	}

	public void setCurrentPage(int currentPage)
	{
		// Negative pages become 0, e.g. -3 gives 0; there is no upper limit here.
		this.currentPage = Math.max(0, currentPage);
		firePropertyChange("_layout", null, null);
	}

	/** Leaves the list of its business object (while the grid is removed). */
	public void removeReferences()
	{
		if (getBusinessObject() != null)
		{
			getBusinessObject().getListListado().remove(this);
		}
	}

	/** Joins the list of its business object again. */
	public void restoreReferences()
	{
		if (getBusinessObject() != null && !getBusinessObject().getListListado().contains(this))
		{
			getBusinessObject().getListListado().add(this);
		}
	}
}
