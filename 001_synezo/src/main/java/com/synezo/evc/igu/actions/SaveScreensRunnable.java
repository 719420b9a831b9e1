/*
 * Exports screens and templates to image files under a progress monitor on behalf of a
 * SaveScreensAsImagesAction, whose state it reads and writes through that class's static
 * accessors. run installs a CanvasEditPartFactory, marks RuntimeInfo as exporting, saves and
 * clears ColorPalette.saving, then exports screens followed by templates. Failures become either a
 * flag or message text stored in the owner's output-folder and image-format fields. The finally
 * block hands cleanup to FinishSaveRunnable on the UI thread, and hasErrorMessage reports whether
 * message text was stored.
 */
package com.synezo.evc.igu.actions;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.gef.editPartFactories.CanvasEditPartFactory;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.synezo.senderror.client.ErrorReporter;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;

/**
 * Runnable to save all the screens
 * 
  */
public class SaveScreensRunnable implements IRunnableWithProgress {

	/**
	 * Parent
	 */
	final SaveScreensAsImagesAction owner;



	/**
	 * Destination path
	 */
	String destination;

	/**
	 * Constructor
	 * 
	 * @param owner
	 *            Parent
	 * @param destination
	 *            Destination path
	 */
	public SaveScreensRunnable(SaveScreensAsImagesAction owner,
			String destination) {
		super();
		this.owner = owner;
		this.destination = destination;
	}

	/**
	 * Save Operation
	 * 
	 * @see org.eclipse.jface.operation.IRunnableWithProgress#run(org.eclipse.core.runtime.IProgressMonitor)
	 */
	public void run(IProgressMonitor monitor) throws InvocationTargetException,
			InterruptedException {

		try {
			// Total work is owner.countSections(). The sub-monitors below claim as many units as
			// there are screens and templates, for example 3 and 2.
			monitor.beginTask(Messages.getString("SaveScreensAsImagesAction.progress"),
					owner.countSections());
			monitor.worked(0);

			SaveScreensAsImagesAction.setEditPartFactory(owner, new CanvasEditPartFactory());
			RuntimeInfo.exporting = true;

			// Saves the flag to restore it when saving ends
			SaveScreensAsImagesAction.setSaving(owner, ColorPalette.saving);
			// Cleared for the export; the saved value is restored by FinishSaveRunnable.
			ColorPalette.saving = false;

			// Render Images
			if (SaveScreensAsImagesAction.getScreens(owner).size() > 0) {
				// Screens use an empty file-name prefix. Templates go to the same destination with
				// the "template_" prefix.
				owner
						.exportAll(new SubProgressMonitor(monitor, SaveScreensAsImagesAction.getScreens(owner)
								.size()), SaveScreensAsImagesAction.getScreens(owner), destination, "");
			}
			// Render Templates
			if (SaveScreensAsImagesAction.getTemplates(owner).size() > 0) {
				owner.exportAll(new SubProgressMonitor(monitor, SaveScreensAsImagesAction
						.getTemplates(owner).size()), SaveScreensAsImagesAction.getTemplates(owner),
						destination, "template_");
			}

		} catch (OperationCanceledException e) {
			// Cancelling only sets the flag and writes no message, so FinishSaveRunnable shows no
			// warning.
			SaveScreensAsImagesAction.setFlag(owner, Boolean.valueOf(true));
			return;
		} catch (RuntimeException e) {
			// A RuntimeException wrapping OutOfMemoryError or IOException becomes user text: the
			// body goes in the output-folder field and the heading in the image-format field. Any
			// other cause is logged, reported as fatal and sets the flag.
			if (e.getCause() instanceof OutOfMemoryError) {
	// out of memory error
	            ColorPalette.LOG.error(this, e);
				SaveScreensAsImagesAction
						.setOutputFolder(owner, SaveScreensAsImagesAction.getBundle(owner).getString("javaHeapSpaceError")
								+ "\n"
								+ SaveScreensAsImagesAction.getBundle(owner).getString("selectFewComponents"));
				SaveScreensAsImagesAction.setImageFormat(owner, SaveScreensAsImagesAction.getBundle(owner).getString("outOfMemory"));
				
				return;
			} else if (e.getCause() instanceof IOException) {
				// The destination path is substituted into the "destinationNotValid" pattern
				// through MessageFormat.
				SaveScreensAsImagesAction
				.setOutputFolder(owner, MessageFormat.format(SaveScreensAsImagesAction.getBundle(owner).getString("destinationNotValid"), destination));
		SaveScreensAsImagesAction.setImageFormat(owner, SaveScreensAsImagesAction.getBundle(owner).getString("writeAccessDenied"));
				return;				
			}else {
				// other runtime exception
				ColorPalette.LOG.error(this, e);
				ErrorReporter.sendFatalError(e);
				SaveScreensAsImagesAction.setFlag(owner, Boolean.valueOf(true));
				return;
			}
		} catch (OutOfMemoryError e) {
            // A direct OutOfMemoryError produces the same heap-space text as the wrapped case.
            ColorPalette.LOG.error(this, e);
			SaveScreensAsImagesAction.setOutputFolder(owner, SaveScreensAsImagesAction.getBundle(owner).getString("javaHeapSpaceError")
					+ "\n" + SaveScreensAsImagesAction.getBundle(owner).getString("selectFewComponents"));
			SaveScreensAsImagesAction.setImageFormat(owner, SaveScreensAsImagesAction.getBundle(owner).getString("outOfMemory"));
			return;
		} catch (Exception e) {
			ColorPalette.LOG.error(this, e);
			ErrorReporter.sendFatalError(e);
			SaveScreensAsImagesAction.setFlag(owner, Boolean.valueOf(true));
			return;
		} finally {
			// Runs on every exit, including the returns in the catch blocks. syncExec blocks this
			// thread until cleanup has finished on the UI thread.
			Display.getDefault().syncExec(new FinishSaveRunnable(this, monitor));
		}

	}

	/**
	 * Return true if there is an error message that must be shown
	 * @return true  if there is an error message that must be shown
	 */
	public boolean hasErrorMessage() {

		// True for any non-empty text; within this class only the out-of-memory and I/O branches
		// write such text.
		if (SaveScreensAsImagesAction.getOutputFolder(owner).length() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Gives access to the parent of the given runnable.
	 *
	 * @param runnable the runnable
	 * @return the parent action
	 */
	static SaveScreensAsImagesAction getOwner(SaveScreensRunnable runnable) {
		// Lets FinishSaveRunnable reach the owning action from outside this class.
		return runnable.owner;
	}
	
}
