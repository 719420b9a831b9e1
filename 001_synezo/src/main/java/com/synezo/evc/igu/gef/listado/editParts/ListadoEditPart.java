package com.synezo.evc.igu.gef.listado.editParts;

/**
 * Part of a grid view: a list of records whose records can be paged.
 */
public class ListadoEditPart extends ListEditPart {
}
