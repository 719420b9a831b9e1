package com.synezo.evc.model.lookAndFeel;

import com.synezo.evc.model.ILnFComponent.LnFComponentType;

import java.util.HashMap;
import java.util.Map;

/**
 * The default looks of a canvas: the look each new component of a kind starts with.
 */
public class LnFTemplate {
	private Map<LnFComponentType, LookNFeel> defaults = new HashMap<LnFComponentType, LookNFeel>();
	private LnFTextBox richText = new LnFTextBox();
	private LookNFeel textTable = new LnFCell();
	private LookNFeel table = new LnFCell();
	private LnFCell cell = new LnFCell();
	private LookNFeel attributeFormElement = new LnFTextBox();

	/** The default look of a component kind, or null if the template has none. */
	public LookNFeel getDefault(LnFComponentType type) {
		return defaults.get(type);
	}

	/**
	 * The look a new component of a kind starts with: the default, or for a kind without one a plain
	 * look of the kind (lines, groups and cells, boxes, text items; none for text ranges).
	 */
	public LookNFeel getLookFor(LnFComponentType type) {
		LookNFeel look = defaults.get(type);
		if (look != null || type == LnFComponentType.TEXTRANGE) {
			return look;
		}
		switch (type) {
		case SCREEN: case TEMPLATE:
			return new LnFCanvas();
		case SEPARATIONHORIZONTALLINE: case SEPARATIONVERTICALLINE:
			return new LnFSeparationLine();
		case ITEMGROUP: case GROUPCONTAINER: case ITEMTABGROUP: case TABBEDBOX: case TABLE: case TEXTTABLE: case CELL:
		case DATALIST: case GRIDVIEW:
			return new LnFCell();
		case RECTANGLE: case ELLIPSE: case IMAGECONTENT: case IMAGEMAP: case HTML: case WEBSITE: case FLASH:
			LookNFeel box = new LookNFeel(new PositioningStyle(), new DimensionStyle(), new BackgroundStyle(),
					new TransparencyStyle());
			box.add(new BorderStyle(box));
			box.add(new PaddingStyle(box));
			return box;
		default:
			return new LnFTextBox();
		}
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
