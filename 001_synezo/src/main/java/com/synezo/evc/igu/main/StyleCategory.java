/*
 * Gives each style category the fill types it allows, so callers can list them or check whether a
 * fill type may be created for that category.
 */
package com.synezo.evc.igu.main;

import java.util.Arrays;
import java.util.List;

public enum StyleCategory {
	BACKGROUND (Arrays.asList(FillType.COLOR, FillType.TRANSPARENT, FillType.GRADIENT)),
	BACKGROUND_COMPO (Arrays.asList(FillType.COLOR, FillType.GRADIENT)),
	BORDER (Arrays.asList(FillType.COLOR, FillType.NO_BORDER)),
	TEXT (Arrays.asList(FillType.COLOR)),
	DEFAULT (Arrays.asList(FillType.COLOR));
	
	private List<FillType> specificItems;

	private StyleCategory(List<FillType> specificItems) {
		this.specificItems = specificItems;
	}

	public List<FillType> getListSpecificItems() {
		return specificItems;
	}

	/**
	 * For example, BORDER accepts NO_BORDER, while TEXT accepts only COLOR.
	 */
	public boolean canCreateSpecificItem(FillType itemType) {
		if(specificItems.contains(itemType))	return true;
		else return false;
	}
}
