/*
 * Browser item for a local web site: it holds a copied folder and the name of the first page, and
 * getApiText joins the two under the web-site folder.
 */
package com.synezo.evc.model.items;

import com.synezo.evc.model.actions.AbstractItemGroup;
import com.synezo.evc.model.files.EVCDirectory;

import java.io.File;
import java.io.IOException;

/**
 * Embedded local web site: a folder of the prototype and the page opened first.
 */
public class WebsiteItem extends BrowserItem {

	/** Folder of the prototype resources where web sites are kept. */
	public static final String WEB_DIRECTORY = "websites";

	private EVCDirectory dir;

	/**
	 * Path of the first page, relative to the root of the stored folder.
	 */
	private String entryFile;

	public WebsiteItem(AbstractItemGroup parentItemGroup) {
		super(parentItemGroup);
	}

	public EVCDirectory getDir() {
		return dir;
	}

	public void setDir(EVCDirectory dir) {
		this.dir = dir;
	}

	/** Copies the folder into the prototype and uses the copy. */
	public void initDir(File directory) throws IOException {
		setDir(new EVCDirectory(directory, getProject().getFileManager()));
	}

	public String getEntryFile() {
		return entryFile;
	}

	public void setEntryFile(String entryFile) {
		this.entryFile = entryFile;
	}

	@Override
	public LnFComponentType getLnFComponentType() {
		return LnFComponentType.WEBSITE;
	}

	/** The entry page's path in the prototype folder. */
	@Override
	public String getApiText() {
		// With folder "k3x--site" and entry "index.html", this gives
		// "websites/k3x--site/index.html"; null while no folder is set.
		return dir == null ? null : WEB_DIRECTORY + "/" + dir.getSystemFileName() + "/" + entryFile;
	}
}
