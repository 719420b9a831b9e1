/*
 * Keeps per-kind default looks for a canvas and builds the starting look of a new component. A
 * stored default wins; otherwise getLookFor builds a fresh look through field, framed and sized,
 * which change the given look in place and return it. A few fixed looks are kept as fields, and
 * getClone deep-copies both the map and those fields.
 */
package com.synezo.evc.model.lookAndFeel;

import com.synezo.evc.model.EVCDimension;
import com.synezo.evc.model.ILnFComponent.LnFComponentType;

import java.util.HashMap;
import java.util.Map;

/**
 * The default looks of a canvas: the look each new component of a kind starts with.
 */
public class LnFTemplate {
	/**
	 * At most one look per kind; setDefault with null removes the entry.
	 */
	private Map<LnFComponentType, LookNFeel> defaults = new HashMap<LnFComponentType, LookNFeel>();
	private LnFTextBox richText = (LnFTextBox) sized(new LnFTextBox(), 200, 100);
	private LookNFeel textTable = sized(new LnFCell(), 300, 90);
	private LookNFeel table = new LnFCell();
	private LnFCell cell = new LnFCell();
	private LookNFeel attributeFormElement = field(new LnFTextBox());

	/** The default look of a component kind, or null if the template has none. */
	public LookNFeel getDefault(LnFComponentType type) {
		// Returns the stored look itself, so changes to it change the template.
		return defaults.get(type);
	}

	/**
	 * The look a new component of a kind starts with: the default, or for a kind without one a plain
	 * look of the kind (lines, groups and cells, boxes, text items; none for text ranges) with a
	 * visible default size, fill and border: white fields and shapes with a black line, grey rounded
	 * buttons.
	 */
	public LookNFeel getLookFor(LnFComponentType type) {
		LookNFeel look = defaults.get(type);
		// A text range has no built-in look, so without a stored default the result is null.
		if (look != null || type == LnFComponentType.TEXTRANGE) {
			return look;
		}
		switch (type) {
		case SCREEN: case TEMPLATE:
			return new LnFCanvas();
		case SEPARATIONHORIZONTALLINE: case SEPARATIONVERTICALLINE:
			LookNFeel line = new LnFSeparationLine();
			// Style 1 draws the border solid. A vertical line is 1 x 100, a horizontal one 200 x
			// 1.
			line.getBorderStyle().setStyle(1);
			return type == LnFComponentType.SEPARATIONVERTICALLINE ? sized(line, 1, 100) : sized(line, 200, 1);
		case CELL:
			// Cells and text cells get a grey line, no fill colour and a 0 x 0 size.
			return framed(new LnFCell(), null, new EVCColor(160, 160, 160), 0, 0);
		case TEXTCELL:
			return framed(new LnFTextBox(), null, new EVCColor(160, 160, 160), 0, 0);
		case TEXTTABLE:
			return sized(new LnFCell(), 300, 90);
		case ITEMGROUP: case GROUPCONTAINER: case ITEMTABGROUP: case TABBEDBOX: case TABLE:
		case DATALIST: case GRIDVIEW:
			return new LnFCell();
		case RECTANGLE: case ELLIPSE: case IMAGECONTENT: case IMAGEMAP: case HTML: case WEBSITE: case FLASH:
			// Border and padding are added after construction so they can point back at the box.
			LookNFeel box = new LookNFeel(new PositioningStyle(), new DimensionStyle(), new BackgroundStyle(),
					new TransparencyStyle());
			box.add(new BorderStyle(box));
			box.add(new PaddingStyle(box));
			// Shapes are white with a black line at 100 x 60. Image kinds are 100 x 100 and the
			// other embedded kinds 300 x 200.
			if (type == LnFComponentType.RECTANGLE || type == LnFComponentType.ELLIPSE) {
				return framed(box, new EVCColor(255, 255, 255), new EVCColor(), 100, 60);
			}
			return type == LnFComponentType.IMAGECONTENT || type == LnFComponentType.IMAGEMAP ? sized(box, 100, 100)
					: sized(box, 300, 200);
		case BUTTON:
			LookNFeel button = framed(new LnFTextBox(), new EVCColor(224, 224, 224), new EVCColor(128, 128, 128), 100, 25);
			button.getBorderStyle().setHasCornerRadius(true);
			button.getBorderStyle().setCornerRadius(3);
			// Code 2 centres the label both ways: center horizontally and middle vertically.
			button.getTextStyle().setTextHorizontalAlign(2);
			button.getTextStyle().setTextVerticalAlign(2);
			return button;
		case ATTRIBUTEFORM:
			return field(new LnFTextBox());
		case CATEGORYITEM:
			return sized(field(new LnFTextBox()), 150, 60);
		case MENU: case NAVIGATIONTREE:
			LookNFeel bar = framed(new LnFTextBox(), new EVCColor(255, 255, 255), new EVCColor(), 150, 100);
			// framed sets 150 x 100, which a menu then changes to 300 x 25; a navigation tree
			// keeps 150 x 100.
			return type == LnFComponentType.MENU ? sized(bar, 300, 25) : bar;
		case MENUITEM: case NODETREE:
			LookNFeel item = sized(new LnFTextBox(), 100, 25);
			item.getTextStyle().setTextVerticalAlign(2);
			return item;
		case LABEL:
			return sized(new LnFTextBox(), 100, 20);
		case RICHTEXT:
			return sized(new LnFTextBox(), 200, 100);
		default:
			return new LnFTextBox();
		}
	}

