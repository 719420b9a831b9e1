/*
 * Edits the style, width and color of a separation line: a vertical line maps to the left side of
 * the border style and a horizontal line to the top side. A full-mode editor built from a
 * graphical look adds title, common and tools controls and refreshes from the look, while the
 * border-style constructor builds only the line controls and fills them directly. User input
 * arrives through BorderStyleListener, ColorPickerListener, ColorTextFocusListener and
 * TextKeyListener, which update the cached style and color through the static accessors at the
 * end. getOperationParameters and getBorderStyle2 turn the cached values and the width spinner
 * into operation parameters or a BorderStyle.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.BorderChooserItem;
import com.synezo.evc.igu.main.BorderStyle2;
import com.synezo.evc.igu.main.ColorChooserItem;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.igu.main.StyleCategory;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.FlaggedNumericSpinner;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.PaletteBase;
import com.synezo.evc.model.actions.SeparationLine;
import com.synezo.evc.model.actions.SeparationVerticalLine;
import com.synezo.evc.model.lookAndFeel.BorderStyle;
import com.synezo.evc.model.lookAndFeel.DimensionStyle;
import com.synezo.evc.model.lookAndFeel.DimensionStyle.ResizeProperties;
import com.synezo.evc.model.lookAndFeel.EVCColor;
import com.synezo.evc.model.lookAndFeel.LnFSeparationLine;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;

/**
 * This class is used to edit separartion lines properties.
 */
public class LineCompo extends PaletteBase {

	/**
	 * Cached style, width and color of the edited side; the setters and the listeners keep them in
	 * step with the controls.
	 */
	private int lineStyle;

	private int lineWidth;

	private RGB lineColor;
	private FlaggedNumericSpinner widthField;
	private Text colorText;
	private ColorChooserItem colorPicker;
	private BorderChooserItem borderStyleItem;
	private Composite toolsComposite;
	/**
	 * True unless the border-style constructor is used; it decides whether title, common and tools
	 * controls are built and how the controls get their first values.
	 */
	private boolean fullMode = true;
	/**
	 * True for a SeparationVerticalLine or when requested, selecting the left border side and the
	 * "Ver" widget names instead of the top side and the "Hor" names.
	 */
	private boolean verticalLine;
	/**
	 * Six characters, each a digit or a lowercase letter a to f.
	 */
	private static final String HEX_PATTERN = "[0-9a-f][0-9a-f][0-9a-f][0-9a-f][0-9a-f][0-9a-f]";
	private static final String CLASS_NAME = "com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos.md";
	private static final ImageDescriptor borderImageDescriptor = EVCPlugin
			.getImageDescriptor("icons" + File.separator + "border-color.png");

	public LineCompo(Composite parent, int style, GraphicalLook graphicalLook) {
		super(parent, style, graphicalLook);
		// The look must be a SeparationLine whose look and feel is an LnFSeparationLine, otherwise
		// these casts throw ClassCastException.
		BorderStyle borderStyle = ((LnFSeparationLine) ((SeparationLine) graphicalLook).getLookNFeel()).getBorderStyle();

		if (graphicalLook instanceof SeparationVerticalLine) {
			lineStyle = borderStyle.getLeftStyle();
			lineWidth = borderStyle.getLeftWidth();
			EVCColor color = borderStyle.getLeftColor();
			lineColor = new RGB(color.getRed(), color.getGreen(), color.getBlue());
			verticalLine = true;
		} else {
			lineStyle = borderStyle.getTopStyle();
			lineWidth = borderStyle.getTopWidth();
			EVCColor color = borderStyle.getTopColor();
			lineColor = new RGB(color.getRed(), color.getGreen(), color.getBlue());
			verticalLine = false;
		}
		// In full mode buildLayout ends with setGraphicalLook, which reads the same border values
		// again and pushes them into the controls.
		buildLayout();
	}

