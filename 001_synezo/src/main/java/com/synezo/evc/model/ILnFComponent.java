/*
 * Lets a component name its kind so that a default look can be chosen for it; the enum lists every
 * kind that has such a default, from whole screens down to table cells and tree nodes.
 */
package com.synezo.evc.model;

/**
 * Component whose look and feel comes from a default of the canvas look and feel template.
 */
public interface ILnFComponent {

	/**
	 * Kinds of component with a default look and feel.
	 */
	enum LnFComponentType {
		SCREEN, TEMPLATE, ITEMGROUP, GROUPCONTAINER, ITEMTABGROUP, TABBEDBOX, TAB, RICHTEXT, TEXTRANGE,
		TEXTBOX, LABEL, BUTTON, RECTANGLE, ELLIPSE, SEPARATIONHORIZONTALLINE, SEPARATIONVERTICALLINE,
		IMAGECONTENT, IMAGEMAP, HTML, WEBSITE, FLASH, TABLE, TEXTTABLE, CELL, TEXTCELL, DATALIST,
		GRIDVIEW, ATTRIBUTEFORM, CATEGORYITEM, MENU, MENUITEM, NAVIGATIONTREE, NODETREE
	}

	LnFComponentType getLnFComponentType();
}
