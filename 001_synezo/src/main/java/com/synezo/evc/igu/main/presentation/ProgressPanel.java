package com.synezo.evc.igu.main.presentation;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.ActionContext;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.igu.main.ModeManager;
import com.swtdesigner.ResourceManager;
import com.swtdesigner.SWTResourceManager;

import java.io.File;

import org.eclipse.draw2d.TextUtilities;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.WorkbenchWindow;

/**
 * Class for displaying the progress information while opening or creating a
 * prototype.
 */
public class ProgressPanel extends BannerPanel {

	/** Label for displaying the progress information */
	private Label statusLabel;

	public static final Image fileIconImage = ResourceManager
			.getImage(EVCPlugin.getImageDescriptor("icons"
					+ File.separator + "Dialogs images" + File.separator
					+ "fileIcon.png"));

	public static final Font statusFont = SWTResourceManager.getFont("Arial",
			10, SWT.BOLD);

	/**
	 * @param parent
	 *            parent composite
	 */
	public ProgressPanel(Composite parent) {
		super(parent);

		build();
	}

	/**
	 * Sets the status to creating a prototype.
	 */
	public void showCreatingStatus() {
		statusLabel.setText("Creating prototype ...");
		
		layout(true, true);
	}

	/**
	 * Sets the status to the opening phase for the selected prototype.
	 * 
	 * @param prototypeName
	 *            the name of the prototype that is being opened
	 */
	public void showOpeningStatus(String prototypeName) {
		// The full text is set first so its width can be measured in the label's own font.
		this.statusLabel.setText("Opening \"" + prototypeName + "\" ...");
		/* If this is the case, we need to shorten the prototypeName */
		if (TextUtilities.INSTANCE.getStringExtents(
				statusLabel.getText(), statusLabel.getFont()).width + 20 > contentContainer.getSize().x
				&& prototypeName.length() > 30) {
			// Shortens only when the text plus a 20-pixel margin is wider than the container and
			// the name exceeds 30 characters. A 45-character name keeps its first 30 characters,
			// followed by "...".
			prototypeName = prototypeName.substring(0, 30);
			this.statusLabel.setText("Opening \"" + prototypeName + "...\"");
		}
		
		layout(true,true);

	}

	@Override
	protected void addBody(Composite parent) {
		/* Create main container */
		Composite allcontainer = new Composite(parent, SWT.NONE);
		allcontainer.setBackground(ColorPalette.BACKGROUND_COLOR);
		allcontainer.setBackgroundMode(SWT.INHERIT_FORCE);
		allcontainer.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		allcontainer.setLayout(new GridLayout());
		((GridLayout) allcontainer.getLayout()).marginWidth = 10;
		((GridLayout) allcontainer.getLayout()).verticalSpacing = 10;

		/* Fill the container */

		/* Create the top container and components */
		Composite topContainer = new Composite(allcontainer, SWT.NONE);
		topContainer.setLayout(new GridLayout(2, false));
		topContainer.setLayoutData(new GridData(GridData.CENTER, GridData.END, true,
				true));

		Label topLabel = new Label(topContainer, SWT.NONE);
		topLabel.setImage(fileIconImage);
		topLabel.setLayoutData(new GridData(GridData.END, GridData.END, false, false));

		statusLabel = new Label(topContainer, SWT.NONE);
		statusLabel.setForeground(ColorPalette.TEXT_COLOR);
		statusLabel.setFont(statusFont);
		statusLabel.setText("");
		statusLabel.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, true));

		/* Create the bottom progress bar */
		ProgressBar progressBar = new ProgressBar(allcontainer, SWT.INDETERMINATE);
		GridData progresBarLayoutData = new GridData(GridData.CENTER, SWT.BEGINNING,
				false, true);
		progresBarLayoutData.horizontalSpan = 2;
		progresBarLayoutData.widthHint = 300;
		progressBar.setLayoutData(progresBarLayoutData);

	}

	/**
	 * Shows the panel while disabling the rest of GUI.
	 */
	@Override
	public void showPanel() {
	
		((WorkbenchWindow) PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow()).getMenuManager().getMenu()
				.setEnabled(false);
		((WorkbenchWindow) PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow()).getCoolBarManager().getControl()
				.setEnabled(false);
		// The menu, cool bar and global actions are disabled before the panel is shown, so no
		// other command can start while a prototype is opened or created.
		ModeManager.getInstance().disable(ActionContext.GLOBAL);

		super.showPanel();
	}

	/**
	 * Hides the panel while enabling all of rest of GUI.
	 */
	@Override
	public void hidePanel() {
		// The menu and cool bar control are re-enabled only if they still exist; either may be
		// null at this point.
		if (((WorkbenchWindow) PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow()).getMenuManager().getMenu() != null) {
			((WorkbenchWindow) PlatformUI.getWorkbench()
					.getActiveWorkbenchWindow()).getMenuManager().getMenu()
					.setEnabled(true);
		}
		if (((WorkbenchWindow) PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow()).getCoolBarManager().getControl() != null) {
			((WorkbenchWindow) PlatformUI.getWorkbench()
					.getActiveWorkbenchWindow()).getCoolBarManager()
					.getControl().setEnabled(true);
		}
		// Global actions are re-enabled before the panel is hidden, matching the disable in
		// showPanel.
		ModeManager.getInstance().enable(ActionContext.GLOBAL);

		super.hidePanel();

	}
}