	public LineCompo(Composite parent, int style, BorderStyle borderStyle, DimensionStyle dimensionStyle, GraphicalLook graphicalLook) {
		super(parent, style, graphicalLook);
		if (graphicalLook instanceof SeparationVerticalLine) {
			lineStyle = borderStyle.getLeftStyle();
			lineWidth = borderStyle.getLeftWidth();
			EVCColor color = borderStyle.getLeftColor();
			lineColor = new RGB(color.getRed(), color.getGreen(), color.getBlue());
			verticalLine = true;
		} else {
			lineStyle = borderStyle.getTopStyle();
			lineWidth = borderStyle.getTopWidth();
			EVCColor color = borderStyle.getTopColor();
			lineColor = new RGB(color.getRed(), color.getGreen(), color.getBlue());
			verticalLine = false;
		}
		// Compact mode must be set before buildLayout, which then skips the title, common and
		// tools controls and fills the line controls from the fields.
		fullMode = false;
		buildLayout();
	}

	public LineCompo(Composite parent, int style, boolean vertical) {
		// With a null look the setGraphicalLook call at the end of buildLayout returns at once;
		// these defaults are only in the fields, and the color text is the one control filled from
		// them as it is created.
		super(parent, style, null);
		lineStyle = 1;
		lineWidth = 3;
		lineColor = new RGB(255, 255, 255);
		verticalLine = vertical;
		buildLayout();
	}

	@Override
	protected void buildLayout() {
		GridLayout mainLayout = new GridLayout(2, false);
		mainLayout.marginWidth = 0;
		mainLayout.marginHeight = 0;
		mainLayout.horizontalSpacing = 5;
		if (ColorPalette.compactLayout) {
			mainLayout.verticalSpacing = 0;
		}
		setLayout(mainLayout);
		if (fullMode) {
			createTitleControls();
			createCommonControls();
		}

		// Four columns in one row: style chooser, width spinner, color picker and hex color text.
		Composite basComposite = new Composite(this, SWT.NONE);
		GridData gridData = new GridData(SWT.FILL, GridData.CENTER, true, false);
		gridData.horizontalSpan = 2;
		basComposite.setLayoutData(gridData);

		GridLayout tableLayout = new GridLayout(4, false);
		tableLayout.marginHeight = 0;
		tableLayout.marginWidth = 0;
		tableLayout.horizontalSpacing = 15;
		basComposite.setLayout(tableLayout);

		ToolBar borderStyleToolBar = new ToolBar(basComposite, SWT.FLAT);
		borderStyleToolBar.setLayoutData(new GridData(GridData.BEGINNING, SWT.FILL, false, true));
		borderStyleItem = new BorderChooserItem(borderStyleToolBar, SWT.DROP_DOWN, BorderStyle2.LINE_BORDER);
		if (verticalLine) {
			borderStyleItem.setData("name",
					"com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos.LineCompo.borderItemVer");
		} else {
			borderStyleItem.setData("name",
					"com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos.LineCompo.borderItemHor");
		}
		borderStyleItem.addListener(SWT.Selection, new BorderStyleListener(this));

		// The spinner allows up to 9999, but the text limit of 3 caps typed widths at 999.
		widthField = new FlaggedNumericSpinner(basComposite, SWT.BORDER, 9999, true, this,
				"Operation");
		if (verticalLine) {
			widthField.setData("name",
					"com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos.LineCompo.textTopVer");
		} else {
			widthField.setData("name",
					"com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos.LineCompo.textTopHor");
		}
		widthField.setTextLimit(3);
		widthField.setLayoutData(new GridData(GridData.BEGINNING, SWT.FILL, false, true));

		ToolBar colorToolBar = new ToolBar(basComposite, SWT.FLAT | SWT.VERTICAL);
		GridData gridData1 = new GridData(GridData.BEGINNING, SWT.FILL, false, true);
		gridData1.heightHint = 20;
		if (!ColorPalette.smallToolBars) {
			gridData1.heightHint = 22;
		}
		colorToolBar.setLayoutData(gridData1);
		// Both picker images are read from the same descriptor with separate getImageData calls.
		ImageData imageData0 = borderImageDescriptor.getImageData();
		ImageData imageData1 = borderImageDescriptor.getImageData();
		ColorPickerListener colorPickerListener = new ColorPickerListener(this);

		// The same ColorPickerListener is handed to the picker and also registered for its
		// selection events.
		colorPicker = new ColorChooserItem(colorToolBar, SWT.DROP_DOWN, 0,
				imageData0, imageData1, colorPickerListener,
				StyleCategory.DEFAULT);
		if (verticalLine) {
			colorPicker.setData("name",
					"com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos.LineCompo.colorItemVer");
		} else {
			colorPicker.setData("name",
					"com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos.LineCompo.colorItemHor");
		}
		colorPicker.addListener(SWT.Selection, colorPickerListener);

		colorText = new Text(basComposite, SWT.CENTER | SWT.BORDER);
		colorText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
		((GridData) colorText.getLayoutData()).horizontalIndent = -tableLayout.horizontalSpacing + 1;
		colorText.setText(formatHexColor(this.lineColor));
		colorText.setTextLimit(6);
		colorText.addFocusListener(new ColorTextFocusListener(this));
		colorText.addKeyListener(new TextKeyListener(this));

		if (fullMode) {

			toolsComposite = new Composite(this, SWT.NONE);
			GridData gridData_2 = new GridData(SWT.FILL, GridData.CENTER, false, false);
			gridData_2.horizontalSpan = 2;
			toolsComposite.setLayoutData(gridData_2);
			RowLayout rowLayout = new RowLayout();
			rowLayout.marginLeft = 0;
			rowLayout.marginWidth = 0;
			rowLayout.marginHeight = 0;
			toolsComposite.setLayout(rowLayout);
			fillToolsComposite();

			setGraphicalLook(this.graphicalLook);

		} else {
			// Compact mode has no look to refresh from, so the controls get the values passed to
			// the constructor.
			borderStyleItem.select(lineStyle);
			widthField.setCurrentSilently(lineWidth);
			colorText.setText(formatHexColor(lineColor));
			colorPicker.selectColor(lineColor);
		}
	}

