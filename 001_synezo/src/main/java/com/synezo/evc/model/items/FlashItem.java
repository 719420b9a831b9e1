/*
 * Browser item for a Flash movie. The movie is held as a stored document in its own field. Its
 * parameters are held as an ordered name-to-value map, which converts to and from rows of two
 * strings for display.
 */
package com.synezo.evc.model.items;

import com.synezo.evc.model.actions.AbstractItemGroup;
import com.synezo.evc.model.files.EVCDocument;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Embedded Flash movie with its parameters.
 */
public class FlashItem extends BrowserItem {

	/** File dialog filters of Flash files. */
	public static final String[] FLASH_TYPES = { "*.swf" };

	private EVCDocument file;

	private LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

	public FlashItem(AbstractItemGroup parentItemGroup) {
		super(parentItemGroup);
	}

	/** Rows of name and value, e.g. {{"loop", "true"}}, as a map in the same order. */
	public static LinkedHashMap<String, String> toHashMap(String[][] rows) {
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		for (String[] row : rows) {
			// Each row needs at least two entries; a repeated name keeps its first position but
			// takes the last value.
			map.put(row[0], row[1]);
		}
		return map;
	}

	public EVCDocument getFile() {
		return file;
	}

	public void setFile(EVCDocument file) {
		this.file = file;
	}

	/** Copies the file into the prototype and uses the copy. */
	public void initFile(File source) throws IOException {
		setFile(new EVCDocument(source, getProject().getFileManager()));
	}

	public LinkedHashMap<String, String> getParams() {
		return params;
	}

	/**
	 * The map is kept as given, and getParams returns that same map, so callers share it.
	 */
	public void setParams(LinkedHashMap<String, String> params) {
		this.params = params;
	}

	/** The parameters as rows of name and value. */
	public String[][] getParamsToShow() {
		String[][] rows = new String[params.size()][];
		int i = 0;
		for (Map.Entry<String, String> e : params.entrySet()) {
			rows[i++] = new String[] { e.getKey(), e.getValue() };
		}
		return rows;
	}

	@Override
	public LnFComponentType getLnFComponentType() {
		return LnFComponentType.FLASH;
	}

	/** The movie's path in the prototype folder. */
	@Override
	public String getApiText() {
		// Built from the file field, not from the inherited content, e.g.
		// "documents/k3x--movie.swf"; null while no file is set.
		return file == null ? null : file.getFolder() + "/" + file.getSystemFileName();
	}
}
