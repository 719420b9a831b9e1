/*
 * Collects the exceptions met while saving, so saving can go on after a failure. getError is true
 * once any exception has been added.
 */
package com.synezo.siteXmlDef.Igu.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Outcome of saving a project: the errors met while the rest was still saved.
 */
public class SaveInfo {

	private final List<Exception> exceptionsList = new ArrayList<Exception>();

	public void addException(Exception e) {
		exceptionsList.add(e);
	}

	public boolean getError() {
		return !exceptionsList.isEmpty();
	}

	/** The messages of the errors, one a line. */
	public String getErrorMessage() {
		StringBuilder b = new StringBuilder();
		for (Exception e : exceptionsList) {
			b.append(e.getMessage()).append('\n');
		}
		// trim drops the last newline, so two errors "a" and "b" give "a\nb". A null message
		// appears as "null".
		return b.toString().trim();
	}

	public List<Exception> getExceptionsList() {
		return exceptionsList;
	}
}
