/*
 * Finishes a screens-to-images export on the UI thread. SaveScreensRunnable runs it through
 * syncExec from its finally block. It shows any stored message, then completes the monitor,
 * resumes autosave, clears the exporting flag, restores ColorPalette.saving and refreshes the
 * current canvas. If the export shell is still open, it then tears down the export viewer and
 * closes the shell. All export state is read through static accessors of
 * SaveScreensAsImagesAction, reached via the owning runnable.
 */
package com.synezo.evc.igu.actions;

import com.synezo.evc.igu.dialogs.OperationMessageDialog;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.Application;
import com.synezo.evc.igu.main.AutoSaveJob;
import com.synezo.evc.runtimeinfo.RuntimeInfo;

import org.eclipse.core.runtime.IProgressMonitor;

class /**
 * Runnable to finish the save operation
 * 
  */
FinishSaveRunnable implements Runnable {

	/**
	 * Parent
	 */
	final SaveScreensRunnable owner;
	/**
	 * Progress monitor
	 */
	private final IProgressMonitor monitor;

	/**
	 * Constructor
	 * 
	 * @param owner
	 *            Parent
	 * @param monitor
	 *            Progress monitor
	 */
	FinishSaveRunnable(SaveScreensRunnable owner, IProgressMonitor monitor) {
		super();
		this.owner = owner;
		this.monitor = monitor;
	}

	/**
	 * Save Operation
	 * 
	 * @see java.lang.Runnable#run()
	 */
	public void run() {

		// Show Error
		if (SaveScreensAsImagesAction.getOutputFolder(SaveScreensRunnable.getOwner(owner))
				.length() > 0) {
			// A non-empty output-folder value holds the error text written by SaveScreensRunnable,
			// and the image-format field holds the heading passed with it.
			OperationMessageDialog
					.showWarning(Application.getActiveShell(),
							SaveScreensAsImagesAction.getImageFormat(SaveScreensRunnable.getOwner(owner)),
							SaveScreensAsImagesAction.getOutputFolder(SaveScreensRunnable.getOwner(owner)));
		}

		monitor.done();
		AutoSaveJob.getInstance().setSuspended(false);
		RuntimeInfo.exporting = false;
		// Puts back the value SaveScreensRunnable saved before forcing the flag to false for the
		// export.
		ColorPalette.saving = SaveScreensAsImagesAction.isSaving(SaveScreensRunnable.getOwner(owner));
		RuntimeInfo.refreshModel(RuntimeInfo.getCurrentCanvas());
		// Stops before teardown if the shell is missing or already disposed, so no disposed widget
		// is touched.
		if (SaveScreensAsImagesAction.getShell(SaveScreensRunnable.getOwner(owner)) == null || 
				SaveScreensAsImagesAction.getShell(SaveScreensRunnable.getOwner(owner)).isDisposed())
			return;

		// The viewer's parent control is disposed first, then the viewer's contents and control
		// are cleared, and the shell is closed last.
		SaveScreensAsImagesAction.getViewer(SaveScreensRunnable.getOwner(owner)).getControl().getParent().dispose();
		SaveScreensAsImagesAction.getViewer(SaveScreensRunnable.getOwner(owner)).setContents(null);
		SaveScreensAsImagesAction.getViewer(SaveScreensRunnable.getOwner(owner)).setControl(null);
		SaveScreensAsImagesAction.getShell(SaveScreensRunnable.getOwner(owner)).close();

	}
}
