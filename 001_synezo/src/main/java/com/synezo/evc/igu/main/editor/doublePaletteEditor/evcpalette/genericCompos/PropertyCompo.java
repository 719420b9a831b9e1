/*
 * Base composite of the palette editors: it owns a PropertyChangeSupport, and firePropertyChange
 * builds each event with this composite as its source. The chain isMutable, isModified, hasChanges
 * returns true here, so every change counts as final unless a subclass overrides one link.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.eclipse.swt.widgets.Composite;

/**
 * Composite of the properties palette that reports the edits of its fields as property changes
 * (the source of each event is the composite).
 */
public class PropertyCompo extends Composite {

	private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public PropertyCompo(Composite parent, int style) {
		super(parent, style);
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public void firePropertyChange(String property, Object oldValue, Object newValue) {
		// PropertyChangeSupport drops events whose old and new values are equal and non-null, so
		// the events with null old and new values fired by the palette listeners are always
		// delivered.
		changeSupport.firePropertyChange(new PropertyChangeEvent(this, property, oldValue, newValue));
	}

	/** True when the last edit is final; false while it is still being made (e.g. dragging). */
	public boolean hasChanges() {
		return true;
	}

	public boolean isModified() {
		return hasChanges();
	}

	/** True when the change must be recorded as an undoable command. */
	public boolean isMutable() {
		return isModified();
	}
}
