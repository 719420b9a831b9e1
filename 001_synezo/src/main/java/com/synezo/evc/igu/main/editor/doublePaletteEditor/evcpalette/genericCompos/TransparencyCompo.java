package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos;

import com.synezo.evc.igu.gef.generalUtilities.GuiColors;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.FlaggedNumericSpinner;
import com.synezo.evc.model.lookAndFeel.CssStyle;
import com.synezo.evc.model.lookAndFeel.TransparencyStyle;
import com.synezo.evc.model.lookAndFeel.TransparencyStyle.TransparencyProperties;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Scale;

/**
 * Slider plus numeric spinner for one 0-100 transparency value. Both controls show the same
 * number, and mouse listeners on the slider drive the commit and drag state.
 */
public class TransparencyCompo extends PropertyCompo implements StyleSource{

	private int transparencyValue;
	
	//Ens fem una variable de tipus Scale (barra de transparencia) i un de tipus Spinner (el valor de la transparencia en format
	//numeros
	private Scale slider;
	private FlaggedNumericSpinner opacityField;
	private int lastValue;
	
	/** Stores whether the slider is being dragged **/
	protected boolean dragging=false;
	
	private static final String className = "com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos." + "ec";

	/**
	 * Constructor 
	 * 
	 * @param parent
	 * @param style
	 * @param transparencyinfo
	 */
	public TransparencyCompo(final Composite parent, final int style, final TransparencyStyle transparencyinfo) {
		super(parent, style);
		// The style argument must not be null. Its value has to be stored before buildUi, which
		// reads it for both the slider and the spinner.
		this.transparencyValue=transparencyinfo.getTransparencyValue();
		this.buildUi();
	}
	
	/**
	 * Constructor 
	 * 
	 * @param parent
	 * @param style
	 */
	public TransparencyCompo(final Composite parent, final int style) {
		super(parent, style);
		this.transparencyValue=0;
		this.buildUi();		
	}	
	
	/**
	 * Inicialitzem la interacció amb l'usuari
	 */
	private void buildUi(){

		//bundle that will give us dinamycally the string character acorrding to the current Locale
		final ResourceBundle bundle = ResourceBundle.getBundle("locale.Operations", SXDLocale.getCurrent());

		//el layout de la pàgina, el dividim en 3 columnes
		final GridLayout layout = new GridLayout (3, false);
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		this.setLayout (layout);
		
		//We put the first Label in column 1 (it has to be centered)
		final Label lblTransparency = new Label(this, SWT.NONE);
		lblTransparency.setText(bundle.getString("Transparency"));
		lblTransparency.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false));
		
		//El slider (altrament Scale ho hem de posar en la columna 2/3)
		slider = new Scale(this, SWT.HORIZONTAL | SWT.NO_FOCUS );
		slider.setBackground(GuiColors.BACKGROUND_COLOR);
		
		slider.setData("name", "com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos.TransparencyCompo.slider");
		
		slider.setMinimum(0);
		slider.setMaximum(100);
		// Four page steps of 25 cover the whole range, e.g. 0, 25, 50, 75, 100.
		slider.setPageIncrement(25);
		
		final GridData gd_scale2 = new GridData(SWT.FILL, SWT.FILL, false, false);
		gd_scale2.widthHint = 80;
		slider.setLayoutData(gd_scale2);

		//l'apliquem fisicament el transparencyValue a la barra de color.
		slider.setSelection(transparencyValue);		
		slider.addMouseListener(new TransparencyMouseListener(this));
		final TransparencySelectionListener sliderSelectionListener = new TransparencySelectionListener(this);
		slider.addSelectionListener (sliderSelectionListener);

		//el numero (spinner), que ocuparà la columna 3
		opacityField = new FlaggedNumericSpinner(this, SWT.BORDER | SWT.SINGLE | SWT.CENTER, 100, true, this,TransparencyProperties.P_TRANSPARENCY.getPropertyName());
		opacityField.setData("name", "com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos.TransparencyCompo.opacityValue");
		opacityField.setBackground(ColorConstants.white);
		// Three characters is exactly enough for the maximum, 100.
		opacityField.setTextLimit(3);
		opacityField.setMinimum(0);
		opacityField.setMaximum(100);
		opacityField.setCurrentSilently(lastValue);
		final GridData gd_opacityField = new GridData(GridData.BEGINNING, GridData.CENTER, false, false);
		opacityField.setLayoutData(gd_opacityField);
		
		//Apliquem el transparencyValue sense activar l'event característic d'estar en l'spinner
		opacityField.setCurrentSilently(this.transparencyValue);
	}

	/**
	 * Devuelve el estilo de la selección actual.
	 */
	private CssStyle currentStyle() {
		final TransparencyStyle newstyle = new TransparencyStyle();
		// Uses the committed spinner value, unlike getStyles, which reads the current one.
		newstyle.setTransparencyValue(opacityField.getCommitted());
		return newstyle;
	}
	
	
	/* ---------------- STYLE SOURCE INTERFACE -------------------- */
	/**
	 * Returns the styles currently selected in this GUI
	 */
	@Override
	public List<CssStyle> getStyles() {
		final List <CssStyle> dev = new ArrayList<CssStyle>();
		
		final TransparencyStyle newStyle = new TransparencyStyle();
		// Reads the current, possibly uncommitted spinner value, so a value still being edited is
		// included.
		newStyle.setTransparencyValue(opacityField.getCurrent());

		dev.add(newStyle);
		return dev;
	}	
	
	public void setStyle(final TransparencyStyle style) {
		this.transparencyValue=style.getTransparencyValue();		
		// SWT sends no Selection event for a programmatic setSelection, so neither control fires a
		// property change here.
		slider.setSelection(transparencyValue);
		opacityField.setCurrentSilently(this.transparencyValue);
	}

	@Override
	public boolean isModified() {
		boolean modified = false;

		// Always false while the slider is being dragged. Otherwise true when the spinner has a
		// pending change or its committed and current values differ.
		if ((opacityField.hasPendingChange()) && !dragging 
				|| ((opacityField.getCommitted() != opacityField.getCurrent()) && !dragging)) {
			modified = true;
		}

		return modified;
	}
	
	/**
	 * These accessors exist for the listeners in this package, which need the private controls.
	 */
	static Scale getSlider(TransparencyCompo tc) {
		return tc.slider;
	}
	
	static void setLastValue(TransparencyCompo tc, int lv) {
		tc.lastValue = lv;	
	}
	
	static FlaggedNumericSpinner getOpacityField(TransparencyCompo tc) {
		return tc.opacityField;
	}

	static CssStyle getCurrentStyle(TransparencyCompo tc) {
		return tc.currentStyle();
	}	
}
