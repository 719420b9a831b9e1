package com.synezo.evc.model.widgets;

import com.synezo.siteXmlDef.Igu.model.IPropertyChangeFirer;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

/**
 * Manager for several libraries. It allows to add and remove
 * libraries to the collection of managed libraries.
 * The library generic type is the kind of library managed.
 */
public class WidgetLibrariesManager<C extends WidgetLibrary> implements IPropertyChangeFirer
{
	public static final String MANAGER_ID = "com.synezo.evc.model.widgets.WidgetLibrariesManager";
	
	// Event handling functionality
	protected PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport( this );
	
	/**
	 * getLibraries() exposes this list directly, so callers can change it without going through
	 * canRemoveLibrary().
	 */
	List<C> libraries;

	public final static String LIBRARY_CREATE_EVENT = "p_widget_library_create"; //$NON-NLS-1$
	public final static String LIBRARY_DELETE_EVENT = "p_widget_library_delete"; //$NON-NLS-1$
	public final static String LIBRARY_MODIFY_EVENT = "p_widget_library_modify"; //$NON-NLS-1$

	public WidgetLibrariesManager()
	{
		this.libraries = new ArrayList<C>();
	}

	public void addLibrary(C library)
	{
		this.libraries.add(library);
	}
	
	/**
	 * Does nothing unless a subclass overrides canRemoveLibrary to return true.
	 */
	public void removeLibrary(C library)
	{
		if (canRemoveLibrary(library))
		{
			this.libraries.remove(library);
		}
	}
	
	/*
	 * Whether the library may be removed; by default no library can be.
	 */ 
	protected boolean canRemoveLibrary(C library)
	{
		return false;
	}

	public List<C> getLibraries()
	{
		return this.libraries;
	}

	@Override
	public void addPropertyChangeListener( PropertyChangeListener listener )
	{
		addUniqueListener( listener, "" ); //$NON-NLS-1$
	}

	/**
	 *
	 * @param listener   listener to add.
	 * @param eventName  event name to listen by this listener, or "" otherwise
	 */
	public void addUniqueListener( PropertyChangeListener listener, String eventName )
	{
		// getPropertyChangeListeners() returns named registrations wrapped in
		// PropertyChangeListenerProxy. A listener added only for a named event is therefore not
		// matched by this identity check and can be added again.
		PropertyChangeListener[] listeners = propertyChangeSupport.getPropertyChangeListeners();
		boolean isNew = true;
		int i=0;
		while ( i<listeners.length && isNew )
		{
			if ( listeners[i] == listener)
			{
				isNew = false;
			}
			i++;
		}
		if ( isNew )
		{
			// A null or "" event name registers the listener for all events.
			if ( (eventName == null) || eventName.equals( "" ) )
			{
				propertyChangeSupport.addPropertyChangeListener( listener );
			}
			else
			{
				propertyChangeSupport.addPropertyChangeListener( eventName, listener );
			}
		}
		
	}

	public void firePropertyChange(String propertyName, Object oldValue, Object newValue)
	{
		// PropertyChangeSupport skips the event when old and new values are equal and non-null.
		propertyChangeSupport.firePropertyChange( propertyName, oldValue, newValue );
		
	}

	@Override
	public void removePropertyChangeListener(PropertyChangeListener listener)
	{
		// Removes only an all-events registration. Registrations for a named event stay in place.
		propertyChangeSupport.removePropertyChangeListener( listener );
		
	}
	
	
}
