// Stand-in for org.eclipse.swt.custom.TableTreeItem (see TableTree).
package org.eclipse.swt.custom;

import org.eclipse.swt.widgets.Item;

/**
 * Unlike SWT's, this adds no row to its parent.
 */
public class TableTreeItem extends Item {
	public TableTreeItem(TableTree parent, int style) {
		super(parent, style);
	}
}
