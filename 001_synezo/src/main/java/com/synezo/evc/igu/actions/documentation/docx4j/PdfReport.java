/*
 * Variant of DocxReportBase whose save step converts the bound package to PDF with Docx4J.toPDF,
 * streaming it into outputPath.
 */
package com.synezo.evc.igu.actions.documentation.docx4j;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.docx4j.Docx4J;
import org.docx4j.openpackaging.packages.WordprocessingMLPackage;

/** Writes the filled template as a PDF document (through XSL-FO). */
public class PdfReport extends DocxReportBase {

	public PdfReport(String rootPath, String templatePath, String outputPath, String printFolderPath) {
		super(rootPath, templatePath, outputPath, printFolderPath);
	}

	@Override
	protected void save(WordprocessingMLPackage document) throws Exception {
		// try-with-resources closes the file stream even when the conversion throws.
		try (OutputStream out = new FileOutputStream(outputPath)) {
			Docx4J.toPDF(document, out);
		}
	}
}
