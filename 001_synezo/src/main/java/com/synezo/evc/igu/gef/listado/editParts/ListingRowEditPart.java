package com.synezo.evc.igu.gef.listado.editParts;

/**
 * Part of the group inside a cell of a list's data row (or of a record's copy of it).
 */
public class ListingRowEditPart extends ListingEditPart {
}
