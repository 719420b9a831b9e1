package com.synezo.evc.igu.gef.generalUtilities.navigationTool;

/**
 * Marks edit parts edited in place on double click (navigation trees, menus).
 */
public interface NavigableEditPart {
}
