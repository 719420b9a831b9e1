/*
 * Root of the model hierarchy: it carries a PropertyChangeSupport, a random UUID and a name, and
 * defines the copy protocol. copyModel starts from Object.clone, then gives the copy fresh
 * listeners and a new uuid. Each subclass overrides it, calls super first and renews its own
 * shared state. getEventFirer and getCommentable return null here, and subclasses override them,
 * which isEventFirer and isCommentable then report.
 */
package com.synezo.siteXmlDef.Igu.model;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.UUID;

/**
 * Base of every model element: property change support, a unique uuid and a name.
 */
public abstract class AbstractModel implements IPropertyChangeFirer, Cloneable {

	/**
	 * Marked transient, so Java serialization skips it.
	 */
	protected transient PropertyChangeSupport listeners = new PropertyChangeSupport(this);

	/**
	 * Random per instance, so two models share a uuid only if setUuid makes them.
	 */
	private String uuid = UUID.randomUUID().toString();

	protected String name = "";

	/**
	 * A listener is registered only once.
	 */
	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		// Identity check, so the same listener object is never added twice. PropertyChangeSupport
		// itself would keep duplicates and notify each one.
		for (PropertyChangeListener l : listeners.getPropertyChangeListeners()) {
			if (l == listener) {
				return;
			}
		}
		listeners.addPropertyChangeListener(listener);
	}

	@Override
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		listeners.removePropertyChangeListener(listener);
	}

	@Override
	public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
		// PropertyChangeSupport fires nothing when old and new values are equal and non-null.
		// Callers that pass null as the old value therefore always notify.
		listeners.firePropertyChange(propertyName, oldValue, newValue);
	}

	public abstract String getId();

	public String getName() {
		return name;
	}

	/** The name as the generator reads it (elements of the prototype API). */
	public String getApiName() {
		return getName();
	}

	public void setName(String name) {
		String old = this.name;
		this.name = name;
		firePropertyChange("_name", old, name);
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	/**
	 * A field by field copy with its own uuid and no listeners; subclasses renew what must not be
	 * shared.
	 */
	protected AbstractModel copyModel() {
		try {
			// Object.clone copies fields shallowly, so without the next two lines the copy would
			// share the listeners and the uuid.
			AbstractModel copy = (AbstractModel) super.clone();
			copy.listeners = new PropertyChangeSupport(copy);
			copy.uuid = UUID.randomUUID().toString();
			return copy;
		} catch (CloneNotSupportedException e) {
			// Cannot happen, because the class implements Cloneable; it is wrapped as unchecked to
			// keep the signature plain.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Events fired by this element, null when it fires none.
	 */
	public EventFirer getEventFirer() {
		return null;
	}

	public boolean isEventFirer() {
		return getEventFirer() != null;
	}

	/**
	 * Comments and requirements of this element, null when it takes none.
	 */
	public ICommentable getCommentable() {
		return null;
	}

	public boolean isCommentable() {
		return getCommentable() != null;
	}
}
