/*
 * Static helpers for info reports. showInfo queues a ShowInfoRunnable on the SWT display thread
 * with asyncExec and returns at once, but only when isSendingEnabled allows it. buildInfoReport
 * wraps a StartupMessage and properties in an InfoReport.
 */
package com.synezo.senderror.client;

import java.util.Properties;

import org.eclipse.swt.widgets.Display;

/**
 * Sends info reports.
 */
public class InfoReporter extends ReporterBase {

    public static void showInfo(StartupMessage msg) {
        if (isSendingEnabled()) {
            Display.getDefault().asyncExec(new ShowInfoRunnable(msg));
        }
    }
    
    private static ErrorReport createInfoReport(StartupMessage msg, Properties properties) {
        return new InfoReport(msg, properties);
    }

    private static boolean isSendingEnabled() {
        return false;
    }

    static ErrorReport buildInfoReport(StartupMessage msg, Properties properties) {
        return createInfoReport(msg, properties);
    }
}
