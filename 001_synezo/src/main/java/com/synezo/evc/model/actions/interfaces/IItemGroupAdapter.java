/*
 * Interface giving flattened views of a composite element: all nested items and their graphical
 * looks, optionally with the groups themselves, for simulation, or limited to identified models.
 */
package com.synezo.evc.model.actions.interfaces;

import com.synezo.siteXmlDef.Igu.model.GraphicalLook;

import java.util.List;

/**
 * Element made of other items; the lists hold every item nested inside, at any depth.
 */
public interface IItemGroupAdapter {

	List<IItem> getIItemList();

	List<GraphicalLook> getGraphicalLookList();

	/** With groups true the item groups themselves are listed too. */
	List<GraphicalLook> getGraphicalLookList(boolean groups);

	/** The looks shown when simulating (a screen adds those of its template). */
	List<GraphicalLook> getSimulationGraphicalLookList(boolean groups);

	List<GraphicalLook> getIdentifiedModelList(boolean groups);
}
