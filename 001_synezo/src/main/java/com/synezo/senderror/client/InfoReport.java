/*
 * Builds a startup info report as text. It writes a header, the version line from
 * ErrorReport.getVersion, the same four selected system properties, the StartupMessage text, and
 * then every property under Additional Info. It keeps the properties in its own field because it
 * calls the no-argument ErrorReport constructor, which leaves the inherited properties and
 * throwable null.
 */
package com.synezo.senderror.client;

import java.util.Enumeration;
import java.util.Properties;

/**
 * Represents an info report which can be displayed as string.
 */
public class InfoReport extends ErrorReport {

    private StartupMessage message;
    /**
     * The inherited getProperties returns null for this class; only this field holds the
     * properties passed in.
     */
    private Properties properties2;

    public InfoReport(StartupMessage message, Properties properties) {
        super();
        this.message = message;
        this.properties2 = properties;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer("Client Info Report\n\n");

        buffer.append("Wireframe Studio version: " + getVersion() + "\n");

        if (properties2 != null && properties2.size() > 0) {
            if (properties2.containsKey("os.name")) {
                buffer.append("SO: " + properties2.getProperty("os.name")
                        + "\n");
            }
            if (properties2.containsKey("user.name")) {
                buffer.append("User name: "
                        + properties2.getProperty("user.name") + "\n");
            }
            if (properties2.containsKey("user.country")) {
                buffer.append("User country: "
                        + properties2.getProperty("user.country") + "\n");
            }
            if (properties2.containsKey("user.language")) {
                buffer.append("User language: "
                        + properties2.getProperty("user.language") + "\n");
            }
        }

        buffer.append("\nMessage:\n");
        // The message's toString reads the start count from the preference store, so the text
        // reflects the count at the moment toString is called.
        buffer.append(message.toString());
        if (properties2 != null && properties2.size() > 0) {
            StringBuffer additionalInfo = new StringBuffer();
            // Keys come in Properties enumeration order, which is unsorted.
            Enumeration keys = properties2.keys();
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                additionalInfo.append(key);
                additionalInfo.append(": ");
                additionalInfo.append(properties2.getProperty(key));
                additionalInfo.append("\n");
            }
            buffer.append("\n\nAdditional Info:\n");
            buffer.append(additionalInfo.toString());
            buffer.append("\n\n");
        }
        return buffer.toString();
    }
}
