package com.synezo.evc.igu.gef.generalUtilities;

/**
 * Layout flags of the metamodel property panels.
 */
public class MetamodelUtil {
	/** Rows of the value panel are laid out without vertical spacing when set. */
	public static boolean compactSpacing = false;
}
