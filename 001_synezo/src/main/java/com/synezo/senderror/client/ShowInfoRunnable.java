/*
 * Runnable that builds an info report from a StartupMessage and InfoReporter's report properties,
 * then submits it. Sending happens only when InfoReporter's sender properties are enabled.
 */
package com.synezo.senderror.client;

/**
 * Submits a start-up info report.
 */
class ShowInfoRunnable implements Runnable {

    private final StartupMessage message;

    ShowInfoRunnable(StartupMessage message) {
        this.message = message;
    }

    public void run() {
        new ReportSubmitter(InfoReporter.getSenderProperties(),
                            InfoReporter.buildInfoReport(message, InfoReporter.getReportProperties()))
            .run();
    }
}
