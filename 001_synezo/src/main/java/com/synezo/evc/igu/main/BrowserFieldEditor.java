/*
 * A plain file field editor for the browser preference; it adds nothing to FileFieldEditor beyond
 * package-level construction.
 */
package com.synezo.evc.igu.main;

import org.eclipse.jface.preference.FileFieldEditor;
import org.eclipse.swt.widgets.Composite;

/**
 * Chooses the browser program that opens web pages and simulations; empty means the system's
 * browser.
 */
class BrowserFieldEditor extends FileFieldEditor
{
	BrowserFieldEditor(String name, String labelText, Composite parent)
	{
		super(name, labelText, parent);
	}
}
