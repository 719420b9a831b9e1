/*
 * Shows progress for a list of feature install operations in a restyled progress monitor dialog:
 * an icon, a bold "Downloading update..." label, a progress bar and a wrapping subtask line. run
 * ignores the runnable it is given, runs an InstallOperationsRunnable built on this dialog, then
 * keeps dispatching display events until the shell is disposed. Same-package static accessors
 * expose the operation list, progress indicator, cancel button and message setter, and let other
 * code read and set an ActionStatus result that starts as CANCEL. finishedRun is overridden to do
 * nothing, so the base end-of-run handling runs only through cancelPressed and invokeFinishedRun.
 */
package com.synezo.evc.igu.dialogs.updates;

import com.synezo.evc.igu.actions.ActionStatus;
import com.synezo.evc.igu.dialogs.StyledProgressMonitorDialog;
import com.synezo.evc.igu.main.EVCPlugin;
import com.swtdesigner.ResourceManager;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.ProgressIndicator;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.update.operations.IInstallFeatureOperation;

public class UpdateProgressDialog extends StyledProgressMonitorDialog {

	/**
	 * Handed in by the constructor and read by other code through installOperationsOf.
	 */
	private List<IInstallFeatureOperation> installOperations;		
	
	private static final Image icon = ResourceManager.getImage(EVCPlugin.getImageDescriptor("icons" + File.separator + "alt64.png"));
	
	/**
	 * Remains CANCEL unless same-package code records another status through setResultOf.
	 */
	private ActionStatus result = ActionStatus.CANCEL;
	
	public UpdateProgressDialog(Shell shell, List<IInstallFeatureOperation> delta) {
		super(shell);
		installOperations = delta;
	}
	
	/**
	 * The parent's grid is forced to one column with 9-pixel margins before the two-column message
	 * area is added.
	 */
	protected Control createDialogArea(Composite parent) {
		((GridLayout)parent.getLayout()).verticalSpacing = 5;
		((GridLayout)parent.getLayout()).marginHeight = 9;
		((GridLayout)parent.getLayout()).numColumns = 1;

		Composite messageArea = new Composite(parent, SWT.NONE);
		messageArea.setLayout(new GridLayout(2, false));
		((GridLayout)messageArea.getLayout()).marginHeight = 0;
		((GridLayout)messageArea.getLayout()).marginWidth = 0;
		messageArea.setLayoutData(new GridData(GridData.FILL_HORIZONTAL | GridData.FILL_VERTICAL));

		// messageLabel does not exist yet, so this only stores the text; createMessageArea builds
		// the label group only when message is non-null.
		setMessage("Downloading update...", false);
		createMessageArea(messageArea);
		messageLabel.setText("Downloading update...");
		// The bold message label also becomes the task label, so task-name updates overwrite the
		// same line.
		taskLabel = messageLabel;
		
		return messageArea;
	}
	
	/**
	 * Null becomes "". Without overwrite, the label changes only while visible; the shown text is
	 * shortened to fit the label, and the full text goes into the tooltip.
	 */
	private void setMessage(String message, boolean overwrite) {
		if (message == null) message = "";
		this.message = message;
		if (messageLabel == null || messageLabel.isDisposed())
			return;
		if (overwrite || messageLabel.isVisible()) {
			messageLabel.setToolTipText(this.message);
			messageLabel.setText(shortenText(this.message, messageLabel));
		}
	}
	
	protected Control createMessageArea(Composite composite) {
		Image image = getImage();
		if (image != null) {
			imageLabel = new Label(composite, SWT.NULL);
			// Maps the image's transparent pixel to the label's background colour.
			image.setBackground(imageLabel.getBackground());
			imageLabel.setImage(image);
			imageLabel.setLayoutData(new GridData(GridData.CENTER, GridData.BEGINNING, false, false));
		}

		if (message != null) {
			Composite labelGroup = new Composite(composite, SWT.NONE);
			labelGroup.setLayout(new GridLayout());
			labelGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL | GridData.FILL_VERTICAL));

			messageLabel = new Label(labelGroup, getMessageLabelStyle());
			messageLabel.setText(message);
			messageLabel.setFont(ResourceManager.getBoldFont(messageLabel.getFont())); 
			GridData data = new GridData(GridData.FILL_HORIZONTAL); 
			messageLabel.setLayoutData(data);
			
			progressIndicator = new ProgressIndicator(labelGroup);
			GridData gd = new GridData();
			// Bar height is 9 dialog units, converted to pixels with the dialog font.
			gd.heightHint = convertVerticalDLUsToPixels(9);
			gd.horizontalAlignment = GridData.FILL;
			gd.grabExcessHorizontalSpace = true;
			progressIndicator.setLayoutData(gd);
			
			// Fixed 13-unit height so wrapped subtask text does not resize the dialog.
			subTaskLabel = new Label(labelGroup, SWT.WRAP | SWT.LEFT);
			GridData subTaskGridData = new GridData(GridData.FILL_HORIZONTAL); 
			subTaskGridData.heightHint = convertVerticalDLUsToPixels(13);
			subTaskLabel.setLayoutData(subTaskGridData);

