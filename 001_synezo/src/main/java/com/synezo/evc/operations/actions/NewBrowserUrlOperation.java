/*
 * Adds nothing to NewBrowserUrlOperationWithDialog except a public constructor taking the target
 * model.
 */
package com.synezo.evc.operations.actions;

import com.synezo.siteXmlDef.Igu.model.AbstractModel;

/**
 * Adds a browser item showing the web address the user gives in its dialog.
 */
public class NewBrowserUrlOperation extends NewBrowserUrlOperationWithDialog {

	public NewBrowserUrlOperation(AbstractModel model) {
		super(model);
	}
}
