package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette;

import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos.PropertyCompo;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Spinner;

/**
 * Spinner class which provides utility methods for manipulation of its value.
 * 
 */
public class NumericSpinner extends Spinner {
	protected boolean modifying = false;
	protected boolean keyPressed = false;
	protected boolean firstChange = true;
	
	protected int digits;
	protected int maximum;
	protected int minimum;
	protected int current;
	protected int committed;
	protected int digitCount;
	
	protected PropertyCompo model;
	protected String label;
	
	protected double factor = -1;
	
	protected boolean notifying;
	
	/**
	 * Constructor
	 * 
	 * @param parent
	 *            Parent composite
	 * @param style
	 *            SWT style for the spinner
	 * @param max
	 *            Maximum possible value for the spinner
	 * @param min
	 *            Minimum possible value for the spinner
	 * @param model
	 *            Parent model
	 * @param label
	 *            Label
	 */
	public NumericSpinner(Composite parent, int style, int max, int min, PropertyCompo model, String label){
		super(parent, style);
		this.maximum = max;
		this.minimum = min;
		// This is the decimal length of the maximum, e.g. 9999 gives 4. A negative maximum counts
		// its minus sign: -5 gives 2.
		this.digitCount = Integer.valueOf(maximum).toString().length();
		// The maximum is set before the minimum because SWT ignores a minimum that is not below
		// the current maximum.
		this.setMaximum(maximum);
		this.setMinimum(min);
		this.model = model;
		this.label = label;
		
		// Set only after construction, so listeners see notifying as true from here on.
		notifying = true;
		// Init listeners
		initListeners();
	}
	
	/**
	 * Init all the various listeners for the widget
	 */
	protected void initListeners(){
		// Focus
		addFocusHandler();
		// Key
		addKeyHandler();
		// Mouse
		addMouseHandler();
		// Modify
		addModifyHandler();
	}
	
	/**
	 * Defines behavior for modify events
	 */
	protected void addModifyHandler(){
		addModifyListener(new BoundedTextModifyListener(this));
	}
	
	/**
	 * Defines behavior for mouse events
	 */
	private void addMouseHandler(){
		addMouseListener(new TextMouseListener(this));
	}
	
	/**
	 * Defines behavior for keyboard events
	 */
	protected void addKeyHandler(){
		addKeyListener(new IntegerTextKeyListener(this));
	}
	
	/**
	 * Defines behavior for focus events
	 */
	private void addFocusHandler(){
		addFocusListener(new TextFocusListener(this));
	}
	
	/**
	 * Allows this SWT widget to be subclassed
	 */
	protected void checkSubclass(){
		// Do nothing
	}
	
	/**
	 * Returns the current non-committed value of the field
	 * 
	 * @return current value
	 */
	public int getCurrent(){
		return current;
	}
	
	/**
	 * Returns the committed value of the field
	 * 
	 * @return committed value
	 */
	public int getCommitted(){
		return committed;
	}
	
	/**
	 * True if committed and current are distinct
	 * 
	 * @return state of changed attribute
	 */
	public boolean isChanged(){
		if (current != committed){
			return true;
		}
		return false;
	}
	
	/**
	 * True if current is strictly greater than committed
	 * 
	 * @return state of value
	 */
	public boolean isIncreased(){
		if (current > committed){
			return true;
		}
		return false;
	}
	
	/**
	 * Sets current and committed values as i and calls super
	 */
	@Override
	public void setSelection(int i){
		current = i;
		committed = i;
		// Both values are reset together, so isChanged is false right after this call.
		super.setSelection(i);
	}
	
	/**
	 * True if committed != current or if just entered the modify state (firstChange)
	 * 
	 * @return true if there is a change to process
	 */
	public boolean hasPendingChange(){
		// This has a side effect. The first call while modifying returns true and clears
		// firstChange, so later calls while modifying return false. Nothing in this class sets
		// firstChange back to true.
		if (modifying && firstChange){
			firstChange = false;
			return true;
		}
		else if (committed != current && !modifying){
			return true;
		}
		return false;
	}
	
	/**
	 * Sets custom scaling factor
	 * 
	 * @param f
	 *            factor
	 */
	public void setFactor(double f){
		factor = f;
	}
	
	/**
	 * Gets current scaling factor
	 * 
	 * @return current factor
	 */
	public double getFactor(){
		return factor;
	}
	
	/**
	 * Sets argument n as new committed value of the spinner
	 */
	public void setCommitted(int n){
		this.committed = n;
	}
	
	/**
	 * Utility method for extracting a String with only the digits from another String.
	 * 
	 * @param s
	 *            String to be parsed
	 * @return String with the digits only
	 */
	public String extractDigits(String s){
		String newTxt = "";
		// Keeps only digit characters, so "-12.5px" gives "125" and both the sign and the decimal
		// point are lost. Empty or digit-free input gives an empty string.
		for (int i = 0; i < s.length(); i++){
			if (Character.isDigit(s.charAt(i))){
				newTxt += s.charAt(i);
			}
		}
		return newTxt;
	}
	
	/**
	 * Sets value i as current with the notifying flag cleared while the selection changes
	 * 
	 * @param i
	 *            Value to set
	 */
	public void setCurrentSilently(int i){
		this.current = i;
		// The flag is cleared only around the selection change. committed is left alone, so
		// isChanged may become true afterwards.
		notifying = false;
		super.setSelection(i);
		notifying = true;
	}
}
