/*
 * An operation that only hands its model to Operation and adds no behaviour of its own.
 */
package com.synezo.siteXmlDef.Igu.model.operations.projects;

import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

/**
 * The "open project" operation; menus show it with the open icon.
 */
public class OpenProjectOperation extends Operation {

	public OpenProjectOperation(AbstractModel model) {
		super(model);
	}
}
