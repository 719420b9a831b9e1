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
