/*
 * Pagination function that shifts a referenced grid view's current page by a step and returns the
 * new page.
 */
package com.synezo.evc.model.businessLogic;

import com.synezo.evc.model.actions.GridView;
import com.synezo.evc.model.businessLogic.values.MutableExpressionValue;

/**
 * Moves a grid view to another page. Parameter 0 references the grid, parameter 1 gives the page
 * step (e.g. 1 or -1).
 */
public class FPaginationData extends FData
{
	@Override
	public Object exec(Object context)
	{
		AbstractExpressionItem gridItem = getParameter(0);
		// Unless parameter 0 is a value reference whose holder is a GridView, nothing happens and
		// null is returned.
		if (!(gridItem instanceof MutableExpressionValue)
				|| !(((MutableExpressionValue) gridItem).getMutableValue().getHolder() instanceof GridView))
		{
			return null;
		}
		GridView grid = (GridView) ((MutableExpressionValue) gridItem).getMutableValue().getHolder();
		Object step = execParameter(1, context);
		// A missing step moves one page forward. " -1" trims to -1 and moves back. A step that is
		// not an integer makes parseInt throw NumberFormatException.
		int delta = step == null ? 1 : Integer.parseInt(step.toString().trim());
		grid.setCurrentPage(grid.getCurrentPage() + delta);
		// Read back after setting, so the result is whatever page the grid holds after
		// setCurrentPage.
		return grid.getCurrentPage();
	}
}
