/*
 * Lets documents of the 3.2.1 era have their events read by the current events manager.
 */
package com.synezo.evc.model.oldTranslators.v321;

import com.synezo.evc.model.events.Event;
import com.synezo.evc.model.events.EventsManagerModel;
import com.synezo.evc.model.projects.TranslatorsUtilities;
import com.synezo.util.siteorg.sitexmldef.exceptions.MalformedSiteXml;

import org.jdom.Element;

/**
 * Reads the events of documents of version 3.2.1 and older; their event elements are the ones the
 * current events manager reads.
 */
public class EventsLoader {

	/**
	 * @param version version of the events element (2.6 when it had none)
	 */
	public static Event readEvent(Element e, double version, TranslatorsUtilities translators) throws MalformedSiteXml {
		// The version argument is not consulted: every event element, whatever its version, goes
		// to the current reader with the same translators.
		return EventsManagerModel.readEvent(e, translators);
	}
}
