// Stand-in for org.eclipse.swt.custom.TableTree, which SWT 3.116 no longer has. JFace 3.5 refers to
// it (OpenStrategy, ColorCellEditor, StructuredViewer), so every JFace viewer fails to load without
// it. The program never creates one; it must be seen by JFace, i.e. sit in a fragment of org.eclipse.swt.
package org.eclipse.swt.custom;

import org.eclipse.swt.widgets.Composite;

/**
 * Unlike SWT's TableTree, this creates no inner Table.
 */
public class TableTree extends Composite {
	public TableTree(Composite parent, int style) {
		super(parent, style);
	}
}
