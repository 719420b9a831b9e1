/*
 * A look is an ordered list of styles with at most one per exact class. add replaces by class,
 * find returns the first instance of a kind, and the typed getters all go through find.
 * setCssStyle copies values into the existing style instead of swapping it, so outside references
 * to it stay valid. getClone deep-copies the styles and moves back-references to the copy, and
 * equality compares the class and the style list in order.
 */
package com.synezo.evc.model.lookAndFeel;

import com.synezo.evc.model.EVCDimension;
import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.model.actions.EVCImage;

import java.util.ArrayList;
import java.util.List;

/**
 * The look of an element: the set of styles it can have, at most one of each kind. Looks are
 * values: two looks of the same kind with equal styles are equal, and a clone shares nothing.
 */
public class LookNFeel implements Cloneable {
	/**
	 * Kept in insertion order; a replaced style keeps its slot.
	 */
	private List<CssStyle> styles = new ArrayList<CssStyle>();
	/** Image rendered from this look when the project is saved, if any. */
	private EVCImage generateImage;

	public LookNFeel(CssStyle... styles) {
		for (CssStyle style : styles) {
			add(style);
		}
	}

	/** The styles of this look (the live list). */
	public List<CssStyle> getStyles() {
		return styles;
	}

	/** Adds a style, replacing the one of the same kind if there is one. */
	public void add(CssStyle style) {
		for (int i = 0; i < styles.size(); i++) {
			// Matches by exact class, so a subclass of a style kind is added as a separate entry
			// next to its parent kind.
			if (styles.get(i).getClass() == style.getClass()) {
				styles.set(i, style);
				return;
			}
		}
		styles.add(style);
	}

	/**
	 * Copies the values of the given style into this look's style of the same kind. A kind this
	 * look does not have is ignored.
	 */
	public void setCssStyle(CssStyle style) {
		CssStyle own = find(style.getClass());
		// Copying a style onto itself is skipped.
		if (own != null && own != style) {
			own.copyStyleValues(style);
		}
	}

	/** The style of the given kind, or null. */
	public <T extends CssStyle> T find(Class<T> kind) {
		for (CssStyle style : styles) {
			// isInstance also matches subclasses, so the first entry that is the kind or a
			// subclass of it is returned.
			if (kind.isInstance(style)) {
				return kind.cast(style);
			}
		}
		return null;
	}

	public BackgroundStyle getBackgroundStyle() {
		return find(BackgroundStyle.class);
	}

	public BorderStyle getBorderStyle() {
		return find(BorderStyle.class);
	}

	public FontStyle getFontStyle() {
		return find(FontStyle.class);
	}

	public TextStyle getTextStyle() {
		return find(TextStyle.class);
	}

	public TransparencyStyle getTransparencyStyle() {
		return find(TransparencyStyle.class);
	}

	public PaddingStyle getPaddingStyle() {
		return find(PaddingStyle.class);
	}

	public PijamaStyle getPijamaStyle() {
		return find(PijamaStyle.class);
	}

	public LayoutStyle getLayoutStyle() {
		return find(LayoutStyle.class);
	}

	public DimensionStyle getDimensionStyle() {
		return find(DimensionStyle.class);
	}

	public void setDimensionStyle(DimensionStyle dimensionStyle) {
		add(dimensionStyle);
	}

	public PositioningStyle getPositioningStyle() {
		return find(PositioningStyle.class);
	}

	public void setPositioningStyle(PositioningStyle positioningStyle) {
		add(positioningStyle);
	}

	/** Position from the positioning style ((0, 0) without one). */
	public EVCPoint getPosition() {
		PositioningStyle p = getPositioningStyle();
		return p == null ? new EVCPoint(0, 0) : p.getPosition();
	}

	/** Size from the dimension style (0 x 0 without one). */
	public EVCDimension getSize() {
		DimensionStyle d = getDimensionStyle();
		return d == null ? new EVCDimension(0, 0) : d.getSize();
	}

	public EVCImage getGenerateImage() {
		return generateImage;
	}

	public void setGenerateImage(EVCImage generateImage) {
		this.generateImage = generateImage;
	}

	/** A deep copy of the same kind; styles made for this look point to the copy. */
	public LookNFeel getClone() {
		try {
			LookNFeel clone = (LookNFeel) super.clone();
			// super.clone shares the list, so without a new list both looks would edit the same
			// styles.
			clone.styles = new ArrayList<CssStyle>();
			for (CssStyle style : styles) {
				CssStyle copy = style.getClone();
				// Only back-references to this look move to the clone; a style owned by another
				// look keeps that owner.
				if (copy.lookNFeel == this) {
					copy.lookNFeel = clone;
				}
				clone.styles.add(copy);
			}
			return clone;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public boolean equals(Object obj) {
		// Styles compare in order, so the same styles added in a different order give unequal
		// looks.
		return obj == this || obj != null && obj.getClass() == getClass() && styles.equals(((LookNFeel) obj).styles);
	}

	@Override
	public int hashCode() {
		return getClass().hashCode() * 31 + styles.hashCode();
	}
}
