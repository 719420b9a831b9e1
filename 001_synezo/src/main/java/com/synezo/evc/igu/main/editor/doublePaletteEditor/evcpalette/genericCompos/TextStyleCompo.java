/*
 * Edits text and font settings, keeping its own copy of every setting in fields. setStyles fills
 * those fields and the widgets from a TextStyle, a FontStyle and the selected looks, and getStyles
 * rebuilds the two styles from the fields alone. The widget listener classes of this package read
 * and change that state through the static accessors at the end of the class, and report changes
 * through PropertyCompo. The constructor builds every widget before calling setStyles, because
 * setStyles writes into them.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos;

import com.synezo.evc.igu.Commands.BulletToggleCommand;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.ColorChooserItem;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.igu.main.StyleCategory;
import com.synezo.evc.model.actions.RichText;
import com.synezo.evc.model.lookAndFeel.CssStyle;
import com.synezo.evc.model.lookAndFeel.EVCColor;
import com.synezo.evc.model.lookAndFeel.FontStyle;
import com.synezo.evc.model.lookAndFeel.TextStyle;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.swtdesigner.ResourceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;

/**
 * Text and font editor of the properties palette: family, size, bold, italic, underline,
 * strike, color and, when extended, alignment and bullets.
 */
public class TextStyleCompo extends PropertyCompo implements StyleSource {

	/**
	 * Preset choices of the size combo; the combo is editable, so any other text can be typed, and
	 * setStyles may show a size outside this list, such as 13.
	 */
	private static final String[] SIZES = { "8", "9", "10", "11", "12", "14", "16", "18", "20", "24", "28", "36", "48", "72" };

	/**
	 * The combo is editable, so the family text may name a font missing from the list;
	 * isFamilyAvailable checks against that list.
	 */
	private Combo familyField;
	private Combo sizeText;
	private Button boldButton, italicButton, underlineButton, strikeButton;
	private Button horizontalAlignButton, verticalAlignButton, bulletsButton;
	private ColorChooserItem textColorPicker;

	/**
	 * Cached state mirrored by the widgets; getStyles reads only these fields, never the widgets.
	 */
	private String selectedFamily;
	private String currentSize;
	private boolean bold, italic, underline, strike, bulleted;
	private int horizontalAlign, verticalAlign;
	private RGB textColor;
	/**
	 * Styles last given to setStyles; getStyles starts from their clones, so settings this editor
	 * does not show are carried over.
	 */
	private TextStyle textStyle;
	private FontStyle fontStyle;

