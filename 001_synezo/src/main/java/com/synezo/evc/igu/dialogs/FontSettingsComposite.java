/*
 * Builds a four-column SWT form for editing text appearance (font name, style, size, colour,
 * decoration and alignment) and converts between combo selections and the integer codes the rest
 * of the program uses. The constructor lays out labels and combos row by row, so creation order
 * decides which grid cell each widget lands in. Getters read the current widget state on demand.
 * Setters select the matching entries; decoration and alignment go through localized labels from
 * the same bundle. The colour is held only as the preview label's background.
 */
package com.synezo.evc.igu.dialogs;

import com.synezo.evc.igu.ImageLoader2;
import com.synezo.evc.igu.gef.generalUtilities.UIColors;
import com.synezo.evc.model.lookAndFeel.EVCColor;
import com.synezo.evc.model.lookAndFeel.TextStyle;
import com.swtdesigner.SWTResourceManager;

import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.gmf.runtime.diagram.ui.internal.util.FontHelper;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class FontSettingsComposite extends Composite {

	private Label fontLabel = null;
	private Label fontStyleLabel = null;
	private Label fontSizeLabel = null;
	private Label fontColorLabel = null;
	private Label decorationLabel = null;
	private Combo decorationCombo = null;
	private Label blankLabel = null;
	private Combo fontNameCombo = null;
	private Combo fontStyleCombo = null;
	private Combo fontSizeCombo = null;
	private Label alignmentLabel = null;
	private Combo alignmentCombo = null;

	/**
	 * Last size passed to setFontSize; getFontSize falls back to it when the combo text is not an
	 * integer. It stays zero until setFontSize is first called.
	 */
	private int fontSizeValue;
	private Label colorPreview = null;
	private Button colorButton = null;
	
	/**
	 * Static bundles are resolved once, for the locale current when the class loads;
	 * toTextStyleCode compares combo text against these same labels.
	 */
	private static final ResourceBundle mainBundle = ResourceBundle.getBundle("locale.MainWindow", SXDLocale.getCurrent());
	private static final ResourceBundle operationsBundle = ResourceBundle.getBundle("locale.Operations", SXDLocale.getCurrent());

	public FontSettingsComposite(Composite parent, int style) {
		super(parent, style);
		// Also paints the parent, so the area around this composite matches its background.
		parent.setBackground(UIColors.BACKGROUND_COLOR);
		initComponents();
	}

	/**
	 * With four columns, widgets fill rows in creation order: the header labels (font spanning
	 * two), the matching combos, four empty cells, the colour/decoration/alignment labels, then
	 * the preview, the button and the two combos. Inserting or removing a widget shifts every
	 * later one.
	 */
	private void initComponents() {
		this.setBackground(UIColors.BACKGROUND_COLOR);
		GridData radioButtonData = new GridData();
		radioButtonData.horizontalAlignment = GridData.FILL;
		radioButtonData.grabExcessHorizontalSpace = true;
		radioButtonData.verticalAlignment = GridData.FILL;
		GridData twoSpanData = new GridData();
		twoSpanData.horizontalSpan = 2;
		GridData labelData = new GridData();
		labelData.horizontalAlignment = GridData.END;
		labelData.verticalAlignment = GridData.BEGINNING;
		GridData labelData2 = new GridData();
		labelData2.horizontalAlignment = GridData.BEGINNING;
		labelData2.horizontalSpan = 2;
		labelData2.verticalAlignment = GridData.CENTER;
	
		fontLabel = new Label(this, SWT.NONE);
		fontLabel.setBackground(UIColors.BACKGROUND_COLOR);
		fontLabel.setText(operationsBundle.getString("font"));
		fontLabel.setLayoutData(twoSpanData);
		
		fontStyleLabel = new Label(this, SWT.NONE);
		fontStyleLabel.setBackground(UIColors.BACKGROUND_COLOR);
		fontStyleLabel.setText(mainBundle.getString("fontStyle"));

		fontSizeLabel = new Label(this, SWT.NONE);
		fontSizeLabel.setText(operationsBundle.getString("fontSize"));
		fontSizeLabel.setBackground(UIColors.BACKGROUND_COLOR);

		createFontNameCombo();
		createFontStyleCombo();
		createFontSizeCombo();
		
		// These three unnamed labels plus blankLabel fill one whole row as vertical spacing.
		new Label(this, SWT.NONE);
		new Label(this, SWT.NONE);
		new Label(this, SWT.NONE);

		blankLabel = new Label(this, SWT.NONE);
		blankLabel.setText("");

		fontColorLabel = new Label(this, SWT.NONE);
		fontColorLabel.setBackground(UIColors.BACKGROUND_COLOR);
		fontColorLabel.setText(mainBundle.getString("fontColor"));
		fontColorLabel.setLayoutData(labelData2);

		decorationLabel = new Label(this, SWT.NONE);
		decorationLabel.setBackground(UIColors.BACKGROUND_COLOR);
		decorationLabel.setText(mainBundle.getString("fontDecoration"));

		alignmentLabel = new Label(this, SWT.NONE);
		alignmentLabel.setBackground(UIColors.BACKGROUND_COLOR);
		alignmentLabel.setText(mainBundle.getString("fontAlignment"));


		colorPreview = new Label(this, SWT.BORDER);
		colorPreview.setText("         ");
		colorPreview.setLayoutData(radioButtonData);

		colorButton = new Button(this, SWT.NONE);
		colorButton.setText("...");
		colorButton.addSelectionListener(new FontColorButtonListener(this));
		
		createDecorationCombo();
		createAlignmentCombo();

		this.setSize(new Point(373, 149));
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 4;
		gridLayout.marginWidth = 12;
		gridLayout.horizontalSpacing = 15;
		this.setLayout(gridLayout);
	}
	
	private void createDecorationCombo() {
		decorationCombo = new Combo(this, SWT.READ_ONLY);
		decorationCombo.add(mainBundle.getString("none"));
		decorationCombo.add(mainBundle.getString("underline"));
		decorationCombo.add(mainBundle.getString("line-through"));
		// Index 0 is the "none" label, which toTextStyleCode maps to code 10.
		decorationCombo.select(0);
	}
	

	/**
	 * This method initializes fontNameCombo
	 * 
	 */
	private void createFontNameCombo() {
		String[] fontItems = FontHelper.getFontNames();
		
		GridData data = new GridData();
		data.horizontalSpan = 2;
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		// Read-only, so the text is one of the listed font names or empty; getFontName returns
		// that text as is.
		fontNameCombo = new Combo(this, SWT.DROP_DOWN | SWT.READ_ONLY);
		fontNameCombo.setVisibleItemCount(20);
		fontNameCombo.setLayoutData(data);
		fontNameCombo.setItems(fontItems);
	}

	/**
	 * This method initializes fontStyleCombo
	 * 
	 */
	private void createFontStyleCombo() {
		// Item order is significant: index bit 0 means bold and bit 1 means italic, as read by
		// getBold and getItalic and written by setFontStyle.
		fontStyleCombo = new Combo(this, SWT.READ_ONLY);
		fontStyleCombo.add(mainBundle.getString("normal"));
		fontStyleCombo.add(mainBundle.getString("bold"));
		fontStyleCombo.add(mainBundle.getString("italic"));
		fontStyleCombo.add(mainBundle.getString("boldItalic"));
		fontStyleCombo.select(0);
	}

	/**
	 * This method initializes fontSizeCombo
	 * 
	 */
	private void createFontSizeCombo() {
		
		// Editable, unlike the other combos, so the user can type any size; getFontSize must cope
		// with text that is not a number.
		fontSizeCombo = new Combo(this, SWT.DROP_DOWN);
		fontSizeCombo.setVisibleItemCount(20);
		fontSizeCombo.setItems(ImageLoader2.getFontSizes());
		fontSizeCombo.select(0);
	}

	/**
	 * This method initializes alignmentCombo
	 * 
	 */
	private void createAlignmentCombo() {
		alignmentCombo = new Combo(this, SWT.READ_ONLY);
		
		alignmentCombo.add(mainBundle.getString("left"));
		alignmentCombo.add(mainBundle.getString("center"));
		alignmentCombo.add(mainBundle.getString("right"));
		
		// Starts on the centre entry, which maps to code 2.
		alignmentCombo.select(1);
	}

	public String getFontName() {
		String fontName = fontNameCombo.getText();
		return fontName;
	}

	public void setFontName(String name) {
		// indexOf yields -1 for a name not in the list, and SWT's select ignores out-of-range
		// indices, so the previous selection stays.
		fontNameCombo.select(fontNameCombo.indexOf(name));
	}

	/**
	 * Returns 2 when the style index is 1 (bold) or 3 (bold italic), else 0; the 2/0 values mirror
	 * what setFontStyle accepts.
	 */
	public int getBold() {
		if ((fontStyleCombo.getSelectionIndex() & 1) != 0)
			return 2;
		else
			return 0;
	}

	/**
	 * Returns 1 for index 2 (italic) or 3 (bold italic), else 0.
	 */
	public int getItalic() {
		if ((fontStyleCombo.getSelectionIndex() & 2) != 0)
			return 1;
		else
			return 0;

	}

	/**
	 * Rebuilds the combo index from the two flags: fontStyle 2 adds 1 and italic 1 adds 2, so (2,
	 * 1) selects index 3, bold italic; any other values count as off.
	 */
	public void setFontStyle(int fontStyle, int italic) {
		int styleIndex = 0;
		if (fontStyle == 2)
			styleIndex++;
		if (italic == 1)
			styleIndex = styleIndex + 2;
		fontStyleCombo.select(styleIndex);
	}

	/**
	 * Parses the typed text; on any failure, such as "12pt" or empty text, returns the last value
	 * given to setFontSize instead.
	 */
	public int getFontSize() {
		try {
			return Integer.parseInt(fontSizeCombo.getText());
		} catch (Exception e) {
			return fontSizeValue;
		}
	}

	public void setFontSize(int fontSize) {
		fontSizeValue = fontSize;
		// Sets the text directly rather than selecting an item, so sizes missing from the preset
		// list still show.
		fontSizeCombo.setText(Integer.toString(fontSize));
	}

	/**
	 * Maps a localized combo label back to its code: decorations give 10 to 12 and alignments give
	 * 1 to 3, and text matching no label falls through to 10. For example, the alignment combo
	 * showing the "right" label yields 3.
	 */
	private static int toTextStyleCode (String txt) {
		if (mainBundle.getString("none").equals(txt))
			return 10;
		if (mainBundle.getString("underline").equals(txt))
			return 11;
		if (mainBundle.getString("line-through").equals(txt))
			return 12;
		if (mainBundle.getString("left").equals(txt))
			return 1;
		if (mainBundle.getString("center").equals(txt))
			return 2;
		if (mainBundle.getString("right").equals(txt))
			return 3;
		
		return 10;
	}
	
	public int getDecoration() {		
		return toTextStyleCode(decorationCombo.getText());
	}

	public void setDecoration(int decoration) {		
		// TextStyle.translate gives the bundle key for the code, and the key's localized label is
		// then found in the combo. If that label is absent, indexOf gives -1 and the selection is
		// left unchanged.
		this.decorationCombo.select(decorationCombo.indexOf(mainBundle.getString(TextStyle.translate(decoration))));
	}

	public int getAlignment() {		
		return toTextStyleCode(alignmentCombo.getText());
	}

	public void setAlignment(int alignment) {
		// Same lookup as setDecoration, against the alignment labels.
		this.alignmentCombo.select(alignmentCombo.indexOf(mainBundle.getString(TextStyle.translate(alignment))));
	}

	public void setFontColor(EVCColor fontColor) {
		// Taken from SWTResourceManager, which hands out shared colours per RGB triple.
		Color newColor = SWTResourceManager.getColor(fontColor.getRed(), fontColor.getGreen(), fontColor.getBlue());
		colorPreview.setBackground(newColor);
	}
	
	public EVCColor getFontColor() {
		// Builds a fresh EVCColor from the preview background, so the returned object holds copied
		// RGB values.
		EVCColor newColor = new EVCColor();
		Color currentColor = colorPreview.getBackground();
		newColor.setRed(currentColor.getRed());
		newColor.setGreen(currentColor.getGreen());
		newColor.setBlue(currentColor.getBlue());

		return newColor;
	}

	/**
	 * Static accessor giving same-package classes the preview label that holds the current colour.
	 */
	static Label getColorPreview(FontSettingsComposite composite) {
		return composite.colorPreview;
	}

}
