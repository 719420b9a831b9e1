package com.synezo.evc.igu.dialogs.usernote;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.EVCPlugin;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.operation.IRunnableContext;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.operation.ModalContext;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Runs an IRunnableWithProgress through ModalContext while showing the Usernote image, a looping
 * loading animation and a message. It has no buttons.
 */
public class UsernoteProgressDialog extends Dialog implements
		IRunnableContext {
	// the default progress message
	private static String progressMessage = JFaceResources.getString("ProgressMonitorDialog.message"); //$NON-NLS-1$

	// the label showing the progress message
	protected Label messageLabel;
	
	protected boolean cancelled = false;
	protected boolean cancelable;
	private ProgressMonitorImpl monitor = new ProgressMonitorImpl(this, null);
	private String message;
	private int openCount;
	protected Cursor waitCursor;
	private Cursor shellCursor;
	private boolean cancelEnabled = true; 
	
	private static final Image dialogImage = EVCPlugin.getImageDescriptor(
			"icons" + File.separator + "Dialogs images" + File.separator + "usernoteBig.png").createImage();
	
	Canvas loadingCanvas; 
	
	private AnimationPlayer animator;

	/**
	 * Shows the current message again in the message label.
	 */
	protected void refreshMessage() {
		setMessage(message, true);
	}
	
	/**
	 * Displays status information from the Progress Monitor.
	 * @param status
	 */
	protected void showStatus(IStatus status) {
		setMessage(status.getMessage(), true);
	}
	
	/**
	 * Create a new instance of the receiver. The dialog will be created with
	 * a default title and message.
	 * @param parentShell The parent Shell of the Dialog. All UI operations must
	 * be performed in this Shell.
	 */
	public UsernoteProgressDialog(Shell parentShell) {
		super(parentShell);
		setShellStyle(getShellStyle() | SWT.APPLICATION_MODAL);
		// Opening must not block, otherwise run() would never reach ModalContext.run.
		this.setBlockOnOpen(false);
	}

	/**
	 * Create a message update runnable and schedule it.
	 */
	private void scheduleUpdate(boolean notDone) {
		// only update the message if the dialog has a shell
		if (getShell() != null) {
			// Posts the update to the display thread, since the monitor may be driven from a
			// forked thread.
			getShell().getDisplay().asyncExec(new MessageUpdater(this, notDone));
		}
	}
	
	/* (non-Javadoc)
	 * Method declared on Window.
	 */
	public boolean close() {
		// Stop the loading animation
		animator.running = false;
		animator.stop();
		// Nested run calls raise openCount. The shell is closed only when the last run finishes;
		// until then false is returned and the dialog stays.
		if (getOpenCount() <= 0) {
			disposeCursors();
			return super.close();
		}
		return false;
	}
	
	/**
	 * Dispose the cursors
	 */
	protected void disposeCursors() {
		
		Shell shell = getShell();
		// Clears the shell cursor before disposing it, so the shell never holds a disposed cursor.
		if(shell != null && !shell.isDisposed())
			shell.setCursor(null);
		
		if(waitCursor != null)
			waitCursor.dispose();
		if(shellCursor != null)
			shellCursor.dispose();
		waitCursor = null;
		shellCursor = null;
	}
	/**
	 * @see Dialog#configureShell
	 */
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		
		// Set the title
		shell.setText(Messages.getMessage(
				"UsernoteGenericDialog.title"));
		
		// Created once and reused if configureShell runs again; it is freed in disposeCursors.
		if (shellCursor == null)
			shellCursor = new Cursor(shell.getDisplay(),SWT.CURSOR_WAIT);
		shell.setCursor(shellCursor);
		
		shell.addListener(SWT.Show, new ShellListener2(this, shell));
	}

	/**
	 * Do not create a button bar
	 */
	protected Control createButtonBar(Composite parent) {
		// An empty panel-coloured composite replaces the buttons, so the dialog cannot be
		// dismissed from its own UI.
		Composite parentComposite = new Composite(parent, SWT.NONE);
		parentComposite.setBackground(ColorPalette.PANEL_COLOR);
		
		return parentComposite;
	}
	
	/**
	 * Creates and returns the contents of the upper part 
	 * of this dialog (above the button bar): the Usernote image,
	 * a loading animation and the progress message label.
	 *
	 * @param parent the parent composite to contain the dialog area
	 * @return the dialog area control
	 */
	protected Control createDialogArea(Composite parent) {
		
		// messageLabel does not exist yet, so this only stores the default message; open() puts it
		// on the label.
		setMessage(progressMessage, false);
		// dialog area layout
		parent.setBackground(ColorPalette.PANEL_COLOR);
		GridLayout layout = new GridLayout();
		layout.marginHeight = 15;
		layout.marginWidth = 15;
		layout.verticalSpacing = 10;
		parent.setLayout(layout);

		//dialog icon
		Label iconLabel = new Label(parent, SWT.NONE);
		iconLabel.setLayoutData(new GridData(GridData.CENTER,
				GridData.VERTICAL_ALIGN_FILL | GridData.GRAB_VERTICAL, true, false));
		iconLabel.setImage(dialogImage);
		iconLabel.setBackground(ColorPalette.PANEL_COLOR);

		//loading animation
		try {
			ImageLoader loader = new ImageLoader();
			EVCPlugin.getDefault();
			String path = EVCPlugin.getFile("icons/EvcPalette icons/loading29.gif")
					.getPath();
			ImageData[] imagesData = loader.load(path);

			loadingCanvas = new Canvas(parent, SWT.NONE);
			GridData gridData = new GridData(GridData.CENTER, GridData.BEGINNING, false,
					false);
			gridData.heightHint = 31;
			gridData.widthHint = 31;
			loadingCanvas.setLayoutData(gridData);
			loadingCanvas.setBackground(ColorPalette.PANEL_COLOR);
			
			// The first frame is the canvas background until the animator draws the following
			// frames.
			Image image = new Image(getShell().getDisplay(), loader.data[0]);
			loadingCanvas.setBackgroundImage(image);
			
			startAnimation(loader,image,imagesData);
		} catch (Exception e) {
		}
		

		// progress message
		messageLabel = new Label(parent, SWT.NONE);		
		GridData gridData = new GridData(SWT.FILL, SWT.BEGINNING, false, false);
		messageLabel.setLayoutData(gridData);
		messageLabel.setBackground(ColorPalette.PANEL_COLOR);
		messageLabel.setAlignment(SWT.CENTER);
		
		return parent;
	}

	
	private void startAnimation(ImageLoader loader, Image image,
			ImageData[] imagesData) {
		animator = new AnimationPlayer(this, loader, image, imagesData);
		
	}

	protected Point getInitialSize() {
		return new Point(300,220);
	}
	
	/**
	 * Returns the progress monitor used by the run method.
	 * @return the progress monitor
	 */
	public IProgressMonitor getProgressMonitor() {
		return monitor;
	}


	/**
	 * Runs the runnable with a progress monitor. 
	 * @param fork <code>true</code> if the runnable should be run in a separate thread 
	 * and <code>false</code> to run in the same thread
	 * @param cancelable <code>true</code> if the runnable can be canceled, 
	 *  and <code>false</code> if it cannot be canceled
	 * @param runnable The IRunnableWithProgress to run with progress
	 * @see IRunnableContext#run(boolean, boolean, IRunnableWithProgress)
	 */
	public void run(boolean fork, boolean cancelable, IRunnableWithProgress runnable) throws InvocationTargetException, InterruptedException {
		setCancelable(cancelable);
		try {
			openDialog();
			// Set after opening and before the runnable starts, so the monitor sees the fork mode
			// for the whole run.
			monitor.forked = fork;
			ModalContext.run(runnable, fork, getProgressMonitor(), getShell().getDisplay());
		} finally {
			// Runs even when the runnable throws or is interrupted, so the open count always drops
			// back.
			closeDialog();
		}
	}
	
	/**
	 * Returns whether the dialog is opened (and not only created)
	 * when a runnable is run.
	 */
	public boolean isCancelEnabled() {
		return cancelEnabled;
	}
	
	/**
	 * Sets whether the dialog is opened (and not only created)
	 * when a runnable is run.
	 * @param cancelEnabled
	 */
	public void setCancelEnabled(boolean cancelEnabled) {
		this.cancelEnabled = cancelEnabled;		
	}
	
	/**
	 * Returns the number of times 
	 * <code>openDialog</code> was called.
	 *
	 * @return the number of times <code>openDialog</code> was called
	 */
	protected int getOpenCount() {
		return openCount;
	}
	
	/**
	 * Increments the open count.
	 */
	protected void incrementOpenCount() {
		openCount++;
	}
	
	/**
	 * Decrements the open count.
	 */
	protected void decrementOpenCount() {
		openCount--;
	}
	
	/**
	 * Opens (or only creates) the dialog and increments the open count.
	 */
	protected void openDialog() {
		// With cancelEnabled off, the shell is only created and never shown.
		if (isCancelEnabled())
			open();
		else
			create();
		incrementOpenCount();
	}
	
	/**
	 * Closes the busy dialog, or decrements the open count.
	 */
	protected void closeDialog() {
		// The count is decremented first, so the final close sees 0 and really closes.
		decrementOpenCount();
		close();
	}
	
	public void setCancelable(boolean b) {
		cancelable = b;
	}

	/* 
	 * Sets the cancelled state for the receiver.
	 * @param a boolean indicating the value to set the state to.
	 */
	protected void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
	
	/**
	 * Set the message to be displayed by the progress monitor.
	 * @param msg the message or <code>null</code> if there is no message
	 * @param update If <code>true</code>, the label is updated even when
	 *               it is not visible.
	 */
	public void setMessage(String msg, boolean update) {
		if (msg == null) {
			msg = ""; //$NON-NLS-1$
		}		
		message = msg;
		// Before the label exists, or while it is hidden and update is false, only the field
		// changes.
		if (messageLabel != null && messageLabel.isDisposed() == false) if (update || messageLabel.isVisible())
			messageLabel.setText(message);
	}

	/**
	 * refresh the label field
	 */
	private void refreshLabel() {
		if (messageLabel != null && messageLabel.isDisposed() == false)
			messageLabel.update();
	}
	
	/*
	 * <p>Opens this dialog, shows the message and starts the loading animation.</p>
	 * @return return code
	 * @see Dialog#open()
	 */
	public int open() {
		// Returns OK without showing anything when cancelEnabled is off and no run is active.
		if (isCancelEnabled() == false && getOpenCount() == 0)
			return OK;

		int code = super.open();
		if (message == null || message.length() == 0)
			setMessage(progressMessage, true);
		else setMessage(message, true);
		
		animator.run();
		
		return code;
	}

	// Accessors used by the helper classes of this dialog
	static void setMessageField(UsernoteProgressDialog dialog, String message) {
		dialog.message = message;
	}

	static String getMessageField(UsernoteProgressDialog dialog) {
		return dialog.message;
	}

	static String getDefaultMessage() {
		return progressMessage;
	}

	static void updateLabel(UsernoteProgressDialog dialog) {
		dialog.refreshLabel();
	}

}