	/** A field: white with a black line, the text a little inside and in the middle. */
	private static LookNFeel field(LookNFeel look) {
		// framed sets 150 x 22 on the same look, so its result is not needed. The look must have
		// padding and text styles, or the next lines throw NullPointerException.
		framed(look, new EVCColor(255, 255, 255), new EVCColor(), 150, 22);
		look.getPaddingStyle().setLeft(3);
		look.getPaddingStyle().setRight(3);
		look.getTextStyle().setTextVerticalAlign(2);
		return look;
	}

	/** Fills the look with a colour (none for null) and draws a solid 1 pixel line of a colour around it. */
	private static LookNFeel framed(LookNFeel look, EVCColor fill, EVCColor line, int width, int height) {
		if (fill != null) {
			look.getBackgroundStyle().setBackgroundColor(fill);
		}
		look.getBorderStyle().setColor(line);
		look.getBorderStyle().setStyle(1);
		return sized(look, width, height);
	}

	private static LookNFeel sized(LookNFeel look, int width, int height) {
		// Sets width and height in the look's existing dimension style; a look without one throws.
		look.getDimensionStyle().setSize(new EVCDimension(width, height));
		return look;
	}

	public void setDefault(LnFComponentType type, LookNFeel lookNFeel) {
		if (lookNFeel == null) {
			defaults.remove(type);
		} else {
			defaults.put(type, lookNFeel);
		}
	}

	public LnFTextBox getRichText() {
		return richText;
	}

	public LookNFeel getTextTable() {
		return textTable;
	}

	public LookNFeel getTable() {
		return table;
	}

	public LnFCell getCell() {
		return cell;
	}

	public LookNFeel getAttributeFormElement() {
		return attributeFormElement;
	}

	public LnFTemplate getClone() {
		// The new template's own fixed looks are replaced by clones, and every map entry is
		// cloned, so the copy holds no look object of this template.
		LnFTemplate clone = new LnFTemplate();
		for (Map.Entry<LnFComponentType, LookNFeel> e : defaults.entrySet()) {
			clone.defaults.put(e.getKey(), e.getValue().getClone());
		}
		clone.richText = (LnFTextBox) richText.getClone();
		clone.textTable = textTable.getClone();
		clone.table = table.getClone();
		clone.cell = (LnFCell) cell.getClone();
		clone.attributeFormElement = attributeFormElement.getClone();
		return clone;
	}
}
