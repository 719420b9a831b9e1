/*
 * Default strategy: the text goes out unchanged and replaces the file; subclasses override format
 * and isAppend.
 */
package com.synezo.generator.engine.output;

/**
 * How rendered text is written: as is, replacing the file.
 */
public class OutputStrategy {

	/**
	 * @return the text to write
	 */
	public String format(String text) {
		return text;
	}

	/**
	 * @return true to append to the file instead of replacing it
	 */
	public boolean isAppend() {
		return false;
	}
}
