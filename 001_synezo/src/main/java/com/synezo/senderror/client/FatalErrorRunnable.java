/*
 * Runnable that chooses, when it runs, between the error report flow and a fixed error dialog. It
 * reads the sender properties at run time, so the choice follows the system property and
 * preference in force at that moment. The throwable and report properties given at construction go
 * unchanged to ErrorReporter.sendError.
 */
package com.synezo.senderror.client;

import com.synezo.evc.igu.dialogs.OperationMessageDialog;
import com.synezo.evc.igu.main.Application;

import java.util.Properties;

/**
 * Shows the error report dialog (the report is sent when it is closed); with sending disabled
 * only an error message is shown.
 */
class FatalErrorRunnable implements Runnable {

    private final Throwable throwable;
    private final Properties properties;

    FatalErrorRunnable(Throwable throwable, Properties properties) {
        this.throwable = throwable;
        this.properties = properties;
    }

    public void run() {
        // Sending needs both the enabled system property and the preference. Otherwise only the
        // fixed message is shown and nothing is submitted.
        if (ReporterBase.isEnabled(ErrorReporter.getSenderProperties())) {
            ErrorReporter.sendError("Error", throwable, properties);
        } else {
            OperationMessageDialog.showError(Application.getActiveShell(), "Error",
                "An unexpected error has ocurred.\n\n"
                    + "We apologize for the inconvenience, we will try to fix this error\n"
                    + "on the next update. Thank you for your patience.");
        }
    }
}
