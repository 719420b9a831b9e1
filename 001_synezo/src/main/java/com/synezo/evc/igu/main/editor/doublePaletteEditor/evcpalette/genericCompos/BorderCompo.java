package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.BorderStyle2;
import com.synezo.evc.igu.main.BorderChooserItem;
import com.synezo.evc.igu.main.ColorChooserItem;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.igu.main.StyleCategory;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.FlaggedNumericSpinner;
import com.synezo.evc.model.lookAndFeel.BorderStyle;
import com.synezo.evc.model.lookAndFeel.CssStyle;
import com.synezo.evc.model.lookAndFeel.EVCColor;
import com.swtdesigner.ResourceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Scale;
import org.eclipse.swt.widgets.ToolBar;

/**
 * Editor for the four sides of a border, with style, colour and width per side. Each property has
 * a "same for all" checkbox, and an optional corner-radius row can be added. collectStyles returns
 * the edited values as one BorderStyle.
 */
public class BorderCompo extends StyleCompo implements StyleSource {
	/**
	 * Defaults used by the boolean constructor are width 1, style 0 and black on every side, so
	 * all three "same for all" checkboxes start checked.
	 */
	private int topWidth = 1;
	private int bottomWidth = 1;
	private int rightWidth = 1;
	private int leftWidth = 1;
	/**
	 * A style of 0 disables that side's colour and width fields in updateEnablement.
	 */
	private int topStyle = 0;
	private int bottomStyle = 0;
	private int rightStyle = 0;
	private int leftStyle = 0;
	private RGB topColor = new RGB(0,0,0);
	private RGB bottomColor = new RGB(0,0,0);
	private RGB rightColor = new RGB(0,0,0);
	private RGB leftColor = new RGB(0,0,0);
	private FlaggedNumericSpinner roundedBorderField;
	private FlaggedNumericSpinner topWidthField;
	private FlaggedNumericSpinner leftWidthField;
	private FlaggedNumericSpinner bottomWidthField;
	private FlaggedNumericSpinner rightWidthField;
	
	private ColorChooserItem colorTopPicker;
	private ColorChooserItem colorBottomPicker;
	private ColorChooserItem colorLeftPicker;
	private ColorChooserItem colorRightPicker;
	private BorderChooserItem comboTop;
	private BorderChooserItem comboBottom;
	private BorderChooserItem comboRight;
	private BorderChooserItem comboLeft;
	private Button checkBoxStyle;
	private Button checkBoxColor;
	private Button checkBoxWidth;
	/**
	 * Stays 0 unless a BorderStyle supplies it. Both the slider and roundedBorderField show this
	 * value.
	 */
	private int cornerRadius;
	private boolean hasCornerRadius = false;
	private Scale radiusSlider;
	private Composite radiusComposite;
	private BorderStyle borderStyle;
	/**
	 * Protected so other code can set it. While it is true, hasChanges returns false whenever
	 * there is a radius row.
	 */
	protected boolean modified = false;
	/**
	 * Separate from borderStyle. buildCurrentStyle writes the committed radius into this one,
	 * while collectStyles clones borderStyle.
	 */
	private BorderStyle currentStyle;
	/**
	 * Flag value of the active (enabled) attributes.
	 */
	public static final int FLAG_ON = 1;
	/**
	 * Flag value of the inactive (disabled) attributes.
	 */
	public static final int FLAG_OFF = 0;
	
	/**
	 * ResourceBundle for languages
	 */
	private static final ResourceBundle resourceBundle = ResourceBundle.getBundle("locale.MainWindow", //$NON-NLS-1$
		  SXDLocale.getCurrent());
	/**
	 * Fully qualified name of this class
	 */
	private static final String className = "com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos.wb"; //$NON-NLS-1$
	
	/**
	 * Creates a BorderCompo with default border values.
	 * @param parent the parent composite
	 * @param style the SWT style of this border component
	 * @param hasRoundedBorder define if the style has a rounded border component of not
	 */
	public BorderCompo(Composite parent, int style, boolean hasRoundedBorder) {
		super(parent, style);
		// Must be set before buildLayout, which builds the radius row only when this is true.
		hasCornerRadius = hasRoundedBorder;
		buildLayout();
	}
	
