/*
 * Holds the folders of one generation, each ending in a slash, and builds every generated file
 * name from a prefix, a subfolder and, for styles and scripts, a time value. Canvas pages sit
 * directly in the output folder, styles, scripts and HTML widgets below html/, and images below
 * images/. Canvases and components are named from their identifiers, so one name serves as both
 * file name and HTML id.
 */
package com.synezo.generator.engine;

import com.synezo.prototyper.api.ui.canvas.ICanvas;
import com.synezo.prototyper.api.ui.component.IComponent;

/**
 * The folders of a generation and the names of the generated files. The static methods take a
 * prefix: the output folder to write a file, or {@link #base} to reference it from a page.
 */
public abstract class Paths {

	public static final String INDEX = "index.html";
	/** Folder (below the output) of the generated styles, scripts and HTML widgets. */
	protected static final String FOLDER_HTML = "html/";
	private static final String IMAGES = "images/";

	/** The prototype's folder. */
	public String prototype;
	/** The installation folder. */
	public String install;
	/** The folder written to. */
	public String output;
	/** Prefix of references from the pages (index and canvases) to the output folder. */
	public String base = "";
	/** Reference from the pages to the installed resources. */
	public String resourcesReference;
	/** The folder of the generated styles and scripts, relative to the output. */
	public final String folderHTML = FOLDER_HTML;

	protected Paths(String prototypePath, String installPath, String outputPath) {
		prototype = folder(prototypePath);
		install = folder(installPath);
		output = folder(outputPath);
	}

	/**
	 * @return the path with a trailing slash
	 */
	protected static String folder(String path) {
		// Example: "out" becomes "out/", while "out/" and "out\\" are kept as they are.
		return path.endsWith("/") || path.endsWith("\\") ? path : path + "/";
	}

	private static String clean(String identifier) {
		// Every character other than an ASCII letter, digit, underscore or hyphen becomes an
		// underscore, and a null identifier becomes "null": "Home page.1" gives "Home_page_1".
		return String.valueOf(identifier).replaceAll("[^A-Za-z0-9_-]", "_");
	}

	public static String getImagePath(String prefix, String fileName) {
		return prefix + IMAGES + fileName;
	}

	public static String getLookUpOutput(String prefix, Long time) {
		// With prefix "/out/" and time 42 this gives "/out/html/lookup-42.js"; putting the time in
		// the name gives each run distinct file names.
		return prefix + FOLDER_HTML + "lookup-" + time + ".js";
	}

	public static String getDataOutput(String prefix, Long time) {
		return prefix + FOLDER_HTML + "data-" + time + ".js";
	}

	/**
	 * Unlike the other builders, this one takes the subfolder as an argument instead of using
	 * FOLDER_HTML.
	 */
	public static String getIncludeStyleOutput(String prefix, String folderHTML, Long time) {
		return prefix + folderHTML + "include-" + time + ".css";
	}

	public static String getIncludeStyleIEOutput(String prefix, String folderHTML, Long time) {
		return prefix + folderHTML + "include-" + time + "-ie.css";
	}

	public static String getIncludeScriptOutput(String prefix, String folderHTML, Long time) {
		return prefix + folderHTML + "include-" + time + ".js";
	}

	/**
	 * @return the path of the canvas's styles and scripts, without extension
	 */
	public static String getCanvasOutput(String prefix, ICanvas canvas, Long time) {
		// Example: prefix "/out/", identifier "Home page.1" and time 42 give
		// "/out/html/canvas-Home_page_1-42".
		return prefix + FOLDER_HTML + getCanvasName(canvas) + "-" + time;
	}

	public static String getHtmlWidgetOutput(String prefix, IComponent component, Long time) {
		return prefix + FOLDER_HTML + getComponentName(component) + "-" + time + ".html";
	}

	/**
	 * @return the page of the canvas, relative to the output folder
	 */
	public static String getCanvasURL(ICanvas canvas) {
		// Has no prefix and no html/ folder because pages live at the output root, e.g.
		// "canvas-Home_page_1.html".
		return getCanvasName(canvas) + ".html";
	}

	/**
	 * @return the HTML id and file name of the canvas
	 */
	public static String getCanvasName(ICanvas canvas) {
		return "canvas-" + clean(canvas.getApiIdentifier());
	}

	/**
	 * @return the HTML id of the component
	 */
	public static String getComponentName(IComponent component) {
		return "component-" + clean(component.getApiIdentifier());
	}
}
