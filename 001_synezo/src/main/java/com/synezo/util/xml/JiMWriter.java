/*
 * Serializes a JDOM document using JDOM's pretty format set to UTF-8, creating the file at the
 * path or overwriting it.
 */
package com.synezo.util.xml;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.jdom.Document;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * Writes a JDOM document to a file, indented and UTF-8 encoded. The file is replaced.
 */
public class JiMWriter {

	public void writeFile(String path, Document document) throws IOException {
		OutputStream out = new FileOutputStream(path);
		try {
			new XMLOutputter(Format.getPrettyFormat().setEncoding("UTF-8")).output(document, out);
		} finally {
			out.close();
		}
	}
}
