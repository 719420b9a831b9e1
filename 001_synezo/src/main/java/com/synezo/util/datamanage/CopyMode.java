package com.synezo.util.datamanage;

/**
 * What CopyUtils copies of an element.
 */
public enum CopyMode {
	/** The element and every element it holds. */
	ALL
}