	/**
	 * Parses a string of six hex digits to an RGB color
	 * 
	 * @param hex
	 *            the hex string
	 * @return the RGB color
	 */
	private RGB parseHexColor(String hex) {
		// Reads two hex digits per channel, so "FF8000" gives 255, 128, 0; a string shorter than
		// six characters throws StringIndexOutOfBoundsException and a non-hex pair throws
		// NumberFormatException.
		int red = Integer.parseInt(hex.substring(0, 2), 16);
		int green = Integer.parseInt(hex.substring(2, 4), 16);
		int blue = Integer.parseInt(hex.substring(4, 6), 16);
		RGB rgb = new RGB(red, green, blue);
		return rgb;
	}

	/**
	 * Formats a RGB color to six hex digits
	 * 
	 * @param rgb
	 *            the RGB color
	 * @return the hex string with six digits
	 */
	private String formatHexColor(RGB rgb) {
		String red = Integer.toHexString(rgb.red);
		String green = Integer.toHexString(rgb.green);
		String blue = Integer.toHexString(rgb.blue);
		// Integer.toHexString drops leading zeros, so each channel is padded to two digits: 10,
		// 255, 0 gives "a", "ff", "0" and then "0AFF00".
		if (red.length() < 2) {
			red = "0" + red;
		}
		if (green.length() < 2) {
			green = "0" + green;
		}
		if (blue.length() < 2) {
			blue = "0" + blue;
		}
		return (red + green + blue).toUpperCase();
	}

	@Override
	public List<OperationParameter> getOperationParameters() {
		// Four parameters in this order: the operation target, the width, the style and the color.
		ArrayList<OperationParameter> ret = new ArrayList<OperationParameter>(4);

		OperationParameter o1 = new OperationParameter();
		o1.setValue(this.getOperationTarget());
		ret.add(o1);

		OperationParameter o2 = new OperationParameter();
		// Always at least 1px line
		if (widthField.getCurrent() <= 0) {
			widthField.setSelection(1);
		}
		o2.setValue(new Integer(widthField.getCurrent()));
		ret.add(o2);

		OperationParameter o3 = new OperationParameter();
		o3.setValue(new Integer(lineStyle));
		ret.add(o3);

		OperationParameter o4 = new OperationParameter();
		o4.setValue(new EVCColor(lineColor.red, lineColor.green, lineColor.blue));
		o4.setName("");
		ret.add(o4);

		return ret;
	}

