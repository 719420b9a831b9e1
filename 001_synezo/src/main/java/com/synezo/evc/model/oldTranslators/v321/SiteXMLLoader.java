/*
 * Finds and deletes the old single site file of a prototype, through one shared loader. The file
 * is looked up in the unpacked folder of the project the translators point to, so setProject must
 * have been called first.
 */
package com.synezo.evc.model.oldTranslators.v321;

import com.synezo.evc.model.projects.TranslatorsUtilities;

import java.io.File;

/**
 * The single site file in which prototypes of version 3.2.1 and older were kept. Once a prototype
 * is saved in the current layout the file is no longer needed.
 */
public class SiteXMLLoader {

	/** Name of the site file in the prototype folder. */
	public static final String SITE_FILE = "site.xml";

	private static final SiteXMLLoader LOADER = new SiteXMLLoader();

	public static SiteXMLLoader getLoader() {
		return LOADER;
	}

	private File siteFile(TranslatorsUtilities translators) {
		// The file is resolved anew on each call, so a later change of the project's path is
		// followed.
		return new File(translators.getProject().getPath(), SITE_FILE);
	}

	public boolean existsSiteFile(TranslatorsUtilities translators) {
		return siteFile(translators).exists();
	}

	public void removeSiteFile(TranslatorsUtilities translators) {
		siteFile(translators).delete();
	}
}
