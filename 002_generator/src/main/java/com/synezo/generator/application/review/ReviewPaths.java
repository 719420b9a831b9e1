/*
 * Path set for a review site; unlike the base paths, pages reference resources in a folder below
 * the site's base, which ReviewPostProcess fills from the install folder.
 */
package com.synezo.generator.application.review;

import com.synezo.generator.engine.Paths;

/**
 * Paths of a review site: a self-contained folder with its own copy of the resources.
 */
public final class ReviewPaths extends Paths {

	/** Folder (below the output) of the copied resources. */
	static final String RESOURCES = "resources/";

	public ReviewPaths(String prototypePath, String installPath, String outputPath) {
		super(prototypePath, installPath, outputPath);
		resourcesReference = base + RESOURCES;
	}

	/**
	 * @return the script that collects the prototype's data when scripts are appended
	 */
	public static String getPrototypeOutput(String prefix, Long time) {
		// For example, prefix "out/" and time 42 give "out/" + FOLDER_HTML + "prototype-42.js".
		return prefix + FOLDER_HTML + "prototype-" + time + ".js";
	}
}
