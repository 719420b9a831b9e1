/*
 * Background part of a look: the fill kind chooses nothing, the colour or the gradient, and an
 * optional image with repeat flags is painted over the fill. Setting a colour or a gradient also
 * makes it the fill, and earlier values stay stored when the kind changes. Cloning, equality and
 * copying come from CssStyle's field walk, which clones colours, gradients and the image wrapper.
 */
package com.synezo.evc.model.lookAndFeel;

import com.synezo.evc.model.actions.EVCImage;

/**
 * Background of an element: a fill (none, colour or gradient) and an optional image.
 */
public class BackgroundStyle extends CssStyle {

	/** Fill kinds of {@link #getBackgroundType()}. */
	public static final int NONE = 0, COLOR = 1, GRADIENT = 2;

	/** Names of the background properties the properties palette changes. */
	public enum BackgroundProperties {
		P_COLOR("background-color"), P_IMAGE("background-image"), P_REPEAT_X("background-repeat-x"),
		P_REPEAT_Y("background-repeat-y");

		private final String propertyName;

		BackgroundProperties(String propertyName) {
			this.propertyName = propertyName;
		}

		public String getPropertyName() {
			return propertyName;
		}
	}

	/** An image painted over the fill, repeated along x and/or y. */
	public static class BackgroundImage {
		private EVCImage image;
		private boolean repeatX;
		private boolean repeatY;

		public BackgroundImage(EVCImage image, boolean repeatX, boolean repeatY) {
			this.image = image;
			this.repeatX = repeatX;
			this.repeatY = repeatY;
		}

		public EVCImage getImage() {
			return image;
		}

		public boolean getRepeatX() {
			return repeatX;
		}

		public boolean getRepeatY() {
			return repeatY;
		}

		public BackgroundImage getClone() {
			return new BackgroundImage(image, repeatX, repeatY);
		}

		@Override
		public boolean equals(Object obj) {
			// The image is compared with a null-safe equals.
			return obj instanceof BackgroundImage && equal(image, ((BackgroundImage) obj).image)
					&& repeatX == ((BackgroundImage) obj).repeatX && repeatY == ((BackgroundImage) obj).repeatY;
		}

		@Override
		public int hashCode() {
			// Matches equals: with an image hash of 5, repeatX true and repeatY false, the result
			// is 5*4+2 = 22.
			return (image == null ? 0 : image.hashCode()) * 4 + (repeatX ? 2 : 0) + (repeatY ? 1 : 0);
		}
	}

	/**
	 * A new background is white but has fill NONE, so isVisible stays false until a fill or an
	 * image is set.
	 */
	private int backgroundType = NONE;
	private EVCColor backgroundColor = new EVCColor(255, 255, 255);
	private Gradient backgroundGradient;
	private BackgroundImage backgroundImage;
	private boolean canHaveBackground = true;
	/**
	 * No setter exists here; CssStyle's reflective copying still copies it.
	 */
	private boolean canHaveColor = true;

	public BackgroundStyle() {
	}

	@Override
	public CssStyleType getCssStyleType() {
		return CssStyleType.BACKGROUND;
	}

	@Override
	public BackgroundStyle getClone() {
		// Object.clone keeps the runtime class, so the cast holds.
		return (BackgroundStyle) super.getClone();
	}

	public int getBackgroundType() {
		return backgroundType;
	}

	/** Sets the fill kind; 0 (NONE) makes the background transparent. */
	public void setBackgroundType(int backgroundType) {
		// The colour and the gradient are kept, so switching back to them restores them.
		this.backgroundType = backgroundType;
	}

	public EVCColor getBackgroundColor() {
		return backgroundColor;
	}

	/** Sets the colour and makes it the fill. */
	public void setBackgroundColor(EVCColor backgroundColor) {
		this.backgroundColor = backgroundColor;
		this.backgroundType = COLOR;
	}

	public Gradient getBackgroundGradient() {
		return backgroundGradient;
	}

	/** Sets the gradient and makes it the fill. */
	public void setBackgroundGradient(Gradient backgroundGradient) {
		this.backgroundGradient = backgroundGradient;
		this.backgroundType = GRADIENT;
	}

	public BackgroundImage getBackgroundImage() {
		return backgroundImage;
	}

	public void setBackgroundImage(BackgroundImage backgroundImage) {
		this.backgroundImage = backgroundImage;
	}

	public boolean hasBackgroundImage() {
		// A wrapper with no image counts as no image.
		return backgroundImage != null && backgroundImage.getImage() != null;
	}

	/** True when something is painted: a fill or an image. */
	public boolean isVisible() {
		return backgroundType != NONE || hasBackgroundImage();
	}

	public boolean canHaveBackground() {
		return canHaveBackground;
	}

	public void setCanHaveBackground(boolean canHaveBackground) {
		this.canHaveBackground = canHaveBackground;
	}

	public boolean canHaveColor() {
		return canHaveColor;
	}
}
