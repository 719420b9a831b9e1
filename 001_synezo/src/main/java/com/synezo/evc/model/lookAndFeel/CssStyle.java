/*
 * Base of look styles that treats every style as a value through reflection. fields() lists the
 * non-static, non-transient instance fields of the subclasses, and cloning, copying, comparing,
 * hashing and the common-value merge all loop over that one list. The copy helper clones colours,
 * gradients, styles, looks and background images, and shares every other value.
 */
package com.synezo.evc.model.lookAndFeel;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * One kind of visual property set of a look and feel (background, border, font...). Styles are
 * values: they are cloned, compared and copied field by field; the look and feel a style may be
 * given is only a reference and takes no part in that.
 */
public abstract class CssStyle implements Cloneable {

	/** The kind of a style. */
	public enum CssStyleType {
		BACKGROUND, BORDER, DIMENSION, FONT, LAYOUT, PADDING, PIJAMA, POSITION, TABLE, TEXT, TRANSPARENCY
	}

	/** The look and feel this style was built for, if any. */
	protected transient LookNFeel lookNFeel;

	public abstract CssStyleType getCssStyleType();

	/** Name of the property change to fire on the model after this style changed. */
	public String getFireProperty() {
		return "_property";
	}

	public LookNFeel getLookNFeel() {
		return lookNFeel;
	}

	/** A deep copy: colours, gradients, images and nested looks are copied too. */
	public CssStyle getClone() {
		try {
			// Object.clone gives a shallow copy of the same class; each field is then replaced by
			// its copy, so nested colours and gradients are not shared.
			CssStyle clone = (CssStyle) super.clone();
			for (Field f : fields()) {
				f.set(clone, copy(f.get(this)));
			}
			return clone;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Copies every value of the given style of the same kind into this one. */
	public void copyStyleValues(CssStyle style) {
		// A null style or a style of a different class is ignored, leaving this one unchanged.
		if (style == null || style.getClass() != getClass()) {
			return;
		}
		try {
			for (Field f : fields()) {
				f.set(this, copy(f.get(style)));
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Returns a style holding the values both styles share; a value that differs takes the value
	 * of a new style of this kind.
	 */
	public CssStyle getCommonStyleValues(CssStyle style) {
		// For example, two borders with top widths 1 and 2 give a common top width of 1, the width
		// of a new border; fields that are equal keep their shared value.
		CssStyle common = getClone();
		if (style == null || style.getClass() != getClass()) {
			return common;
		}
		try {
			CssStyle blank = null;
			for (Field f : fields()) {
				if (!equal(f.get(this), f.get(style))) {
					// The blank style is built only when a difference is found.
					if (blank == null) {
						blank = newBlank();
					}
					f.set(common, copy(f.get(blank)));
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return common;
	}

	private CssStyle newBlank() throws Exception {
		// Only public constructors are seen. A no-argument one is preferred; otherwise the
		// LookNFeel constructor is called with null. With neither, the exception is wrapped by the
		// caller.
		for (Constructor<?> c : getClass().getConstructors()) {
			if (c.getParameterTypes().length == 0) {
				return (CssStyle) c.newInstance();
			}
		}
		return (CssStyle) getClass().getConstructor(LookNFeel.class).newInstance((LookNFeel) null);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		// The classes must match exactly, so a subclass never equals its parent style.
		if (obj == null || obj.getClass() != getClass()) {
			return false;
		}
		try {
			for (Field f : fields()) {
				if (!equal(f.get(this), f.get(obj))) {
					return false;
				}
			}
		} catch (IllegalAccessException e) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Uses the same fields as equals, so equal styles hash alike.
		int h = getClass().hashCode();
		try {
			for (Field f : fields()) {
				Object v = f.get(this);
				h = 31 * h + (v == null ? 0 : v.hashCode());
			}
		} catch (IllegalAccessException e) {
			// unreachable: fields are made accessible
		}
		return h;
	}

	/** The value fields of this style: all instance fields but the look and feel reference. */
	private List<Field> fields() {
		List<Field> list = new ArrayList<Field>();
		// Stops below CssStyle, so CssStyle's own fields are never listed.
		for (Class<?> c = getClass(); c != CssStyle.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers())) {
					f.setAccessible(true);
					list.add(f);
				}
			}
		}
		return list;
	}

	static boolean equal(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

	static Object copy(Object value) {
		// Other values, such as strings, boxed numbers and EVCImage, are returned as they are and
		// so are shared.
		if (value instanceof EVCColor) {
			return ((EVCColor) value).getClone();
		} else if (value instanceof Gradient) {
			return ((Gradient) value).getClone();
		} else if (value instanceof CssStyle) {
			return ((CssStyle) value).getClone();
		} else if (value instanceof LookNFeel) {
			return ((LookNFeel) value).getClone();
		} else if (value instanceof BackgroundStyle.BackgroundImage) {
			return ((BackgroundStyle.BackgroundImage) value).getClone();
		}
		return value;
	}
}
