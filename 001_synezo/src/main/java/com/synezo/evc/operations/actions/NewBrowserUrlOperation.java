package com.synezo.evc.operations.actions;

import com.synezo.evc.model.items.BrowserItem.Type;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;

/**
 * Adds a browser item showing a web address, empty at first.
 */
public class NewBrowserUrlOperation extends NewBrowserAbstractOperation {

	public NewBrowserUrlOperation(AbstractModel model) {
		super(model);
	}

	@Override
	protected Type getBrowserType() {
		return Type.URL;
	}

	@Override
	protected String getUrl() {
		return "";
	}

	@Override
	public String getDescription() {
		return "newUrlContent";
	}
}
