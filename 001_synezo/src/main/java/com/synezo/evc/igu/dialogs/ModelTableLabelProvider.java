/*
 * Supplies text for a table of NamedItem elements: column 0 shows the item's text and every other
 * column gets null. No images are provided.
 */
package com.synezo.evc.igu.dialogs;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class ModelTableLabelProvider extends LabelProvider implements
		ITableLabelProvider {

	final ItemTableHost host;

	public ModelTableLabelProvider(ItemTableHost host) {
		super();
		this.host=host;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnImage(java.lang.Object,
	 *      int)
	 */
	public Image getColumnImage(Object element, int columnIndex) {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnText(java.lang.Object,
	 *      int)
	 */
	public String getColumnText(Object element, int columnIndex) {
		String result = null;
		// Every element must be a NamedItem, or the cast throws ClassCastException.
		NamedItem namedItem = (NamedItem) element;
		switch (columnIndex) {
		case 0:
			// Concatenating with "" turns any value into a string; a null reference shows as
			// "null".
			result = namedItem.text + "";
			break;
		default:
			break;
		}

		return result;
	}
}
