/*
 * Runs on the display thread through syncExec. It opens a GeneratorProgressDialog, runs the
 * action's runnable inside it, then turns any failure into user feedback. If a GeneratorException
 * lists ACCESS_DENIED or PATH_ERROR, an error dialog naming the output directory is shown and a
 * report is sent. Every other failure is logged and sent as a fatal error.
 */
package com.synezo.evc.igu.actions.generator;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.dialogs.OperationMessageDialog;
import com.synezo.evc.igu.dialogs.StyledProgressMonitorDialog;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.generator.engine.GeneratorException;
import com.synezo.generator.engine.GeneratorException.ExceptionType;
import com.synezo.senderror.client.ErrorReporter;
import com.synezo.senderror.client.ReportMode;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Logic for dialog with contextual information to be displayed while generation is executed.
 */
class GenerationRunnable implements Runnable {
	final AbstractGeneratorAction action;
	private final Shell shell;
	private final String outputDir;

	GenerationRunnable(AbstractGeneratorAction action, Shell shell, String outputDir) {
		this.action = action;
		this.shell = shell;
		this.outputDir = outputDir;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		StyledProgressMonitorDialog dlg = new GeneratorProgressDialog(this, shell);
		try {
			// isReady is evaluated before createRunnable; failures thrown by the runnable arrive
			// wrapped in InvocationTargetException, as GeneratorProgressRunnable does.
			dlg.run(true, true, action.createRunnable(outputDir, action.isReady(shell)));
		} catch (InvocationTargetException e) {
			Throwable exception = e.getCause();
			if (exception instanceof GeneratorException) {
				GeneratorException exc = (GeneratorException) exception;
				ColorPalette.LOG.error("", exc);
				String message = null;
				// The first ACCESS_DENIED or PATH_ERROR shows one dialog and returns, so at most
				// one dialog appears; all other types fall through to the default branch.
				for (ExceptionType exceptionType: exc.getExceptionTypes()) {
					switch (exceptionType) {
					case ACCESS_DENIED:
					case PATH_ERROR:
						message = Messages.get("AbstractGeneratorAction.7") + "\n" + outputDir;
						OperationMessageDialog dialog = new OperationMessageDialog(shell, Messages.get("AbstractGeneratorAction.6"),
								null, message, MessageDialog.ERROR, new String[] { Messages.get("MessageDialog.ok") }, 0);
						dialog.open();
						ErrorReporter.send(exc, ReportMode.ONLY_SEND_REPORT);
						return;
					default:
					}
				}
				// Reached only when no type matched; the wrapping exception is reported, not the
				// unwrapped cause.
				ErrorReporter.sendFatalError(e);
			} else {
				ColorPalette.LOG.error("", e);
				ErrorReporter.sendFatalError(e);
			}
		} catch (Exception e) {
			// Covers other checked failures from the dialog run, such as InterruptedException.
			ColorPalette.LOG.error("", e);
			ErrorReporter.sendFatalError(e);
		}
	}
}
