/*
 * Converts a look and feel to a "look" element and back, driven by the PROPS table. For each style
 * kind the table lists attribute names with a getter and a setter from text. save writes one child
 * per style, named after the lower-cased style type, with one attribute per non-null value, and
 * adds background-image attributes or nested odd and even looks by hand. load picks the LookNFeel
 * class from the "kind" attribute, and loadInto rebuilds each style through newStyle, then applies
 * the table's setters in table order.
 */
package com.synezo.evc.model.site.translator;

import com.synezo.evc.model.lookAndFeel.BackgroundStyle;
import com.synezo.evc.model.lookAndFeel.BorderStyle;
import com.synezo.evc.model.lookAndFeel.CssStyle;
import com.synezo.evc.model.lookAndFeel.CssStyle.CssStyleType;
import com.synezo.evc.model.lookAndFeel.DimensionStyle;
import com.synezo.evc.model.lookAndFeel.EVCColor;
import com.synezo.evc.model.lookAndFeel.FontStyle;
import com.synezo.evc.model.lookAndFeel.Gradient;
import com.synezo.evc.model.lookAndFeel.LayoutStyle;
import com.synezo.evc.model.lookAndFeel.LnFCanvas;
import com.synezo.evc.model.lookAndFeel.LnFCell;
import com.synezo.evc.model.lookAndFeel.LnFSeparationLine;
import com.synezo.evc.model.lookAndFeel.LnFTextBox;
import com.synezo.evc.model.lookAndFeel.LnFTextRange;
import com.synezo.evc.model.lookAndFeel.LookNFeel;
import com.synezo.evc.model.lookAndFeel.PaddingStyle;
import com.synezo.evc.model.lookAndFeel.PijamaStyle;
import com.synezo.evc.model.lookAndFeel.PositioningStyle;
import com.synezo.evc.model.lookAndFeel.TableStyle;
import com.synezo.evc.model.lookAndFeel.TextStyle;
import com.synezo.evc.model.lookAndFeel.TransparencyStyle;
import com.synezo.evc.model.projects.TranslatorsUtilities;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

import org.jdom.Element;

/**
 * Writes a look and feel as a "look" element (its kind and one child per style, the values as
 * attributes) and reads it back. The values of each style kind are listed in a table.
 */
public class LookNFeelTranslator {

	/** One value of a style: attribute name, getter and setter from text. */
	private static class Prop<S> {
		/**
		 * The name is used both as the attribute name when saving and as the lookup key when
		 * loading.
		 */
		final String name;
		final Function<S, Object> get;
		final BiConsumer<S, String> set;

		Prop(String name, Function<S, Object> get, BiConsumer<S, String> set) {
			this.name = name;
			this.get = get;
			this.set = set;
		}
	}

	/**
	 * Each list keeps its insertion order, which is the order loadInto applies the setters.
	 */
	private static final Map<CssStyleType, List<Prop<?>>> PROPS = new EnumMap<CssStyleType, List<Prop<?>>>(CssStyleType.class);