	/**
	 * Creates a BorderCompo initialized from the given border style.
	 * @param parent the parent composite
	 * @param style the SWT style of this border component
	 * @param stencilStyle the BorderStyle that needs to be initialized
	 */
	public BorderCompo(Composite parent, int style, BorderStyle stencilStyle) {
		super(parent, style);
		// All fields are copied before buildLayout because the build methods read them for the
		// initial selections and checkbox states.
		borderStyle = stencilStyle;
		hasCornerRadius = stencilStyle.getHasCornerRadius();
		topWidth = stencilStyle.getTopWidth();
		bottomWidth = stencilStyle.getBottomWidth();
		rightWidth = stencilStyle.getRightWidth();
		leftWidth = stencilStyle.getLeftWidth();
		topStyle = stencilStyle.getTopStyle();
		bottomStyle = stencilStyle.getBottomStyle();
		rightStyle = stencilStyle.getRightStyle();
		leftStyle = stencilStyle.getLeftStyle();
		// Colours are kept as SWT RGB values here and turned back into EVCColor in collectStyles.
		topColor = new RGB (stencilStyle.getTopColor().getRed(),stencilStyle.getTopColor().getGreen(), stencilStyle.getTopColor().getBlue());
		bottomColor = new RGB (stencilStyle.getBottomColor().getRed(),stencilStyle.getBottomColor().getGreen(), stencilStyle.getBottomColor().getBlue());
		rightColor = new RGB (stencilStyle.getRightColor().getRed(),stencilStyle.getRightColor().getGreen(), stencilStyle.getRightColor().getBlue());
		leftColor = new RGB (stencilStyle.getLeftColor().getRed(),stencilStyle.getLeftColor().getGreen(), stencilStyle.getLeftColor().getBlue());
		cornerRadius = stencilStyle.getCornerRadius();
		buildLayout();
	}
	
	/**
	 * Method used to build the Layout
	 */
	public void buildLayout(){
		
		//We create a gridLayout
		GridLayout compositeLayout = new GridLayout(4, false);
				
		//we set the margin to 0;
		compositeLayout.marginHeight= 0;
		compositeLayout.marginWidth = 0;
		compositeLayout.horizontalSpacing = 2;
		
		//We set the layout
		this.setLayout(compositeLayout);
		
		//We build the left column
		buildLabelColumn();
		
		//We build the UI for the styles
		buildStyleRow();
		
		//We build the UI for the color
		buildColorRow();
		
		//We build the UI for width
		buildWidthRow();
		
		//We build the UI for the Round Corner
		if(hasCornerRadius){
			// Without this row, radiusSlider, radiusComposite and roundedBorderField stay null until a
			// rounded style is set through setBorderStyle, so
			// code using them checks hasCornerRadius or radiusComposite first.
			buildRadiusRow();
		}

		// Runs last because it reads the checkboxes and enables the pickers and width fields built
		// above.
		updateEnablement();
	}
	
	/**
	 * This method setup the labels for the Border Component
	 */
	private void buildLabelColumn(){
		//We create the 1st column of the layout with the labels
		Composite labels = new Composite(this, SWT.NONE);
		GridLayout labelsLayout = new GridLayout();
		labelsLayout.marginWidth = 0;
		labelsLayout.marginHeight = 0;
		
		// compactLabels wins over tallerLabels when both are set.
		if(ColorPalette.compactLabels){
			labelsLayout.verticalSpacing = 7;
		}else if(ColorPalette.tallerLabels){
			labelsLayout.verticalSpacing = 11;
		}else{
			labelsLayout.verticalSpacing = 10;
		}

		labels.setLayout(labelsLayout);
		GridData labelsGD = new GridData(SWT.BEGINNING, SWT.BEGINNING, false, true);
		labels.setLayoutData(labelsGD);
		

		// Label order matches every other column: the "same for all" checkbox row, then top,
		// bottom, right and left.
		Label sameLabel = new Label(labels, SWT.NONE);
		sameLabel.setText(resourceBundle.getString("sameForAll")); //$NON-NLS-1$
		Label topBorderLabel = new Label(labels, SWT.NONE);
		topBorderLabel.setText(resourceBundle.getString("top")); //$NON-NLS-1$
		Label bottomBorderLabel = new Label(labels, SWT.NONE);
		bottomBorderLabel.setText(resourceBundle.getString("bottom")); //$NON-NLS-1$
		Label rightBorderLabel = new Label(labels, SWT.NONE);
		rightBorderLabel.setText(resourceBundle.getString("right")); //$NON-NLS-1$
		Label leftBorderLabel = new Label(labels, SWT.NONE);
		leftBorderLabel.setText(resourceBundle.getString("left")); //$NON-NLS-1$
		
	}
	
	/**
	 * This method define the style configuration for a border
	 */
	private void buildStyleRow(){
		//We create the Composite which has the same style for all the borders
		Composite groupStylePropertiesComposite = new Composite(this, SWT.NONE);
		GridLayout gridLayoutStyleProperties = new GridLayout();
		gridLayoutStyleProperties.marginWidth = 0;
		gridLayoutStyleProperties.marginHeight = 0;
		if(ColorPalette.widerRows){
			gridLayoutStyleProperties.verticalSpacing = 2;
		}else{
			gridLayoutStyleProperties.verticalSpacing = 1;
		}
		
		groupStylePropertiesComposite.setLayout(gridLayoutStyleProperties);
		GridData gdGroupStyleProperties = new GridData(GridData.CENTER, SWT.BEGINNING, false, false);
		groupStylePropertiesComposite.setLayoutData(gdGroupStyleProperties);
		
		//We create the Checkbox
		checkBoxStyle = new Button(groupStylePropertiesComposite, SWT.CHECK);
		checkBoxStyle.setLayoutData(new GridData(GridData.CENTER, SWT.BEGINNING, false, false));
		checkBoxStyle.setData("name", "com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos.BorderCompo.checkBoxStyle"); //$NON-NLS-1$ //$NON-NLS-2$
		checkBoxStyle.addSelectionListener(new CheckStyleListener(this));
		
		//We create the styles
		buildStyleCombos(groupStylePropertiesComposite);
	
		//if all sides has the same style, we put the checkbox on and disable the other chooses
		if(topStyle == bottomStyle && topStyle == rightStyle && topStyle == leftStyle){
			checkBoxStyle.setSelection(true);
			comboBottom.setEnabled(false);
			comboRight.setEnabled(false);
			comboLeft.setEnabled(false);
		}
	}
	
