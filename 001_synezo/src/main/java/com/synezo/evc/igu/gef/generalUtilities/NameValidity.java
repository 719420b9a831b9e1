/*
 * Outcomes a name check can return: valid, or one reason for rejecting the name.
 */
package com.synezo.evc.igu.gef.generalUtilities;

/**
 * Result of checking a page or screen name.
 */
public enum NameValidity {
	VALID, EMPTY, TOO_LONG, UNSUPPORTED_XML, INVALID_FILENAME
}