	static {
		// colour and gradient first: setting them changes the type, which is read last
		prop(CssStyleType.BACKGROUND, "color", BackgroundStyle::getBackgroundColor, (s, v) -> s.setBackgroundColor(color(v)));
		prop(CssStyleType.BACKGROUND, "gradient", BackgroundStyle::getBackgroundGradient, (s, v) -> s.setBackgroundGradient(Gradient.fromString(v)));
		prop(CssStyleType.BACKGROUND, "type", BackgroundStyle::getBackgroundType, (s, v) -> s.setBackgroundType(Integer.parseInt(v)));
		prop(CssStyleType.BACKGROUND, "canHaveBackground", BackgroundStyle::canHaveBackground, (s, v) -> s.setCanHaveBackground(Boolean.parseBoolean(v)));
		prop(CssStyleType.BORDER, "topColor", BorderStyle::getTopColor, (s, v) -> s.setTopColor(color(v)));
		prop(CssStyleType.BORDER, "bottomColor", BorderStyle::getBottomColor, (s, v) -> s.setBottomColor(color(v)));
		prop(CssStyleType.BORDER, "leftColor", BorderStyle::getLeftColor, (s, v) -> s.setLeftColor(color(v)));
		prop(CssStyleType.BORDER, "rightColor", BorderStyle::getRightColor, (s, v) -> s.setRightColor(color(v)));
		prop(CssStyleType.BORDER, "topStyle", BorderStyle::getTopStyle, (s, v) -> s.setTopStyle(Integer.parseInt(v)));
		prop(CssStyleType.BORDER, "bottomStyle", BorderStyle::getBottomStyle, (s, v) -> s.setBottomStyle(Integer.parseInt(v)));
		prop(CssStyleType.BORDER, "leftStyle", BorderStyle::getLeftStyle, (s, v) -> s.setLeftStyle(Integer.parseInt(v)));
		prop(CssStyleType.BORDER, "rightStyle", BorderStyle::getRightStyle, (s, v) -> s.setRightStyle(Integer.parseInt(v)));
		prop(CssStyleType.BORDER, "topWidth", BorderStyle::getTopWidth, (s, v) -> s.setTopWidth(Integer.parseInt(v)));
		prop(CssStyleType.BORDER, "bottomWidth", BorderStyle::getBottomWidth, (s, v) -> s.setBottomWidth(Integer.parseInt(v)));
		prop(CssStyleType.BORDER, "leftWidth", BorderStyle::getLeftWidth, (s, v) -> s.setLeftWidth(Integer.parseInt(v)));
		prop(CssStyleType.BORDER, "rightWidth", BorderStyle::getRightWidth, (s, v) -> s.setRightWidth(Integer.parseInt(v)));
		prop(CssStyleType.BORDER, "hasCornerRadius", BorderStyle::getHasCornerRadius, (s, v) -> s.setHasCornerRadius(Boolean.parseBoolean(v)));
		prop(CssStyleType.BORDER, "cornerRadius", BorderStyle::getCornerRadius, (s, v) -> s.setCornerRadius(Integer.parseInt(v)));
		prop(CssStyleType.DIMENSION, "width", DimensionStyle::getWidth, (s, v) -> s.setWidth(Integer.parseInt(v)));
		prop(CssStyleType.DIMENSION, "height", DimensionStyle::getHeight, (s, v) -> s.setHeight(Integer.parseInt(v)));
		// The resize and layout values are rebuilt with the enum's valueOf, so the saved text must
		// be the constant's name.
		prop(CssStyleType.DIMENSION, "resize", DimensionStyle::getResizeDimension, (s, v) -> s.setResizeDimension(DimensionStyle.ResizeProperties.valueOf(v)));
		// The family needs no conversion, so the setter takes the saved text as it is.
		prop(CssStyleType.FONT, "family", FontStyle::getFamily, FontStyle::setFamily);
		prop(CssStyleType.FONT, "size", FontStyle::getSize, (s, v) -> s.setSize(Integer.parseInt(v)));
		prop(CssStyleType.FONT, "weight", FontStyle::getWeight, (s, v) -> s.setWeight(Integer.parseInt(v)));
		prop(CssStyleType.FONT, "style", FontStyle::getStyle, (s, v) -> s.setStyle(Integer.parseInt(v)));
		prop(CssStyleType.LAYOUT, "layoutType", LayoutStyle::getLayoutType, (s, v) -> s.setLayoutType(LayoutStyle.LayoutType.valueOf(v)));
		prop(CssStyleType.LAYOUT, "hAlignment", LayoutStyle::getHAlignment, (s, v) -> s.setHAlignment(Integer.parseInt(v)));
		prop(CssStyleType.LAYOUT, "vAlignment", LayoutStyle::getVAlignment, (s, v) -> s.setVAlignment(Integer.parseInt(v)));
		prop(CssStyleType.PADDING, "top", PaddingStyle::getTop, (s, v) -> s.setTop(Integer.parseInt(v)));
		prop(CssStyleType.PADDING, "bottom", PaddingStyle::getBottom, (s, v) -> s.setBottom(Integer.parseInt(v)));
		prop(CssStyleType.PADDING, "left", PaddingStyle::getLeft, (s, v) -> s.setLeft(Integer.parseInt(v)));
		prop(CssStyleType.PADDING, "right", PaddingStyle::getRight, (s, v) -> s.setRight(Integer.parseInt(v)));
		prop(CssStyleType.POSITION, "top", PositioningStyle::getTop, (s, v) -> s.setTop(Integer.parseInt(v)));
		prop(CssStyleType.POSITION, "left", PositioningStyle::getLeft, (s, v) -> s.setLeft(Integer.parseInt(v)));
		prop(CssStyleType.TEXT, "color", TextStyle::getColor, (s, v) -> s.setColor(color(v)));
		prop(CssStyleType.TEXT, "decoration", TextStyle::getTextDecoration, (s, v) -> s.setTextDecoration(Integer.parseInt(v)));
		prop(CssStyleType.TEXT, "hAlign", TextStyle::getTextHorizontalAlign, (s, v) -> s.setTextHorizontalAlign(Integer.parseInt(v)));
		prop(CssStyleType.TEXT, "vAlign", TextStyle::getTextVerticalAlign, (s, v) -> s.setTextVerticalAlign(Integer.parseInt(v)));
		prop(CssStyleType.TEXT, "lineHeight", TextStyle::getLineHeight, (s, v) -> s.setLineHeight(Integer.parseInt(v)));
		prop(CssStyleType.TRANSPARENCY, "value", TransparencyStyle::getTransparencyValue, (s, v) -> s.setTransparencyValue(Integer.parseInt(v)));
	}