	/**
	 * This method do a setup for the fields where you choose the color of the border
	 */
	private void buildColorRow(){
		//We create the Composite which has the same color for all the borders
		Composite groupColorProperties = new Composite(this, SWT.NONE);
		GridLayout gridLayoutColorProperties = new GridLayout();
		gridLayoutColorProperties.marginWidth = 0;
		gridLayoutColorProperties.marginHeight = 0;
		if(ColorPalette.widerRows){
			gridLayoutColorProperties.verticalSpacing = 2;
		}else{
			gridLayoutColorProperties.verticalSpacing = 1;
		}
		
		groupColorProperties.setLayout(gridLayoutColorProperties);
		GridData gdGroupColorProperties = new GridData(GridData.CENTER, SWT.BEGINNING, false, false);
		groupColorProperties.setLayoutData(gdGroupColorProperties);
		
		//We create the checkBox
		checkBoxColor = new Button(groupColorProperties, SWT.CHECK);
		checkBoxColor.setLayoutData(new GridData(GridData.CENTER, SWT.BEGINNING, false, false));
		checkBoxColor.setData("name", "com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos.BorderCompo.checkBoxColor"); //$NON-NLS-1$ //$NON-NLS-2$
		checkBoxColor.addSelectionListener(new CheckColorListener(this));
		
		//We create the color buttons
		buildColorButtons(groupColorProperties);
	
		//if all sides has the same color, we put the checkbox on
		if(topColor.equals(bottomColor) && topColor.equals(rightColor) && topColor.equals(leftColor)){
			checkBoxColor.setSelection(true);
		}
	}
	
	/**
	 * This method do a setup for the fields where you specify the Width of the border
	 */
	private void buildWidthRow(){
		//We create the Composite which has the same width for all the borders(amount)
		Composite groupWidthProperties = new Composite(this, SWT.NONE);
		GridLayout gridLayoutWidthProperties = new GridLayout();
		gridLayoutWidthProperties.marginWidth = 0;
		gridLayoutWidthProperties.marginHeight = 0;
		if(ColorPalette.fixedTextWidth){
			gridLayoutWidthProperties.verticalSpacing = 1;
		}else if(ColorPalette.tallerLabels){
			// A negative spacing pulls the width rows one pixel closer together.
			gridLayoutWidthProperties.verticalSpacing = -1;
		}else{
			gridLayoutWidthProperties.verticalSpacing = 3;
		}
		
		groupWidthProperties.setLayout(gridLayoutWidthProperties);
		GridData gdGroupWidthProperties = new GridData(SWT.BEGINNING, SWT.BEGINNING, false, false);
		groupWidthProperties.setLayoutData(gdGroupWidthProperties);
				
		//We create the check box
		checkBoxWidth = new Button(groupWidthProperties, SWT.CHECK);
		checkBoxWidth.setLayoutData(new GridData(GridData.CENTER, SWT.BEGINNING, false, false));
		checkBoxWidth.setData("name", "com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos.BorderCompo.checkBoxWidth"); //$NON-NLS-1$ //$NON-NLS-2$
		checkBoxWidth.addSelectionListener(new CheckWidthListener(this));
		
		//We create the text fields for the width
		buildWidthTexts(groupWidthProperties);

		//if all sides has the same width, we put the checkbox on
		if(topWidth == bottomWidth && topWidth == rightWidth && topWidth == leftWidth){
			checkBoxWidth.setSelection(true);
		}
	}
	
