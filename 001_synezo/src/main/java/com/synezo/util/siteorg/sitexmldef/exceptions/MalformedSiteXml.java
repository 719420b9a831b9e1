/*
 * Checked exception that carries a message, and optionally the underlying cause, for a stored
 * model document whose content is not as expected.
 */
package com.synezo.util.siteorg.sitexmldef.exceptions;

/**
 * A stored model document (project, widget library, ...) does not have the expected content.
 */
public class MalformedSiteXml extends Exception {

	private static final long serialVersionUID = 1L;

	public MalformedSiteXml(String message) {
		super(message);
	}

	public MalformedSiteXml(String message, Throwable cause) {
		super(message, cause);
	}
}
