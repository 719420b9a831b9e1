/*
 * Runnable that builds a report from the throwable, the report properties and the mode, then hands
 * it to a ReportSubmitter along with the current sender properties.
 */
package com.synezo.senderror.client;

import java.util.Properties;

/**
 * Submits the report without showing anything.
 */
class ReportOnlyRunnable implements Runnable {

    private final Throwable throwable;
    private final Properties properties;
    private final ReportMode reportType;

    ReportOnlyRunnable(Throwable throwable, Properties properties, ReportMode reportType) {
        this.throwable = throwable;
        this.properties = properties;
        this.reportType = reportType;
    }

    public void run() {
        // The report is always built; when sending is disabled, ReportSubmitter starts no thread
        // and the report is dropped.
        new ReportSubmitter(ErrorReporter.getSenderProperties(),
                            ErrorReporter.buildReport(throwable, properties, reportType)).run();
    }
}
