/*
 * Shared helpers of the reporters. They collect a fixed set of system properties for the report
 * body and build the sender properties that every submitting path checks. Sender properties are
 * rebuilt on each call, so a change to the preference or system property applies from the next
 * report. report(Throwable) runs the fatal error flow on the calling thread.
 */
package com.synezo.senderror.client;

import com.synezo.evc.igu.main.EVCPlugin;

import java.util.Properties;

/**
 * Common part of the reporters: the properties put into reports and the properties the sender
 * uses.
 */
public abstract class ReporterBase {

    /** System property that switches sending on ("true") or off. */
    static final String ENABLED = "com.synezo.senderror.client.enabled";

    /** System property with the address of the error-report server; not set means no sending. */
    static final String URL = "com.synezo.senderror.client.url";

    /**
     * Only these keys are copied into reports; a key the JVM does not define is left out rather
     * than stored empty.
     */
    private static final String[] REPORT_KEYS = {"os.name", "os.version", "java.version",
        "user.name", "user.country", "user.language"};

    /**
     * Shows the fatal error dialog for an error caught outside the workbench's event loop.
     */
    public static void report(Throwable t) {
        // run is called directly, so the dialog or report flow happens on the caller's thread
        // before this returns.
        new FatalErrorRunnable(t, getReportProperties()).run();
    }

    /**
     * The system properties that go into a report's header and "Additional Info".
     */
    static Properties getReportProperties() {
        Properties p = new Properties();
        for (String key : REPORT_KEYS) {
            // Properties rejects null values with a NullPointerException, so unset keys must be
            // skipped.
            if (System.getProperty(key) != null) {
                p.setProperty(key, System.getProperty(key));
            }
        }
        return p;
    }

    /**
     * Sending is enabled only when the system property is "true" and the "sendErrors" preference
     * is set; the result is stored under the system property's name.
     */
    static Properties getSenderProperties() {
        Properties p = new Properties();
        // Boolean.valueOf gives false for null or anything but "true" (ignoring case). An unset
        // property therefore disables sending, and the preference is then not read at all because
        // && short-circuits.
        boolean enabled = Boolean.valueOf(System.getProperty(ENABLED)).booleanValue()
            && EVCPlugin.getDefault().getPreferenceStore().getBoolean(EVCPlugin.SEND_ERRORS);
        // Stored as text, so isEnabled can read it back from any Properties.
        p.setProperty(ENABLED, String.valueOf(enabled));
        if (System.getProperty(URL) != null) {
            p.setProperty(URL, System.getProperty(URL));
        }
        return p;
    }

    static boolean isEnabled(Properties senderProperties) {
        // A missing or non-"true" entry reads as false.
        return Boolean.valueOf(senderProperties.getProperty(ENABLED)).booleanValue();
    }
}
