/*
 * Builds a FlashItem directly in its own checkParameters instead of the base class's BrowserItem,
 * so the IOException path does not apply. Placing and adding still go through place and getFlags,
 * and removal through the inherited getKind.
 */
package com.synezo.evc.operations.actions;

import com.synezo.evc.model.items.BrowserItem.Type;
import com.synezo.evc.model.items.FlashItem;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;

import java.util.List;

/**
 * Adds a Flash item, with no movie chosen at first.
 */
public class NewBrowserFlashOperation extends NewBrowserAbstractOperation {

	public NewBrowserFlashOperation(AbstractModel model) {
		super(model);
	}

	@Override
	protected Type getBrowserType() {
		return null;
	}

	@Override
	protected String getUrl() {
		return null;
	}

	@Override
	public int checkParameters(List<OperationParameter> parameters) {
		browserItem = new FlashItem(container.itemGroup());
		place(parameters);
		return getFlags();
	}

	@Override
	public String getDescription() {
		return "newFlashContent";
	}
}
