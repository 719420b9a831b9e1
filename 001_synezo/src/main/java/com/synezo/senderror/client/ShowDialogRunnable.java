/*
 * ErrorReporter runs this through syncExec. It fills in a default title and message when either is
 * null and shows an error or warning dialog depending on the report mode. It then builds an
 * ErrorReport and submits it with the sender properties.
 */
package com.synezo.senderror.client;

import com.synezo.evc.igu.dialogs.OperationMessageDialog;
import com.synezo.evc.igu.main.Application;

import java.util.Properties;

/**
 * Runnable responsible of showing the error/warning dialog and sending the
 * report.
 */
class ShowDialogRunnable implements Runnable {
    
    private final String title;
    private final String message;
    private final ReportMode reportType;
    private final Throwable throwable;
    private final Properties properties;
    
    ShowDialogRunnable(String title, String message,
                       ReportMode reportType, Throwable throwable,
                       Properties properties) {
        this.title = title;
        this.message = message;
        this.reportType = reportType;
        this.throwable = throwable;
        this.properties = properties;
    }
    
    public void run() {
        String newTitle = title;
        String newMessage = message;
        if (title == null) {
            newTitle = "Error";
        }
        if (message == null) {
            newMessage = "An unexpected error has ocurred.\n\n" +
                "We apologize for the inconvenience, we will try to fix this error\n" +
                "on the next update. Thank you for your patience.";
        }
        // Any mode other than SHOW_ERROR and SHOW_WARNING shows no dialog but still submits the
        // report.
        if (reportType==ReportMode.SHOW_ERROR) {
            OperationMessageDialog.showError(Application.getActiveShell(),
                                          newTitle, newMessage);
        } else if (reportType==ReportMode.SHOW_WARNING) {
            OperationMessageDialog.showWarning(Application.getActiveShell(),
                                            newTitle, newMessage);
        }
        // The report is created here, after the dialog call. It is fatal only for
        // SHOW_FATAL_ERROR_DIALOG, so reports that reach this runnable through ErrorReporter get
        // the non-fatal header.
        new ReportSubmitter(ErrorReporter.getSenderProperties(),
                            ErrorReporter.buildReport(throwable, properties, 
                                                      reportType)).run();
    }
}
