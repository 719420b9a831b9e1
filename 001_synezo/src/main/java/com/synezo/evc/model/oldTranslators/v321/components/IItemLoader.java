/*
 * Hands the loading of old item lists straight to the current item translator and turns its format
 * error into an IOException.
 */
package com.synezo.evc.model.oldTranslators.v321.components;

import com.synezo.evc.model.actions.AbstractItemGroup;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.evc.model.projects.TranslatorsUtilities;
import com.synezo.evc.model.site.translator.IItemTranslator;
import com.synezo.util.siteorg.sitexmldef.exceptions.MalformedSiteXml;

import java.io.IOException;
import java.util.List;

import org.jdom.Element;

/**
 * Reads the items of documents of version 3.2.1 and older, whose item elements are the ones the
 * current item translator reads.
 */
public class IItemLoader {

	public static List<IItem> loadObjectList(Element holder, AbstractItemGroup group, TranslatorsUtilities translators)
			throws IOException {
		try {
			return IItemTranslator.getInstance().loadObjectList(holder, group, translators);
		} catch (MalformedSiteXml e) {
			// The message and the original exception are kept as the cause, so callers that only
			// handle I/O failures can still report why the XML was rejected.
			throw new IOException(e.getMessage(), e);
		}
	}
}
