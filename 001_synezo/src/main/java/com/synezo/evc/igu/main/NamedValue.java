package com.synezo.evc.igu.main;

/**
 * Holds a single, changeable string value.
 */
public class NamedValue{

	/** The value of the named value */
	private String value;
	
	
	/**
	 * Any string, null included, is stored as given.
	 */
	public NamedValue(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
	
}
