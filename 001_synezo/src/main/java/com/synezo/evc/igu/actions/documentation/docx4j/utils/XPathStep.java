/*
 * Immutable pair of a step name and a first flag; DocxReportBase builds lists of these and passes
 * them to CustomXmlHelper.buildXPath.
 */
package com.synezo.evc.igu.actions.documentation.docx4j.utils;

/** One step of an xpath built from content control tags; a first step gets the index [1]. */
public class XPathStep<T> {
	public final T name;
	private final boolean first;

	public XPathStep(T name, boolean first) {
		this.name = name;
		this.first = first;
	}

	public boolean isFirst() {
		return first;
	}
}
