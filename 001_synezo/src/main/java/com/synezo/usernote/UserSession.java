package com.synezo.usernote;

import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.persistence.usernote.UserNotePersistence;
import com.synezo.usernote.model.UsernoteMember;

import java.io.File;

/**
 * Represents the Usernote user session.
 * 
 *
 */
public class UserSession {

    // Singleton instance.
    private static UserSession instance = null;
   

    // User info file name.
    public static final String USER_INFO_FILE = "user_info.xml";

    // Change type
    public static final String CONNECTION_STATE_CHANGE = "p_connection_state_change";

    // Session key
    private String sessionKey;
    
    // Member model object
    private UsernoteMember userModel;

    // User name.
    private String userName;

    // Indicates whether the user is connected.
    private boolean connected;

    /**
     * Default constructor.
     */
    private UserSession() {
    }

    /**
     * Constructor.
     * 
     * @param userName
     *            The user name.
     * @param sessionKey
     *            The session key.
     */
    private UserSession(String userName, String sessionKey) {
        // Used only by load, which immediately tries to fill the rest from the stored user info
        // file.
        this.userName = userName;
        this.sessionKey = sessionKey;
    }

   
    /**
     * Gets the user session singleton instance.
     * 
     * @return The instance.
     */
    public static UserSession getInstance() {
        // Created lazily. If load was never called, this returns an empty session with no user,
        // key or model.
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    /**
     * Creates a new user session singleton instance and loads the stored user
     * info into it, if present.
     * 
     * @param userName
     *            The user name.
     * @param sessionKey
     *            The session key.
     */
    public static void load(String userName, String sessionKey) {
        // The singleton is always replaced below, so these setters only change the instance
        // callers already hold.
        if (instance != null) {
            instance.setUserName(userName);
            instance.setSessionKey(sessionKey);
        }
        instance = new UserSession(userName, sessionKey);
        try {
            // The user info file sits in the plugin root path, for example <root>/user_info.xml.
            String userInfoFileName = EVCPlugin.getRootPath() + File.separator + USER_INFO_FILE;
            if (new File(userInfoFileName).exists()) {
                UserNotePersistence.loadUserInfo(instance, new File(userInfoFileName));
            } else {
                // With no stored file the user name is cleared, but the session key given to load
                // is kept.
                instance.setUserName(null);
            }
        } catch (Exception e) {
            // Any read failure is treated like a missing file: the name is cleared and the key is
            // kept.
            instance.setUserName(null);
        }
    }

    /**
     * Gets the user name.
     * 
     * @return The user name.
     */
    public String getUserName() {
        return this.userName;
    }

    /**
     * Sets the user name.
     * 
     * @param userName
     *            The user name.
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Sets the "is user connected?" flag.
     * 
     * @param isConnected
     *            The flag.
     */
    public void setConnected(boolean isConnected) {
        this.connected = isConnected;
    }

    /**
     * Gets the "is user connected?" flag.
     * 
     * @return The flag.
     */
    public boolean isConnected() {
        return connected;
    }


    /**
     * Gets the session key.
     * 
     * @return The session key.
     */
    public String getSessionKey() {
        return sessionKey;
    }

    /**
     * Sets the session key.
     * 
     * @param sessionKey
     *            The session key.
     */
    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }
    
    /**
     * Gets the user model  object.
     * @return The user model.
     */
    public UsernoteMember getUserModel() {
        return userModel;
    }

    /**
     * Sets the user model object.
     * @param userModel The user model.
     */
    public void setUserModel(UsernoteMember userModel) {
        this.userModel = userModel;
    }
}
