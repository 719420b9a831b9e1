/*
 * Gathers a list of errors into one checked exception: the first error becomes the cause, and
 * getMessage joins the toString of every error on separate lines.
 */
package com.synezo.util.siteorg.sitexmldef.exceptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Several errors collected during one task (e.g. a save) reported as one.
 */
public class MultipleException extends Exception {

	private static final long serialVersionUID = 1L;

	private final List<Throwable> exceptions;

	public MultipleException(List<? extends Throwable> exceptions) {
		// A null or empty list gives no cause.
		super(exceptions == null || exceptions.isEmpty() ? null : exceptions.get(0));
		// The list is copied, so later changes to the caller's list do not alter the report; null
		// becomes an empty list, whose message is the empty string.
		this.exceptions = exceptions == null ? new ArrayList<Throwable>() : new ArrayList<Throwable>(exceptions);
	}

	/** The messages of all the collected errors, one per line. */
	@Override
	public String getMessage() {
		StringBuilder out = new StringBuilder();
		for (Throwable t : exceptions) {
			if (out.length() > 0) {
				out.append('\n');
			}
			out.append(t.toString());
		}
		return out.toString();
	}
}
