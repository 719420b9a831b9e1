/*
 * Compares two objects by the value of one named property, calling its public no-argument getter
 * by reflection and comparing the results through Comparable. The getter is looked up on the first
 * compare and cached. Setting the class or the property name clears the cache, so the next compare
 * looks the getter up again.
 */
package com.synezo.util.datamanage;

import java.lang.reflect.Method;
import java.util.Comparator;

/**
 * Orders beans of one class by one of their properties (read through its getter); nulls first.
 */
public class BeanComparer implements Comparator<Object> {

	private String beanName;

	private String fieldName;

	private Method getter;

	/** Fully qualified name of the class of the compared beans. */
	public void setBeanName(String beanName) {
		this.beanName = beanName;
		this.getter = null;
	}

	/** Property compared, e.g. "nameToLowerCase" for getNameToLowerCase(). */
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
		this.getter = null;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public int compare(Object a, Object b) {
		Object va = value(a);
		Object vb = value(b);
		if (va == null || vb == null) {
			// Null values come first: null against null gives 0, null against a value gives -1,
			// and a value against null gives 1.
			return va == null ? (vb == null ? 0 : -1) : 1;
		}
		return ((Comparable) va).compareTo(vb);
	}

	private Object value(Object bean) {
		try {
			if (getter == null) {
				Class<?> type = Class.forName(beanName, false, bean.getClass().getClassLoader());
				getter = type.getMethod("get" + Character.toUpperCase(fieldName.charAt(0)) + fieldName.substring(1));
			}
			return getter.invoke(bean);
		} catch (Exception e) {
			throw new IllegalArgumentException("No property " + fieldName + " in " + beanName, e);
		}
	}
}
