/*
 * Labels rows of the backups table: column 0 shows the entry's display date and column 1 its tag,
 * each joined with an empty string so null becomes "null". Other columns get null, and no images
 * are shown.
 */
package com.synezo.evc.igu.dialogs;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class TableRowLabelProvider extends LabelProvider implements ITableLabelProvider {

  final BackupsDialog owner;

  public TableRowLabelProvider(BackupsDialog owner) {
    super();
    this.owner = owner;
  }

  public Image getColumnImage(Object element, int columnIndex) {
    return null;
  }

  public String getColumnText(Object element, int columnIndex) {
    String retorno = null;
    // Every element must be a VersionEntry, or the cast throws.
    VersionEntry row = (VersionEntry) element;
    switch (columnIndex) {
      case 0:
        retorno = row.displayDate + "";
        break;
      case 1:
        retorno = row.tag + "";
        break;
    }
    return retorno;
  }
}