	@SuppressWarnings("unchecked")
	private static <S extends CssStyle> void prop(CssStyleType type, String name, Function<S, Object> get, BiConsumer<S, String> set) {
		// The first property of a style type creates that type's list.
		PROPS.computeIfAbsent(type, t -> new ArrayList<Prop<?>>()).add(new Prop<S>(name, get, set));
	}

	/**
	 * Only the static methods are meant to be used, so no instance is made.
	 */
	private LookNFeelTranslator() {
	}

	/** A "look" element for the look and feel (an empty one for null). */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static Element save(LookNFeel look, TranslatorsUtilities utilities) {
		Element e = new Element("look");
		if (look == null) {
			return e;
		}
		// The kind is the simple class name. load recognises five names and turns any other into a
		// plain LookNFeel.
		e.setAttribute("kind", look.getClass().getSimpleName());
		// The generated image is only handed to useFile when the utilities ask for generated
		// images, and nothing about it is written into the element.
		if (look.getGenerateImage() != null && utilities.isIncludeGeneratedImages()) {
			utilities.useFile(look.getGenerateImage());
		}
		for (CssStyle style : look.getStyles()) {
			// The enum name is lower-cased with Locale.ROOT, so BACKGROUND always becomes
			// "background" whatever the default locale. loadInto upper-cases it back the same way.
			Element s = new Element(style.getCssStyleType().name().toLowerCase(Locale.ROOT));
			// Types without table entries, such as PIJAMA and TABLE, get an empty list and write
			// no value attributes.
			for (Prop p : PROPS.getOrDefault(style.getCssStyleType(), new ArrayList<Prop<?>>())) {
				Object value = p.get.apply(style);
				// Null values are left out, so on load their setters never run and the style keeps
				// its constructor defaults.
				if (value != null) {
					TranslatorsUtilities.set(s, p.name, String.valueOf(value));
				}
			}
			// repeatX and repeatY are written whenever a background image exists, and loadInto
			// treats the presence of repeatX as the sign to rebuild the image.
			if (style instanceof BackgroundStyle && ((BackgroundStyle) style).getBackgroundImage() != null) {
				BackgroundStyle.BackgroundImage image = ((BackgroundStyle) style).getBackgroundImage();
				if (image.getImage() != null) {
					TranslatorsUtilities.set(s, "image", utilities.useFile(image.getImage()));
				}
				s.setAttribute("repeatX", "" + image.getRepeatX());
				s.setAttribute("repeatY", "" + image.getRepeatY());
			} else if (style instanceof PijamaStyle) {
				// The nested looks are renamed to "odd" and "even" so that loadInto can find them.
				// A null look gives an empty element, which loads back as null.
				s.addContent(save(((PijamaStyle) style).getOddStyle(), utilities).setName("odd"));
				s.addContent(save(((PijamaStyle) style).getEvenStyle(), utilities).setName("even"));
			}
			e.addContent(s);
		}
		return e;
	}

