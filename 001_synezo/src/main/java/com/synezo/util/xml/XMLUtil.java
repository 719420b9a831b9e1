/*
 * Creates any missing parent folders, then writes the document through a new JiMWriter at the
 * file's absolute path.
 */
package com.synezo.util.xml;

import java.io.File;
import java.io.IOException;

import org.jdom.Document;

/**
 * Writes a document to a file, creating the missing parent folders.
 */
public class XMLUtil {

	public static void writeXMLDocument(File file, Document document) throws IOException {
		// Resolving the absolute file first means a bare name such as a.xml still has a parent,
		// the working folder.
		File parent = file.getAbsoluteFile().getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		new JiMWriter().writeFile(file.getAbsolutePath(), document);
	}
}
