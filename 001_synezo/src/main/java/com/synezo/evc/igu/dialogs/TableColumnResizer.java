/*
 * On each resize of the host, computes the width left in the host's client area after the table
 * trim and the vertical scrollbar. It splits that width evenly among the table's columns, then
 * sets the table to the client area size.
 */
package com.synezo.evc.igu.dialogs;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.ScrollBar;
import org.eclipse.swt.widgets.TableColumn;

/**
 * Resizes the columns of the given table so that they share the available width equally
 */
class TableColumnResizer extends ControlAdapter {
	
	/**
	 * The ValueTableComposite whose table is resized
	 */
	final ValueTableComposite owner;
	
    TableColumnResizer(ValueTableComposite owner) {
		super();
		this.owner = owner;
	}

	/**
     * Re-calculates the column width.
     */
    public void controlResized(ControlEvent arg0) {

        Rectangle area = ValueTableComposite.getHost(owner).getClientArea();
        Point preferredSize = ValueTableComposite.getTable(owner).computeSize(SWT.DEFAULT, SWT.DEFAULT);
        ScrollBar vScrollBar = ValueTableComposite.getTable(owner).getVerticalBar();
        // Subtracts the table's border and trim width from the client width.
        int width = area.width - ValueTableComposite.getTable(owner).computeTrim(0, 0, 0, 0).width - 0;
        if (vScrollBar.isVisible()) 
            width -= vScrollBar.getSize().x;
        // Also subtracts the scrollbar width when the table's preferred height is more than the
        // area plus the header, so room is kept for a scrollbar that is about to appear. This can
        // run together with the visible-scrollbar case above.
        if (preferredSize.y > area.height + ValueTableComposite.getTable(owner).getHeaderHeight()) 
            width -= vScrollBar.getSize().x;

        int cWidth;
        Point oldSize = ValueTableComposite.getTable(owner).getSize();
        // Integer division drops the remainder. For example, 305 px over 3 columns gives 101 each,
        // leaving 2 px unused. A table with no columns makes this throw ArithmeticException.
        cWidth = width/ValueTableComposite.getTable(owner).getColumnCount();
        TableColumn columns[] = ValueTableComposite.getTable(owner).getColumns();
        // When the table is shrinking, the columns are narrowed first; when it is growing, the
        // table is resized first. Either way the columns are never wider than the table between
        // the two steps.
        if (oldSize.x > area.width) {
            for (TableColumn column : columns) 
                column.setWidth(cWidth);
            ValueTableComposite.getTable(owner).setSize(area.width, area.height);
        } else {
            ValueTableComposite.getTable(owner).setSize(area.width, area.height);
            for (TableColumn column : columns) 
                column.setWidth(cWidth);
        }
    }
}