	/**
	 * Set up of the radius component
	 */
	private void buildRadiusRow() {
		radiusComposite = new Composite(this, SWT.NONE);
		GridData gridData4 = new GridData(SWT.FILL, SWT.FILL, true, false);
		// Spanning all four columns puts the radius controls on their own row below the side
		// columns.
		gridData4.horizontalSpan = 4;
		radiusComposite.setLayoutData(gridData4);

		GridLayout RadiusLayout = new GridLayout(3, false);
		
		if(ColorPalette.compactLabels){
			RadiusLayout.horizontalSpacing = 7;		
		}else{
			RadiusLayout.horizontalSpacing = 5;
		}
		

		RadiusLayout.verticalSpacing = 0;
		RadiusLayout.marginWidth = 0;
		RadiusLayout.marginHeight = 0;

		radiusComposite.setLayout(RadiusLayout);

		Label labelRound = new Label(radiusComposite, SWT.NONE);
		labelRound.setText(resourceBundle.getString("round")); //$NON-NLS-1$
		labelRound.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false));

		radiusSlider = new Scale(radiusComposite, SWT.HORIZONTAL | SWT.NO_FOCUS);
		radiusSlider.setData("name", "com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos.BorderCompo.slider"); //$NON-NLS-1$ //$NON-NLS-2$
		// The slider range 0..100 matches the limits of roundedBorderField below. A page step of
		// 25 crosses the range in four steps.
		radiusSlider.setMinimum(0);
		radiusSlider.setMaximum(100);
		radiusSlider.setPageIncrement(25);
		radiusSlider.setSelection(cornerRadius);
		GridData gdForSlider = new GridData(SWT.FILL, SWT.FILL, false, false);
		gdForSlider.widthHint = 100;
		radiusSlider.setLayoutData(gdForSlider);
		radiusSlider.addMouseListener(new BorderMouseListener(this));
		radiusSlider.addSelectionListener(new BorderRoundedListener(this));
		
		GridData gridData = new GridData(SWT.BEGINNING, GridData.CENTER, false, false);
		// The field is registered with this compo under the rounded-border property name.
		roundedBorderField = new FlaggedNumericSpinner(radiusComposite, SWT.CENTER | SWT.BORDER, 100, true, this, BorderStyle.BorderProperties.P_ROUNDED_BORDER.getPropertyName());
		roundedBorderField.setData("name", "com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos.BorderCompo.roundedBorderValue");  //$NON-NLS-1$ //$NON-NLS-2$
		roundedBorderField.setBackground(ColorConstants.white);
		roundedBorderField.setCurrentSilently(cornerRadius);
		roundedBorderField.setLayoutData(gridData);
		roundedBorderField.setTextLimit(3);
		roundedBorderField.setMinimum(0);
		roundedBorderField.setMaximum(100);

		// The GridData was already attached above, and changing the same object afterwards still
		// takes effect at the next layout.
		if (ColorPalette.fixedTextWidth
				&& !ColorPalette.autoTextWidth) {
			gridData.widthHint = 50;
		}
	}
	
	/**
	 * Sets the style whose corner radius is updated by buildCurrentStyle.
	 * @param currentStyle the current Style
	 */
	protected void setCurrentStyle(BorderStyle currentStyle) {
		this.currentStyle = currentStyle;
	}

	/**
	 * Updates the corner radius of the current style with the committed value.
	 * @return the current style, or null if none was set
	 */
	private CssStyle buildCurrentStyle() {
		// Writes the committed value, not the current one. Without a current style it does nothing
		// and returns null.
		if(currentStyle != null){
			if(hasCornerRadius)
				currentStyle.setCornerRadius(roundedBorderField.getCommitted());
		}
		
		return currentStyle;
	}

	/**
	 * Creates the Composite for styles.
	 * 
	 * @param propertiesComposite
	 *            the Composite that is the parent of this fields
	 */
	private void buildStyleCombos(Composite propertiesComposite) {
		ToolBar toolBar_top = new ToolBar(propertiesComposite, SWT.FLAT);
		GridData gdToolbarTop = new GridData(SWT.FILL, SWT.FILL, true, true);
		toolBar_top.setLayoutData(gdToolbarTop);
		comboTop = new BorderChooserItem(toolBar_top, SWT.DROP_DOWN, BorderStyle2.FULL_BORDER);
		comboTop.setData("name", "com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos.BorderCompo.comboTop"); //$NON-NLS-1$ //$NON-NLS-2$
		comboTop.select(topStyle);
		comboTop.addListener(SWT.Selection, new ComboTopListener(this));

		ToolBar toolBar_bottom = new ToolBar(propertiesComposite, SWT.FLAT);
		toolBar_bottom.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		comboBottom = new BorderChooserItem(toolBar_bottom, SWT.DROP_DOWN, BorderStyle2.FULL_BORDER);
		comboBottom.setData("name", "com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos.BorderCompo.comboBottom"); //$NON-NLS-1$ //$NON-NLS-2$
		comboBottom.select(bottomStyle);
		comboBottom.addListener(SWT.Selection, new ComboBottomListener(this));

		ToolBar toolBar_right = new ToolBar(propertiesComposite, SWT.FLAT);
		toolBar_right.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		comboRight = new BorderChooserItem(toolBar_right, SWT.DROP_DOWN,  BorderStyle2.FULL_BORDER);
		comboRight.setData("name", "com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos.BorderCompo.comboRight"); //$NON-NLS-1$ //$NON-NLS-2$
		comboRight.select(rightStyle);
		comboRight.addListener(SWT.Selection, new ComboRightListener(this));

		ToolBar toolBar_left = new ToolBar(propertiesComposite, SWT.FLAT);
		toolBar_left.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		comboLeft = new BorderChooserItem(toolBar_left, SWT.DROP_DOWN,  BorderStyle2.FULL_BORDER);
		comboLeft.setData("name", "com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos.BorderCompo.comboLeft"); //$NON-NLS-1$ //$NON-NLS-2$
		comboLeft.select(leftStyle);
		comboLeft.addListener(SWT.Selection, new ComboLeftListener(this));
	}

	/**
	 * This method disable or Enable the different fields for the border component.
	 */
	private void updateEnablement() {
		// When the colour box is checked and all colours match, only the top picker can be
		// enabled, and it is disabled only when all four styles are 0. Otherwise each picker
		// follows its own side: styles 2,0,0,1 enable the top and left pickers only.
		if(topColor.equals(bottomColor) && topColor.equals(rightColor) && topColor.equals(leftColor)&&checkBoxColor.getSelection()){
			colorBottomPicker.setEnabled(false);
			colorRightPicker.setEnabled(false);
			colorLeftPicker.setEnabled(false);
			if(topStyle == bottomStyle && topStyle == rightStyle && topStyle == leftStyle){
				colorTopPicker.setEnabled(topStyle != 0);
			}else{
				colorTopPicker.setEnabled(true);
			}
			
		}else{
			colorTopPicker.setEnabled(topStyle != 0);
			colorBottomPicker.setEnabled(bottomStyle != 0);
			colorRightPicker.setEnabled(rightStyle != 0);
			colorLeftPicker.setEnabled(leftStyle != 0);
		}
		// Widths follow the same rule. With the box checked and equal widths, only the top field
		// is editable. Otherwise a field is enabled exactly when its side's style is not 0.
		if(topWidth == bottomWidth && topWidth == rightWidth && topWidth == leftWidth && checkBoxWidth.getSelection()){
			bottomWidthField.setEnabled(false);
			rightWidthField.setEnabled(false);
			leftWidthField.setEnabled(false);
			if(topStyle == bottomStyle && topStyle == rightStyle && topStyle == leftStyle){
				topWidthField.setEnabled(topStyle != 0);
			}else{
				topWidthField.setEnabled(true);
			}
		}else{
			topWidthField.setEnabled(topStyle != 0);
			bottomWidthField.setEnabled(bottomStyle != 0);
			rightWidthField.setEnabled(rightStyle != 0);
			leftWidthField.setEnabled(leftStyle != 0);
		}
	}

	/**
	 * Creates the Composite for the browse buttons to choose the color.
	 * 
	 * @param propertiesComposite
	 *            the Composite that is the parent of this fields.
	 */
	private void buildColorButtons(Composite propertiesComposite) {
		String imageUrl;
		ToolBar toolBar_top = new ToolBar(propertiesComposite, SWT.FLAT | SWT.VERTICAL);
		GridData gdToolbarTop = new GridData(SWT.FILL, SWT.FILL, true, true);
		toolBar_top.setLayoutData(gdToolbarTop);
		imageUrl = "icons"+File.separator+"border-color.png"; //$NON-NLS-1$ //$NON-NLS-2$
		// One image serves as both images of all four colour pickers.
		ImageData imageDataColor = ResourceManager.getImage(EVCPlugin.getImageDescriptor(imageUrl)).getImageData();
		// The top picker uses the listener for all sides, since with the colour box checked it
		// stands for every side.
		BorderAllColorListener allColorListener = new BorderAllColorListener(this);
		colorTopPicker = new ColorChooserItem(toolBar_top,SWT.DROP_DOWN,FLAG_OFF, imageDataColor, imageDataColor, allColorListener, StyleCategory.DEFAULT);
		colorTopPicker.setData("name", "com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos.BorderCompo.colorTop"); //$NON-NLS-1$ //$NON-NLS-2$
		colorTopPicker.addListener(SWT.Selection,
				allColorListener);
		colorTopPicker.selectColor(topColor);
		
		BorderBottomColorListener bottomColorListener = new BorderBottomColorListener(this);
		ToolBar toolBar_bottom = new ToolBar(propertiesComposite, SWT.FLAT | SWT.VERTICAL);
		// The four colour toolbars share one GridData instance.
		toolBar_bottom.setLayoutData(gdToolbarTop);

		colorBottomPicker = new ColorChooserItem(toolBar_bottom,SWT.DROP_DOWN,FLAG_OFF, imageDataColor, imageDataColor, bottomColorListener, StyleCategory.DEFAULT);
		colorBottomPicker.setData("name", "com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos.BorderCompo.colorBottom"); //$NON-NLS-1$ //$NON-NLS-2$
		colorBottomPicker.addListener(SWT.Selection,
				bottomColorListener);
		colorBottomPicker.selectColor(bottomColor);
		
		BorderRightColorListener rightColorListener = new BorderRightColorListener(this);
		ToolBar toolBar_right = new ToolBar(propertiesComposite, SWT.FLAT | SWT.VERTICAL);
		toolBar_right.setLayoutData(gdToolbarTop);

		colorRightPicker = new ColorChooserItem(toolBar_right,SWT.DROP_DOWN,FLAG_OFF, imageDataColor, imageDataColor, rightColorListener, StyleCategory.DEFAULT);
		colorRightPicker.setData("name", "com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos.BorderCompo.colorRight"); //$NON-NLS-1$ //$NON-NLS-2$
		colorRightPicker.addListener(SWT.Selection,
				rightColorListener);
		colorRightPicker.selectColor(rightColor);

		BorderLeftColorListener leftColorListener = new BorderLeftColorListener(this);
		ToolBar toolBar_left = new ToolBar(propertiesComposite, SWT.FLAT | SWT.VERTICAL);
		toolBar_left.setLayoutData(gdToolbarTop);

		colorLeftPicker = new ColorChooserItem(toolBar_left,SWT.DROP_DOWN,FLAG_OFF, imageDataColor, imageDataColor, leftColorListener, StyleCategory.DEFAULT);
		colorLeftPicker.setData("name", "com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos.BorderCompo.colorLeft"); //$NON-NLS-1$ //$NON-NLS-2$
		colorLeftPicker.addListener(SWT.Selection,
				leftColorListener);
		colorLeftPicker.selectColor(leftColor);

	}

	/**
	 * Creates the Composite for the text of the width of each side
	 * 
	 * @param propertiesComposite
	 *            the Composite parent of this fields.
	 */
	private void buildWidthTexts(Composite propertiesComposite) {
		GridData gdTextTop = new GridData();
		gdTextTop.horizontalAlignment = GridData.FILL;
		// Unless rows are wider, and also whenever labels are taller, each field is as tall as a
		// label row (a label and the spacing of 10) less this column's spacing of 3 and the field's
		// border of 2, so it sits beside its side's label and its number shows.
		if(!ColorPalette.widerRows|ColorPalette.tallerLabels){
			GC gc = new GC(propertiesComposite);
			gdTextTop.heightHint = gc.textExtent(resourceBundle.getString("top")).y + 10 - 3 - 2; //$NON-NLS-1$
			gc.dispose();
		}
		if(ColorPalette.fixedTextWidth
				&& !ColorPalette.autoTextWidth){
			gdTextTop.widthHint = 50;
		}
		// The top field is tied to the all-widths property. With the width box checked,
		// collectStyles copies its value to every side.
		topWidthField = new FlaggedNumericSpinner(propertiesComposite, SWT.BORDER, 999, true, this, BorderStyle.BorderProperties.P_ALL_WIDTH.getPropertyName());
		topWidthField.setData("name", "com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos.BorderCompo.textTop"); //$NON-NLS-1$ //$NON-NLS-2$
		topWidthField.setLayoutData(gdTextTop);
		topWidthField.setCurrentSilently(topWidth);
		topWidthField.setTextLimit(3);	
		// Only the top field gets this modify listener.
		topWidthField.addModifyListener(new BorderColorModifyListener(this));
		bottomWidthField = new FlaggedNumericSpinner(propertiesComposite, SWT.BORDER, 999, true, this, BorderStyle.BorderProperties.P_BOTTOM_WIDTH.getPropertyName());
		bottomWidthField.setData("name", "com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos.BorderCompo.textBottom"); //$NON-NLS-1$ //$NON-NLS-2$
		// All four width fields share gdTextTop, so the hints set above apply to each of them.
		bottomWidthField.setLayoutData(gdTextTop);
		bottomWidthField.setCurrentSilently(bottomWidth);
		bottomWidthField.setTextLimit(3);		
		rightWidthField = new FlaggedNumericSpinner(propertiesComposite, SWT.BORDER, 999, true, this, BorderStyle.BorderProperties.P_RIGHT_WIDTH.getPropertyName());
		rightWidthField.setData("name", "com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos.BorderCompo.textRight"); //$NON-NLS-1$ //$NON-NLS-2$
		rightWidthField.setCurrentSilently(rightWidth);
		rightWidthField.setLayoutData(gdTextTop);
		rightWidthField.setTextLimit(3);
		leftWidthField = new FlaggedNumericSpinner(propertiesComposite, SWT.BORDER, 999, true, this, BorderStyle.BorderProperties.P_LEFT_WIDTH.getPropertyName());
		leftWidthField.setData("name", "com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos.BorderCompo.textLeft"); //$NON-NLS-1$ //$NON-NLS-2$
		leftWidthField.setLayoutData(gdTextTop);
		leftWidthField.setCurrentSilently(leftWidth);
		leftWidthField.setTextLimit(3);
	}

	/**
	 * Always returns a list holding exactly one BorderStyle.
	 */
	@Override
	public List<CssStyle> collectStyles() {
		List<CssStyle> collectedStyles = new ArrayList<CssStyle>();
		// Works on a clone, so borderStyle itself is left unchanged. borderStyle must have been
		// given by the BorderStyle constructor or setBorderStyle.
		BorderStyle result = borderStyle.getClone();
		// Colours and styles are taken from the fields as they stand. Unlike widths, their
		// checkboxes are not applied here.
		result.setBottomColor(new EVCColor(bottomColor.red, bottomColor.green, bottomColor.blue));
		result.setTopColor(new EVCColor(topColor.red, topColor.green, topColor.blue));
		result.setRightColor(new EVCColor(rightColor.red, rightColor.green, rightColor.blue));
		result.setLeftColor(new EVCColor(leftColor.red, leftColor.green, leftColor.blue));
		result.setBottomStyle(bottomStyle);
		result.setTopStyle(topStyle);
		result.setRightStyle(rightStyle);
		result.setLeftStyle(leftStyle);
		// Widths come from the spinners' current values, not the committed ones. With the box
		// checked, the top value goes to every side: top 3 while the others show 1 yields 3 on all
		// four.
		result.setTopWidth(topWidthField.getCurrent());
		if(checkBoxWidth.getSelection()){
			result.setBottomWidth(topWidthField.getCurrent());
			result.setRightWidth(topWidthField.getCurrent());
			result.setLeftWidth(topWidthField.getCurrent());
		}else{
			result.setBottomWidth(bottomWidthField.getCurrent());
			result.setRightWidth(rightWidthField.getCurrent());
			result.setLeftWidth(leftWidthField.getCurrent());
		}
		if(hasCornerRadius){
			// Without a radius row, the clone keeps borderStyle's radius.
			result.setCornerRadius(roundedBorderField.getCurrent());
		}
		collectedStyles.add(result);
		return collectedStyles;
	}

	/**
	 * Sets the border style of the widget.
	 * 
	 * @param style
	 *            the border style to set
	 */
	public void setBorderStyle(BorderStyle style) {
		// Unlike construction, this also unchecks and re-enables controls when the sides differ.
		// It re-derives all three checkbox states from the new style.
		borderStyle = style;
		topWidth = style.getTopWidth();
		bottomWidth = style.getBottomWidth();
		rightWidth = style.getRightWidth();
		leftWidth = style.getLeftWidth();
		topStyle = style.getTopStyle();
		bottomStyle = style.getBottomStyle();
		rightStyle = style.getRightStyle();
		leftStyle = style.getLeftStyle();
		topColor = new RGB (style.getTopColor().getRed(),style.getTopColor().getGreen(), style.getTopColor().getBlue());
		bottomColor = new RGB (style.getBottomColor().getRed(),style.getBottomColor().getGreen(), style.getBottomColor().getBlue());
		rightColor = new RGB (style.getRightColor().getRed(),style.getRightColor().getGreen(), style.getRightColor().getBlue());
		leftColor = new RGB (style.getLeftColor().getRed(),style.getLeftColor().getGreen(), style.getLeftColor().getBlue());
		hasCornerRadius = style.getHasCornerRadius();
		cornerRadius = style.getCornerRadius();
		// Each checkbox is set from whether the four sides are equal, not from its previous state.
		if(topStyle == bottomStyle && topStyle == rightStyle && topStyle == leftStyle){
			checkBoxStyle.setSelection(true);
			comboBottom.setEnabled(false);
			comboRight.setEnabled(false);
			comboLeft.setEnabled(false);
		}else{
			checkBoxStyle.setSelection(false);
			comboBottom.setEnabled(true);
			comboRight.setEnabled(true);
			comboLeft.setEnabled(true);
		}
		if(topColor.equals(bottomColor) && topColor.equals(rightColor) && topColor.equals(leftColor)){
			checkBoxColor.setSelection(true);
		}else {
			checkBoxColor.setSelection(false);
		}
		if(topWidth == bottomWidth && topWidth == rightWidth && topWidth == leftWidth){
			checkBoxWidth.setSelection(true);
		}else{
			checkBoxWidth.setSelection(false);
		}
		
		comboTop.select(topStyle);
		comboRight.select(rightStyle);
		comboBottom.select(bottomStyle);
		comboLeft.select(leftStyle);

		topWidthField.setCurrentSilently(topWidth);
		rightWidthField.setCurrentSilently(rightWidth);
		bottomWidthField.setCurrentSilently(bottomWidth);
		leftWidthField.setCurrentSilently(leftWidth);
		
		colorTopPicker.selectColor(topColor);
		colorRightPicker.selectColor(rightColor);
		colorBottomPicker.selectColor(bottomColor);
		colorLeftPicker.selectColor(leftColor);
		
		if (hasCornerRadius) {
			if (radiusComposite == null) {
				buildRadiusRow();
			}
			radiusSlider.setSelection(cornerRadius);
			roundedBorderField.setCurrentSilently(cornerRadius);
			radiusComposite.setVisible(true);
			// Setting exclude as well makes the hidden row give up its grid space instead of
			// leaving a gap.
			GridData gd = (GridData) radiusComposite.getLayoutData();
			gd.exclude = false;
		} else if (radiusComposite != null) {
			radiusComposite.setVisible(false);
			GridData gd = (GridData) radiusComposite.getLayoutData();
			gd.exclude = true;
		}
		
		// Called after every field and checkbox is updated, since it reads both.
		updateEnablement();
	}
	
	/**
	 * Disposes the color choosers before this component.
	 */
	@Override
	public void dispose() {
		colorLeftPicker.dispose();
		colorRightPicker.dispose();
		colorTopPicker.dispose();
		colorBottomPicker.dispose();
		super.dispose();
		
	}

	/**
	 * Without a radius row, this is true when a width edit is pending. It is also true when no
	 * edit is pending, every field's committed value equals its current one, and modified is
	 * false.
	 */
	@Override
	public boolean hasChanges() {
		//We verify if there is a change pending in any of the numericField
		boolean result = topWidthField.hasPendingChange() ||
						 rightWidthField.hasPendingChange() ||
						 bottomWidthField.hasPendingChange() ||
						 leftWidthField.hasPendingChange();
		//Otherwise we check whether the committed value equals the current one in all the fields
		//and nothing else was modified.
		if(!result){
			result = topWidthField.getCommitted() == topWidthField.getCurrent() &&
					 rightWidthField.getCommitted() == rightWidthField.getCurrent() &&
					 bottomWidthField.getCommitted() == bottomWidthField.getCurrent() &&
					 leftWidthField.getCommitted() == leftWidthField.getCurrent() &&
					 (roundedBorderField == null || roundedBorderField.getCommitted() == roundedBorderField.getCurrent()) &&
					 !modified;
		}
		// With a radius row, modified forces false. Otherwise the result is true when the radius
		// has a pending edit or the check above passed.
		if(hasCornerRadius){
			if(roundedBorderField.hasPendingChange() || result){
				if(modified){
					return false;
				}
				return true;
			}else{
				return false;
			}
		}
		return result;
	}

	/** Shows the given border style (the style of the selection). */
	public void refreshStyle(BorderStyle style) {
		setBorderStyle(style);
	}

	/* Accessors used by the listeners */
	static BorderStyle getBorderStyle(BorderCompo c) { return c.borderStyle; }
	static CssStyle getCurrentStyle(BorderCompo c) { return c.buildCurrentStyle(); }
	static void setCornerRadius(BorderCompo c, int radius) { c.cornerRadius = radius; }
	static Scale getRadiusSlider(BorderCompo c) { return c.radiusSlider; }
	static FlaggedNumericSpinner getRadiusField(BorderCompo c) { return c.roundedBorderField; }
	static RGB getTopColor(BorderCompo c) { return c.topColor; }
	static RGB getBottomColor(BorderCompo c) { return c.bottomColor; }
	static RGB getRightColor(BorderCompo c) { return c.rightColor; }
	static RGB getLeftColor(BorderCompo c) { return c.leftColor; }
	static ColorChooserItem getColorTopPicker(BorderCompo c) { return c.colorTopPicker; }
	static ColorChooserItem getColorBottomPicker(BorderCompo c) { return c.colorBottomPicker; }
	static ColorChooserItem getColorRightPicker(BorderCompo c) { return c.colorRightPicker; }
	static ColorChooserItem getColorLeftPicker(BorderCompo c) { return c.colorLeftPicker; }
	static FlaggedNumericSpinner getTopWidthField(BorderCompo c) { return c.topWidthField; }
	static FlaggedNumericSpinner getBottomWidthField(BorderCompo c) { return c.bottomWidthField; }
	static FlaggedNumericSpinner getRightWidthField(BorderCompo c) { return c.rightWidthField; }
	static FlaggedNumericSpinner getLeftWidthField(BorderCompo c) { return c.leftWidthField; }
	static Button getCheckBoxStyle(BorderCompo c) { return c.checkBoxStyle; }
	static Button getCheckBoxColor(BorderCompo c) { return c.checkBoxColor; }
	static Button getCheckBoxWidth(BorderCompo c) { return c.checkBoxWidth; }
	static void refreshEnablement(BorderCompo c) { c.updateEnablement(); }

	static BorderChooserItem getCombo(BorderCompo c, String side) {
		return side.equals("top") ? c.comboTop : side.equals("bottom") ? c.comboBottom
				: side.equals("right") ? c.comboRight : c.comboLeft;
	}

	/** Sets the line style of a side ("top", "bottom", "right" or "left") and shows it. */
	static void setStyle(BorderCompo c, String side, int style) {
		if (side.equals("top")) c.topStyle = style;
		else if (side.equals("bottom")) c.bottomStyle = style;
		else if (side.equals("right")) c.rightStyle = style;
		else c.leftStyle = style;
		getCombo(c, side).select(style);
	}
}