			subTaskLabel.setFont(labelGroup.getFont());
		}
		return composite;
	}
	
	protected Control createButtonBar(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		// Starts at zero columns because each created button adds one; the bar is right-aligned
		// with no margins or horizontal spacing.
		layout.numColumns = 0;
		layout.makeColumnsEqualWidth = true;
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		layout.horizontalSpacing = 0;
		layout.verticalSpacing = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_SPACING);
		composite.setLayout(layout);
		GridData data = new GridData(GridData.END, GridData.CENTER, true, false);
		composite.setLayoutData(data);
		composite.setFont(parent.getFont());
		
		createButtonsForButtonBar(composite);
		return composite;
	}
	
	protected void setButtonLayoutData(Button button) {
		GridData data = new GridData(GridData.END, GridData.CENTER, true, false);
		int widthHint = convertHorizontalDLUsToPixels(IDialogConstants.BUTTON_WIDTH);
		// Width is the larger of the standard button width and the button's own preferred width,
		// so long labels are not clipped.
		data.widthHint = Math.max(widthHint, button.computeSize(SWT.DEFAULT, SWT.DEFAULT, true).x);
		button.setLayoutData(data);
	}
	
	protected Image getImage() {
		return icon;
	}
	
	public Point getInitialSize() {
		// Example position on a 1920x1080 monitor: x = 1470 >> 1 = 735, y = (935 >> 1) - 150 =
		// 317.
		return new Point(450, 145);
	}
	
	protected void initializeBounds() {
		super.initializeBounds();
		// Lays out the whole shell tree again after the base sets the bounds, with caches flushed.
		getShell().layout(true, true);
	}
	
	// Centred horizontally on the monitor, placed 150 pixels above the vertical centre
	protected Point getInitialLocation(Point initialSize) {
		Rectangle bounds = getShell().getMonitor().getBounds();
		int x = (bounds.width - initialSize.x) >> 1;
		int y = ((bounds.height - initialSize.y) >> 1) - 150;
		return new Point(x, y);
	}
	
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("Updating Prototyper");	
	}
	
	public void run(boolean fork, boolean cancelable, IRunnableWithProgress runnable) throws InvocationTargetException, InterruptedException {
		// Whatever runnable the caller passes is dropped.
		super.run(fork, cancelable, new InstallOperationsRunnable(this));
		// Does not return until the shell is disposed, so callers can read getResult afterwards.
		pumpEvents(getShell());
	}
	
	// Keeps dispatching events until the shell is closed
	private void pumpEvents(Shell shell) {
		Display display;
			// Without a shell the loop below is skipped and only the final update runs on the
			// current thread's display.
			if (getShell() == null)
				display = Display.getCurrent();
			else
				display = shell.getDisplay();

			while (shell != null && !shell.isDisposed())
				try {
					// When no event is pending the thread sleeps until one arrives; any Throwable
					// from a handler is dropped and the loop keeps going.
					if (!display.readAndDispatch())
						display.sleep();
				} catch (Throwable t) {
				}
		

		// Flushes pending paint requests once the shell is gone.
		if (!display.isDisposed())
			display.update();
	}
	
	/**
	 * Left empty so the end of a run triggers no base cleanup.
	 */
	protected void finishedRun() {
		
	}
	
	/**
	 * Runs the base end-of-run handling, sets the CANCEL_ID return code and closes the dialog,
	 * which ends the event loop in pumpEvents.
	 */
	protected void cancelPressed() {
		super.finishedRun();
		setReturnCode(IDialogConstants.CANCEL_ID);
		this.close();
	}
	
	/**
	 * Static accessors give same-package code access to this dialog's private and inherited
	 * members.
	 */
	static List<IInstallFeatureOperation> installOperationsOf(UpdateProgressDialog dialog) {
		return dialog.installOperations;
	}

	static ActionStatus getResultOf(UpdateProgressDialog dialog) {
		return dialog.result;
	}

	static void setResultOf(UpdateProgressDialog dialog, ActionStatus result) {
		dialog.result = result;
	}

	static ProgressIndicator progressIndicatorOf(UpdateProgressDialog dialog) {
		return dialog.progressIndicator;
	}

	static Button cancelButtonOf(UpdateProgressDialog dialog) {
		return dialog.cancel;
	}

	static void setMessage(UpdateProgressDialog dialog, String message, boolean overwrite) {
		dialog.setMessage(message, overwrite);
	}

	/** Runs the base end-of-run handling, which closes the dialog (install failed). */
	static void invokeFinishedRun(UpdateProgressDialog dialog) {
		dialog.baseFinishedRun();
	}

	private void baseFinishedRun() {
		super.finishedRun();
	}

	/**
	 * Read after run returns; it is CANCEL unless setResultOf stored another value.
	 */
	public ActionStatus getResult() {
		return result;
	}
}
