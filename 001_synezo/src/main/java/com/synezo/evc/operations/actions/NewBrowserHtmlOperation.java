/*
 * Fills the base class's hooks with Type.HTML and an empty string as initial content. Everything
 * else, including removal through getKind, is inherited.
 */
package com.synezo.evc.operations.actions;

import com.synezo.evc.model.items.BrowserItem.Type;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;

/**
 * Adds a browser item showing HTML code, empty at first.
 */
public class NewBrowserHtmlOperation extends NewBrowserAbstractOperation {

	public NewBrowserHtmlOperation(AbstractModel model) {
		super(model);
	}

	@Override
	protected Type getBrowserType() {
		return Type.HTML;
	}

	@Override
	protected String getUrl() {
		return "";
	}

	@Override
	public String getDescription() {
		return "newHtmlContent";
	}
}
