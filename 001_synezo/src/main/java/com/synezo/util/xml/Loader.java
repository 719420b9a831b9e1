/*
 * Parses the file at the given path with a fresh, non-validating SAXBuilder; parse errors surface
 * as JDOMException and read errors as IOException.
 */
package com.synezo.util.xml;

import java.io.File;
import java.io.IOException;

import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * Reads an XML file into a JDOM document (no validation).
 */
public class Loader {

	public Document loadFile(String path) throws JDOMException, IOException {
		return new SAXBuilder().build(new File(path));
	}
}
