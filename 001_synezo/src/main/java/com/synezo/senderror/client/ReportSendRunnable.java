/*
 * Wraps a ReportSubmitter so that, when run, its properties and the report's toString text are
 * passed to ReportSender.sendReport. An IOException is logged as a warning through
 * ColorPalette.LOG and is not rethrown.
 */
package com.synezo.senderror.client;

import java.io.IOException;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;

/**
 * Sends the report held by a ReportSubmitter; failures are only logged.
 */
class ReportSendRunnable
    implements Runnable {

    ReportSendRunnable(ReportSubmitter parent) {
        outer = parent;
    }

    public void run() {
        try {
            new ReportSender().sendReport(ReportSubmitter.getProperties(outer), ReportSubmitter.getReport(outer).toString());
        } catch (IOException e) {
            ColorPalette.LOG.warn("Unable to send error report", e);
        }
    }

    final ReportSubmitter outer;

}