	/**
	 * Sets the properties of a graphical look to the palette.
	 * 
	 * @param graphicalLook
	 *            the graphical look
	 */
	@Override
	public void setGraphicalLook(GraphicalLook graphicalLook) {
		// A null look leaves the fields and controls as they are and skips the base class update.
		if (graphicalLook != null) {
			BorderStyle borderStyle = ((LnFSeparationLine) ((SeparationLine) graphicalLook).getLookNFeel()).getBorderStyle();
			if (graphicalLook instanceof SeparationVerticalLine) {
				lineStyle = borderStyle.getLeftStyle();
				lineWidth = borderStyle.getLeftWidth();
				EVCColor color = borderStyle.getLeftColor();
				lineColor = new RGB(color.getRed(), color.getGreen(), color.getBlue());
			} else {
				lineStyle = borderStyle.getTopStyle();
				lineWidth = borderStyle.getTopWidth();
				EVCColor color = borderStyle.getTopColor();
				lineColor = new RGB(color.getRed(), color.getGreen(), color.getBlue());
			}
			// The refreshed fields are then pushed into the style chooser, spinner, hex text and
			// picker so all four show the look's values.
			borderStyleItem.select(lineStyle);
			widthField.setCurrentSilently(lineWidth);
			colorText.setText(formatHexColor(lineColor));
			colorPicker.selectColor(lineColor);
			super.setGraphicalLook(graphicalLook);
		}
	}

	/**
	 * These public setters change both the field and its control, whereas the store accessors
	 * below change only the field.
	 */
	public void setLineStyle(int style) {
		this.lineStyle = style;
		borderStyleItem.select(style);
	}

	public void setLineWidth(int width) {
		this.lineWidth = width;
		widthField.setCurrentSilently(width);
	}

	public void setLineColor(RGB color) {
		this.lineColor = color;
		colorText.setText(formatHexColor(color));
		colorPicker.selectColor(color);
	}

	public void setDimensionSize(int size, boolean vertical) {
		DimensionStyle style = new DimensionStyle();
		if (vertical) {
			style.setResizeDimension(ResizeProperties.NORTH_SOUTH);
			style.setHeight(size);
		} else {
			style.setResizeDimension(ResizeProperties.EAST_WEST);
			style.setWidth(size);
		}
	}

	public BorderStyle getBorderStyle2() {
		// Starts from a clone of the look's look and feel and overwrites only the edited side; the
		// width comes from the spinner text, so text that is not a number throws
		// NumberFormatException.
		BorderStyle ret = new BorderStyle(graphicalLook.getLookNFeel().getClone());
		if (graphicalLook instanceof SeparationVerticalLine) {
			ret.setLeftStyle(lineStyle);
			ret.setLeftWidth(Integer.parseInt(widthField.getText()));
			ret.setLeftColor(new EVCColor(lineColor.red, lineColor.green, lineColor.blue));
		} else {
			ret.setTopStyle(lineStyle);
			ret.setTopWidth(Integer.parseInt(widthField.getText()));
			ret.setTopColor(new EVCColor(lineColor.red, lineColor.green, lineColor.blue));
		}
		return ret;
	}

	@Override
	public void dispose() {
		// The color chooser item is disposed explicitly before the composite and its children are
		// disposed.
		colorPicker.dispose();
		super.dispose();
	}

	@Override
	protected Composite getContentComposite() {
		return toolsComposite;
	}

	@Override
	protected Composite getToolsComposite() {
		return toolsComposite;
	}

	// Accessors used by the listeners of this composite

	static BorderChooserItem getBorderStyleItem(LineCompo compo) {
		return compo.borderStyleItem;
	}

	static int getLineStyle(LineCompo compo) {
		return compo.lineStyle;
	}

	static void storeLineStyle(LineCompo compo, int lineStyle) {
		compo.lineStyle = lineStyle;
	}

	static boolean isFullMode(LineCompo compo) {
		return compo.fullMode;
	}

	static ColorChooserItem getColorPicker(LineCompo compo) {
		return compo.colorPicker;
	}

	static RGB getLineColor(LineCompo compo) {
		return compo.lineColor;
	}

	static Text getColorText(LineCompo compo) {
		return compo.colorText;
	}

	static String formatColor(LineCompo compo, RGB rgb) {
		return compo.formatHexColor(rgb);
	}

	static RGB parseColor(LineCompo compo, String hex) {
		return compo.parseHexColor(hex);
	}

	static void storeLineColor(LineCompo compo, RGB lineColor) {
		compo.lineColor = lineColor;
	}
}
