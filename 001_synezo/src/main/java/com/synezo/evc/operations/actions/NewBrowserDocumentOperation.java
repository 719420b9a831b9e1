/*
 * Fills the base class's hooks with Type.DOCUMENT and an empty URL. Creating, placing, adding and
 * removing the item are all inherited unchanged.
 */
package com.synezo.evc.operations.actions;

import com.synezo.evc.model.items.BrowserItem.Type;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;

/**
 * Adds a browser item showing a document, none chosen at first.
 */
public class NewBrowserDocumentOperation extends NewBrowserAbstractOperation {

	public NewBrowserDocumentOperation(AbstractModel model) {
		super(model);
	}

	@Override
	protected Type getBrowserType() {
		return Type.DOCUMENT;
	}

	@Override
	protected String getUrl() {
		return "";
	}

	@Override
	public String getDescription() {
		return "newDocumentContent";
	}
}
