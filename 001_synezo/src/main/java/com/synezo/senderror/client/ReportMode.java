package com.synezo.senderror.client;

/**
 * How ErrorReporter handles an error: which dialog it shows before the report is submitted.
 */
public enum ReportMode {
    /** The error report dialog, which asks to send the report. */
    SHOW_FATAL_ERROR_DIALOG,
    /** An error message, then the report is submitted. */
    SHOW_ERROR,
    /** A warning message, then the report is submitted. */
    SHOW_WARNING,
    /** No dialog; the report is only submitted. */
    ONLY_SEND_REPORT
}
