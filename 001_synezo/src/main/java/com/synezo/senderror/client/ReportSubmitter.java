/*
 * Holds the sender properties and a built report. run checks the enabled flag and, only when it is
 * set, starts a new named thread, so sending happens off the calling thread.
 */
package com.synezo.senderror.client;

import java.util.Properties;

/**
 * Sends a report in a background thread when sending is enabled in the sender properties.
 */
class ReportSubmitter implements Runnable {

    private final Properties properties;
    private final ErrorReport report;

    ReportSubmitter(Properties properties, ErrorReport report) {
        this.properties = properties;
        this.report = report;
    }

    public void run() {
        // When sending is disabled, run does nothing and the report goes nowhere.
        if (ReporterBase.isEnabled(properties)) {
            new Thread(new ReportSendRunnable(this), "Error report sender").start();
        }
    }

    /**
     * These static accessors give other code in the package this submitter's private properties
     * and report.
     */
    static Properties getProperties(ReportSubmitter submitter) {
        return submitter.properties;
    }

    static ErrorReport getReport(ReportSubmitter submitter) {
        return submitter.report;
    }
}
