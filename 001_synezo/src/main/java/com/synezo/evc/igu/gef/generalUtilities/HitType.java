/*
 * Zone kinds a HitTester checks; declaration order sets the order they are tried in.
 */
package com.synezo.evc.igu.gef.generalUtilities;

/**
 * Special zones of tables, lists and menus that the selection tool tests the pointer against.
 */
public enum HitType {
	TABLE_LINE, TABLE_COLUMN, TEXT_TABLE_COLUMN, TABLE_ROW, TEXT_TABLE_ROW, COLUMN, ROW, TABLE, TEXT_TABLE, GRID, MENU
}
