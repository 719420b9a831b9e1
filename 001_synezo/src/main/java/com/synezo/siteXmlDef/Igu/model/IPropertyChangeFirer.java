/*
 * Listener registration and firing contract, shaped like java.beans PropertyChangeSupport;
 * AbstractModel implements it by delegating to one.
 */
package com.synezo.siteXmlDef.Igu.model;

import java.beans.PropertyChangeListener;

/**
 * Object that notifies property changes to its listeners.
 */
public interface IPropertyChangeFirer {

	void addPropertyChangeListener(PropertyChangeListener listener);

	void firePropertyChange(String propertyName, Object oldValue, Object newValue);

	void removePropertyChangeListener(PropertyChangeListener listener);
}
