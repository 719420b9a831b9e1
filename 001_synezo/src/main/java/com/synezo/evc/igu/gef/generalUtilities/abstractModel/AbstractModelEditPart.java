package com.synezo.evc.igu.gef.generalUtilities.abstractModel;

/**
 * Look edit part of an element that holds other elements (groups and containers); its
 * operations are offered for the whole selection (e.g. ungroup).
 */
public abstract class AbstractModelEditPart extends AbstractLookEditPart {
}
