package com.synezo.senderror.client;

import com.synezo.evc.igu.main.Application;

import java.util.Properties;

import org.eclipse.swt.widgets.Display;

/**
 * Open an error dialog with full possibility to allow the user to send the
 * report.
 */
public class ErrorReporter extends ReporterBase {

    private static final String DEFAULT_TITLE = "Error";
    private static final String DEFAULT_MESSAGE =
        "An unexpected error has ocurred.\n\nWe apologize for the inconvenience, we will try to fix this error\n"
            + "on the next update. Thank you for your patience.";

    public static void sendFatalError(Throwable t) {
        send(t, ReportMode.SHOW_FATAL_ERROR_DIALOG);
    }
    
    public static void send(Throwable t, ReportMode reportType) {
        sendWithDialog(t, reportType, null, null);
    }
    
    /**
     * A null or unrecognised mode builds no runnable, so nothing is shown or sent. syncExec blocks
     * the caller until the runnable has finished on the display thread.
     */
    public static void sendWithDialog(Throwable t, ReportMode reportType,
                                      String title, String message){
        Throwable actualT = t;
        Properties p = getReportProperties();
        Runnable runnable = null;
        if (reportType==ReportMode.SHOW_FATAL_ERROR_DIALOG) {
            runnable = new FatalErrorRunnable(actualT, p);
        } else if(reportType==ReportMode.SHOW_ERROR
                || reportType==ReportMode.SHOW_WARNING){
            runnable = new ShowDialogRunnable(title, message,
                                             reportType, actualT, p);
        } else if(reportType == ReportMode.ONLY_SEND_REPORT){
            runnable = new ReportOnlyRunnable(actualT, p, reportType);
        }

        if (runnable!=null) {
            Display.getDefault().syncExec(runnable);
        }
    }

    private static ErrorReport createReport(Throwable t, Properties p,
                                            ReportMode reportType) {
        // Only SHOW_FATAL_ERROR_DIALOG gives a fatal header; the error, warning and send-only
        // modes produce the non-fatal header.
        return new ErrorReport(t, p, reportType==ReportMode.SHOW_FATAL_ERROR_DIALOG);
    }

    /**
     * Opens the error report dialog if sending is enabled. The report is sent
     * when the dialog is closed.
     * 
     * @param title title of the dialog window.
     * 
     * @param exception the exception thrown. 
     */
    public static void sendError(String title, Throwable exception) {
        sendError(title, exception, null);
    }
    
    /**
     * Opens the error report dialog if sending is enabled. The report is sent
     * when the dialog is closed.
     * 
     * @param title title of the dialog window.
     * 
     * @param exception the exception thrown. 
     */
    public static void sendError(String title, Throwable exception,
                                 Properties reportProperties) {
        openErrorDialog(getSenderProperties(), title, exception,
                        reportProperties);
    }

    /** 
     * Opens the error report dialog if sending is enabled in the given
     * properties. The report is sent when the dialog is closed.
     *
     * @param properties properties which will be used by the error dialog.
     *
     * @param title title of the dialog window.
     *
     * @param exception the exception thrown.
     */
    public static void sendError(Properties properties, String title,
                                 Throwable exception)
    {
        // properties must not be null; openErrorDialog reads from it without a check.
        openErrorDialog(properties, title, exception,
                        null);
    }

    private static void openErrorDialog(Properties props, String title,
                                        Throwable throwable, Properties reportProperties)
    {
        // Boolean.valueOf is true only for "true", ignoring case. A missing or other value
        // disables the dialog, and no report is sent.
        if(Boolean.valueOf(props.getProperty("com.synezo.senderror.client.enabled")).booleanValue() == false) {
            return;
        }

        // Reports opened through sendError are always marked fatal, whatever the caller's
        // situation.
        new ErrorReportDialog(Application.getActiveShell(), title, props,
                              createReport(throwable, reportProperties,
                                           ReportMode.SHOW_FATAL_ERROR_DIALOG))
            .open();
    }

    /**
     * Package-private entry used by the runnables so they build reports the same way the dialogs
     * do.
     */
    static ErrorReport buildReport(Throwable t, Properties p, ReportMode reportType) {
        return createReport(t, p, reportType);
    }
}