	/** Reads a look element written by save; null for an empty one. */
	public static LookNFeel load(Element e, TranslatorsUtilities utilities) {
		// An element without a kind is what save writes for a null look, so it loads back as null.
		if (e == null || e.getAttribute("kind") == null) {
			return null;
		}
		String kind = e.getAttributeValue("kind");
		// A text-range look is built around a fresh LnFTextBox look before its own styles are
		// read.
		LookNFeel look = kind.equals("LnFCell") ? new LnFCell() : kind.equals("LnFCanvas") ? new LnFCanvas()
				: kind.equals("LnFTextBox") ? new LnFTextBox() : kind.equals("LnFSeparationLine") ? new LnFSeparationLine()
				: kind.equals("LnFTextRange") ? new LnFTextRange(new LnFTextBox()) : new LookNFeel();
		loadInto(e, look, utilities);
		return look;
	}

	/** Replaces the styles of the given look by those of the element. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static void loadInto(Element e, LookNFeel look, TranslatorsUtilities utilities) {
		// The styles are cleared first, so the look ends up with exactly the element's styles, in
		// element order.
		look.getStyles().clear();
		for (Object o : e.getChildren()) {
			Element s = (Element) o;
			// Every child must be named after a CssStyleType. Any other name makes valueOf throw
			// IllegalArgumentException.
			CssStyleType type = CssStyleType.valueOf(s.getName().toUpperCase(Locale.ROOT));
			CssStyle style = newStyle(type, look);
			for (Prop p : PROPS.getOrDefault(type, new ArrayList<Prop<?>>())) {
				// Only attributes present in the element are applied, in table order.
				String value = TranslatorsUtilities.get(s, p.name);
				if (value != null) {
					p.set.accept(style, value);
				}
			}
			// A background style without repeatX gets no background image. A missing "image"
			// attribute gives an image entry with a null file.
			if (style instanceof BackgroundStyle && s.getAttribute("repeatX") != null) {
				String image = TranslatorsUtilities.get(s, "image");
				((BackgroundStyle) style).setBackgroundImage(new BackgroundStyle.BackgroundImage(
						image == null ? null : utilities.image(image), Boolean.parseBoolean(s.getAttributeValue("repeatX")),
						Boolean.parseBoolean(s.getAttributeValue("repeatY"))));
			} else if (style instanceof PijamaStyle) {
				((PijamaStyle) style).setOddStyle(load(s.getChild("odd"), utilities));
				((PijamaStyle) style).setEvenStyle(load(s.getChild("even"), utilities));
			}
			// Each style is added only after all of its values and nested looks are set.
			look.add(style);
		}
	}

	/**
	 * Some styles take the look in their constructor. The default branch serves TRANSPARENCY and
	 * any type not listed.
	 */
	private static CssStyle newStyle(CssStyleType type, LookNFeel look) {
		switch (type) {
		case BACKGROUND:
			return new BackgroundStyle();
		case BORDER:
			return new BorderStyle(look);
		case DIMENSION:
			return new DimensionStyle();
		case FONT:
			return new FontStyle();
		case LAYOUT:
			return new LayoutStyle();
		case PADDING:
			return new PaddingStyle(look);
		case PIJAMA:
			return new PijamaStyle();
		case POSITION:
			return new PositioningStyle();
		case TABLE:
			return new TableStyle();
		case TEXT:
			return new TextStyle();
		default:
			return new TransparencyStyle(look);
		}
	}

	/** Parses "#rrggbb" as written by EVCColor.toString. */
	static EVCColor color(String hex) {
		// The leading character is dropped and the rest is read as hex, then split into bytes. For
		// example, "#ff8000" gives red 255, green 128 and blue 0.
		int v = Integer.parseInt(hex.substring(1), 16);
		return new EVCColor((v >> 16) & 255, (v >> 8) & 255, v & 255);
	}
}
