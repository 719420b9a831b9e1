package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette;

import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos.PropertyCompo;

import org.eclipse.swt.widgets.Composite;

/**
 * Spinner class for fields that accept only unsigned integers
 * 
 */
public class FlaggedNumericSpinner extends NumericSpinner {
	private boolean flagged;
	
	/**
	 * Standard Constructor
	 * 
	 * @param parent
	 *            Parent composite
	 * @param style
	 *            SWT style
	 * @param max
	 *            Maximum value
	 * @param flagged
	 *            Flag read by the spinner listeners
	 * @param model
	 *            Parent model
	 * @param label
	 *            Spinner label
	 */
	public FlaggedNumericSpinner(Composite parent, int style, int max, boolean flagged, PropertyCompo model,
	String label){
		// The minimum is fixed at 0, so the value range is 0 to max.
		super(parent, style, max, 0, model, label);
		this.flagged = flagged;
		// No more characters than the maximum has, so a typed digit can only replace selected text
		setTextLimit(digitCount);
	}
	
	@Override
	protected void addKeyHandler(){
		// Called from the super constructor before flagged is assigned. Listeners must read the
		// flag later through isFlagged, not when they are constructed.
		addKeyListener(new UnsignedIntegerKeyListener(this));
	}
	
	@Override
	protected void addModifyHandler(){
		// Replaces the base BoundedTextModifyListener. The super class registers only the one
		// returned here.
		addModifyListener(new NumericTextModifyListener(this));
	}
	
	static boolean isFlagged(FlaggedNumericSpinner fns){
		return fns.flagged;
	}
	
}
