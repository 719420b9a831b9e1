/*
 * Lets a JFace table viewer edit the text of NamedItem rows: every property is editable, the edit
 * value is the item's text, and modify writes the new String back, then refreshes that row through
 * ItemTableHost.getViewer.
 */
package com.synezo.evc.igu.dialogs;

import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.swt.widgets.Item;

class CellValueModifier implements ICellModifier {
	final ItemTableHost host;

	CellValueModifier(	final ItemTableHost host) {
		this.host = host;
	}

	public boolean canModify(	Object element,
								String property) {
		return true;
	}

	public Object getValue(	Object element,
							String property) {
		return ((NamedItem) element).text;
	}

	public void modify(	Object element,
						String property,
						Object value) {
		// The viewer may pass the SWT Item instead of the element, and the Item's data holds the
		// NamedItem.
		if ( element instanceof Item ) {
			element = ((Item) element).getData();
		}
		NamedItem item = (NamedItem) element;
		item.text = (String) value;
		ItemTableHost.getViewer(host).update(item, null);
	}
}
