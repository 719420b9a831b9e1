package com.synezo.usernote;

/**
 * Error information from server.
 * 
 *
 */
public class ErrorInfo {

    /**
     * The code
     */
    private int code;
    /**
     * The error message
     */
    private String message;
    /**
     * Leaves code 0 and message null until the setters are called.
     */
    public ErrorInfo () {
    }
    
    /**
     * Constructor
     * @param code error code
     * @param message The error message
     */
    public ErrorInfo(int code, String message) {
        // The code is mapped through UsernoteErrorType. The message is shown when that code is
        // unknown, or for ERROR_USERNOTE when it is non-empty.
        this.code = code;
        this.message = message;
    }

    /**
     * Gets the code
     * @return the code
     */
    public int getCode() {
        return code;
    }

    /**
     * Sets the code
     * @param code the code to set
     */
    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Gets the message
     * @return the message
     */
    public String getMessage() {
        return message;
    }

    /**
     * Sets the message
     * @param message the message to set
     */
    public void setMessage(String message) {
        this.message = message;
    }
}
