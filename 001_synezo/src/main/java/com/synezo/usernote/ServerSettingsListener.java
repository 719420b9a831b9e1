package com.synezo.usernote;

import com.synezo.usernoteclient.UsernoteClient;

import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;

/**
 * Listen for changes in Server Settings and update application configuration accordingly
 * 
 *
 */
public class ServerSettingsListener implements IPropertyChangeListener {
    
    /**
     * Created on first call; the same listener is returned after that.
     */
    private static ServerSettingsListener instance = null;
    
    public static ServerSettingsListener getInstance() {
        if (instance == null) {
            instance = new ServerSettingsListener();
        }
        return instance;
    }
    
    @Override
    public void propertyChange(PropertyChangeEvent event) {
        // Only the "synezoServer" key is handled; every other preference change is ignored.
        if (event.getProperty().equals("synezoServer")) {
            // The new value is cast to String and becomes the client's root URL as given.
            String newValue = (String) event.getNewValue();
            UsernoteClient.getInstance().setUsernoteRootURL(newValue);
        }
    }
}
