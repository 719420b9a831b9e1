package com.synezo.evc.igu.gef.listado.editParts;

/**
 * Part of a data row of a list, or of one record's copy of it while simulating. Its children are
 * the row's cells, one per column.
 */
public class ListItemEditPart extends ListRowEditPart {
}
