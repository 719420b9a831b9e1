/*
 * Holds the editable text of one item-table row together with its host.
 */
package com.synezo.evc.igu.dialogs;

public class NamedItem {
	public String text;
	final ItemTableHost host;

	public NamedItem(	final ItemTableHost host,
						final String _text) {
		super();
		this.host = host;
		this.text = _text;
	}
}
