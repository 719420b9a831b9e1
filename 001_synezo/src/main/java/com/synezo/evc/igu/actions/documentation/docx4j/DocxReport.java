/*
 * Variant of DocxReportBase whose save step writes the bound package to outputPath as a .docx
 * file. All the template filling is done by the base class's generate().
 */
package com.synezo.evc.igu.actions.documentation.docx4j;

import java.io.File;

import org.docx4j.openpackaging.packages.WordprocessingMLPackage;

/** Writes the filled template as a Word document. */
public class DocxReport extends DocxReportBase {

	public DocxReport(String rootPath, String templatePath, String outputPath, String printFolderPath) {
		super(rootPath, templatePath, outputPath, printFolderPath);
	}

	@Override
	protected void save(WordprocessingMLPackage document) throws Exception {
		document.save(new File(outputPath));
	}
}