	/**
	 * @param extended true to show the alignment and bullets buttons too
	 */
	public TextStyleCompo(Composite parent, int style, FontStyle fontStyle, TextStyle textStyle, boolean extended) {
		super(parent, style);
		// Four columns: the family combo spans three and the size combo takes the fourth, and the
		// button row below spans all four.
		setLayout(new GridLayout(4, false));
		setBackground(ColorPalette.BACKGROUND_COLOR);
		familyField = new Combo(this, SWT.DROP_DOWN);
		// The family list is built once per editor, so fonts installed later do not appear in it.
		familyField.setItems(availableFamilies());
		familyField.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));
		// Modify events also come from typed text and from setText, so the family listener sees
		// typed names and the update made by setStyles.
		familyField.addModifyListener(new FontFamilyListener(this));
		sizeText = new Combo(this, SWT.DROP_DOWN);
		sizeText.setItems(SIZES);
		// Picking from the list sends Selection; typed sizes are caught by the key listener on the
		// next line.
		sizeText.addSelectionListener(new TextSizeListener(this));
		sizeText.addKeyListener(new TextSizeKeyListener(this));
		Composite buttons = new Composite(this, SWT.NONE);
		buttons.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 4, 1));
		// Five columns hold the four toggles and the color toolbar; the extended editor needs
		// three more for the alignment and bullets toggles.
		buttons.setLayout(new GridLayout(extended ? 8 : 5, false));
		buttons.setBackground(getBackground());
		boldButton = toggle(buttons, "B");
		boldButton.addSelectionListener(new TextWeightListener(this));
		italicButton = toggle(buttons, "I");
		italicButton.addSelectionListener(new TextItalicListener(this));
		underlineButton = toggle(buttons, "U");
		underlineButton.addSelectionListener(new TextUnderlineListener(this));
		strikeButton = toggle(buttons, "S");
		strikeButton.addSelectionListener(new TextStrikeListener(this));
		ToolBar colorBar = new ToolBar(buttons, SWT.FLAT);
		ImageData colorImage = ResourceManager.getImage(EVCPlugin.getImageDescriptor(
				"icons" + File.separator + "font-color.png")).getImageData();
		TextColorListener colorListener = new TextColorListener(this);
		// The same TextColorListener instance is handed to the item and is also registered for its
		// Selection events.
		textColorPicker = new ColorChooserItem(colorBar, SWT.DROP_DOWN, 0, colorImage, colorImage,
				colorListener, StyleCategory.DEFAULT);
		textColorPicker.addListener(SWT.Selection, colorListener);
		// Without the extended flag these three buttons stay null, and so do the values of their
		// static accessors.
		if (extended) {
			horizontalAlignButton = toggle(buttons, "\u2261");
			horizontalAlignButton.addSelectionListener(new TextHorizontalAlignListener(this));
			verticalAlignButton = toggle(buttons, "\u21a7");
			verticalAlignButton.addSelectionListener(new TextVerticalAlignListener(this));
			bulletsButton = toggle(buttons, "\u2022");
			bulletsButton.addSelectionListener(new TextBulletsListener(this));
		}
		// An empty look list starts the editor with bullets off.
		setStyles(textStyle, fontStyle, new ArrayList<GraphicalLook>());
	}

	private Button toggle(Composite parent, String text) {
		Button button = new Button(parent, SWT.TOGGLE);
		button.setText(text);
		return button;
	}

	private static String[] availableFamilies() {
		TreeSet<String> names = new TreeSet<String>();
		// Lists the scalable fonts of the default display; the TreeSet drops repeated names from
		// the several faces of one family and sorts them.
		for (FontData data : org.eclipse.swt.widgets.Display.getDefault().getFontList(null, true)) {
			names.add(data.getName());
		}
		return names.toArray(new String[names.size()]);
	}

	/** @return true when the family is installed */
	public boolean isFamilyAvailable(String family) {
		// List.contains compares with equals, so the match is exact and case-sensitive.
		return Arrays.asList(familyField.getItems()).contains(family);
	}

	/** Shows the styles of the selection. */
	public void setStyles(TextStyle textStyle, FontStyle fontStyle, List<GraphicalLook> looks) {
		this.textStyle = textStyle;
		this.fontStyle = fontStyle;
		selectedFamily = fontStyle.getFamily();
		currentSize = String.valueOf(fontStyle.getSize());
		// The codes are compared as integers: weight 2 reads as bold, style 1 as italic,
		// decoration 11 as underline and 12 as strike, and any other value reads as off. For
		// example, weight 3 shows as not bold, and getStyles later writes 1.
		bold = fontStyle.getWeight() == 2;
		italic = fontStyle.getStyle() == 1;
		underline = textStyle.getTextDecoration() == 11;
		strike = textStyle.getTextDecoration() == 12;
		// The alignment values are kept as they are and written back unchanged; the toggles only
		// show whether they equal 1 and 3.
		horizontalAlign = textStyle.getTextHorizontalAlign();
		verticalAlign = textStyle.getTextVerticalAlign();
		bulleted = !looks.isEmpty(); // as the style toolbar's bullets: every selected text starts with a bullet
		// An empty selection gives false, and any look that is not RichText makes the whole result
		// false; two texts where one lacks a leading bullet also give false.
		for (GraphicalLook look : looks) {
			bulleted &= look instanceof RichText && BulletToggleCommand.startsWithBullet(((RichText) look).getText());
		}
		EVCColor color = textStyle.getColor();
		// A missing color is shown as black, and getStyles then writes black into the text style.
		textColor = color == null ? new RGB(0, 0, 0) : new RGB(color.getRed(), color.getGreen(), color.getBlue());
		// All cached state is filled before any widget is set, so the widgets show exactly what
		// getStyles would write back. A null family shows as empty text while selectedFamily stays
		// null, so getStyles passes null to setFamily.
		familyField.setText(selectedFamily == null ? "" : selectedFamily);
		sizeText.setText(currentSize);
		boldButton.setSelection(bold);
		italicButton.setSelection(italic);
		underlineButton.setSelection(underline);
		strikeButton.setSelection(strike);
		textColorPicker.selectColor(textColor);
		// Only the extended editor has these buttons; horizontalAlignButton being non-null stands
		// for all three.
		if (horizontalAlignButton != null) {
			horizontalAlignButton.setSelection(horizontalAlign == 1);
			verticalAlignButton.setSelection(verticalAlign == 3);
			bulletsButton.setSelection(bulleted);
		}
	}

	public List<CssStyle> getStyles() {
		// Needs the styles given to setStyles; the constructor guarantees they are set.
		TextStyle text = textStyle.getClone();
		text.setColor(new EVCColor(textColor.red, textColor.green, textColor.blue));
		// Underline wins when both flags are set, so both true gives 11, and neither gives 10.
		text.setTextDecoration(underline ? 11 : strike ? 12 : 10);
		text.setTextHorizontalAlign(horizontalAlign);
		text.setTextVerticalAlign(verticalAlign);
		FontStyle font = fontStyle.getClone();
		font.setFamily(selectedFamily);
		try {
			// A typed size such as "12.5", or empty text, throws NumberFormatException here.
			font.setSize(Integer.parseInt(currentSize));
		} catch (NumberFormatException e) {
			// keeps the size of the style
		}
		// Bold writes 2 and not bold writes 1, italic writes 1 and upright writes 0, whatever the
		// original codes were.
		font.setWeight(bold ? 2 : 1);
		font.setStyle(italic ? 1 : 0);
		List<CssStyle> styles = new ArrayList<CssStyle>();
		// The text style always comes first in the list, then the font style.
		styles.add(text);
		styles.add(font);
		return styles;
	}

	public Combo getFamilyControl() { return familyField; }
	public Combo getSizeControl() { return sizeText; }
	public Button getBoldControl() { return boldButton; }
	public Button getItalicControl() { return italicButton; }
	public Button getUnderlineControl() { return underlineButton; }
	public ColorChooserItem getColorControl() { return textColorPicker; }

	@Override
	public void dispose() {
		// The color item is disposed explicitly, before the composite and its child widgets.
		textColorPicker.dispose();
		super.dispose();
	}

	/* Accessors used by the listeners */
	static Combo getFamilyField(TextStyleCompo c) { return c.familyField; }
	/**
	 * The setters change only the cached field and never the widget, so a listener must update the
	 * widget itself; getStyles then picks up the field.
	 */
	static String getSelectedFamily(TextStyleCompo c) { return c.selectedFamily; }
	static void setSelectedFamily(TextStyleCompo c, String family) { c.selectedFamily = family; }
	static Combo getSizeText(TextStyleCompo c) { return c.sizeText; }
	static String getCurrentSize(TextStyleCompo c) { return c.currentSize; }
	static void setCurrentSize(TextStyleCompo c, String size) { c.currentSize = size; }
	static Button getBoldButton(TextStyleCompo c) { return c.boldButton; }
	static boolean isBold(TextStyleCompo c) { return c.bold; }
	static void setBold(TextStyleCompo c, boolean b) { c.bold = b; }
	static Button getItalicButton(TextStyleCompo c) { return c.italicButton; }
	static boolean isItalic(TextStyleCompo c) { return c.italic; }
	static void setItalic(TextStyleCompo c, boolean b) { c.italic = b; }
	static Button getUnderlineButton(TextStyleCompo c) { return c.underlineButton; }
	static boolean isUnderline(TextStyleCompo c) { return c.underline; }
	static void setUnderline(TextStyleCompo c, boolean b) { c.underline = b; }
	static Button getStrikeButton(TextStyleCompo c) { return c.strikeButton; }
	static boolean isStrike(TextStyleCompo c) { return c.strike; }
	static void setStrike(TextStyleCompo c, boolean b) { c.strike = b; }
	static Button getBulletsButton(TextStyleCompo c) { return c.bulletsButton; }
	static boolean isBulleted(TextStyleCompo c) { return c.bulleted; }
	static void setBulleted(TextStyleCompo c, boolean b) { c.bulleted = b; }
	static Button getHorizontalAlignButton(TextStyleCompo c) { return c.horizontalAlignButton; }
	static void setHorizontalAlign(TextStyleCompo c, int align) { c.horizontalAlign = align; }
	static Button getVerticalAlignButton(TextStyleCompo c) { return c.verticalAlignButton; }
	static void setVerticalAlign(TextStyleCompo c, int align) { c.verticalAlign = align; }
	static ColorChooserItem getTextColorPicker(TextStyleCompo c) { return c.textColorPicker; }
	/**
	 * Returns the stored RGB instance itself, so changing its red, green or blue fields changes
	 * the color getStyles writes.
	 */
	static RGB getTextColor(TextStyleCompo c) { return c.textColor; }
}
