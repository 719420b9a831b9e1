package com.synezo.evc.igu.actions;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.dialogs.OperationMessageDialog;
import com.synezo.evc.igu.dialogs.updates.UpToDateDialog;
import com.synezo.evc.igu.dialogs.updates.UpdateAvailableDialog;
import com.synezo.evc.igu.dialogs.updates.UpdateDialog;
import com.synezo.evc.igu.main.Application;
import com.synezo.evc.igu.main.EVCPlugin;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.core.runtime.PluginVersionIdentifier;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.PlatformUI;
import org.eclipse.update.operations.IInstallFeatureOperation;

/**
 * This action checks if there are updates and if so, performs and subsequent
 * actions.
 * 
  */
public class SearchUpdatesAction extends Action {

	/** The action identifier. */
	public static String ACTION_ID = "com.synezo.evc.igu.actions.dd";

	/** The bundle. */
	private final ResourceBundle bundle;

	/** The search all. */
	boolean searchAll = true;

	/** The features. */
	List<IInstallFeatureOperation> features = new ArrayList<IInstallFeatureOperation>();

	/** The version. */
	PluginVersionIdentifier version = null;

	/**
	 * In the constructor, the action identifier is initialised and a bundle is
	 * created with the resource localisation file.
	 */
	public SearchUpdatesAction() {
		// With this constructor searchAll stays true, so run() opens the search dialog first.
		bundle = ResourceBundle.getBundle("locale.MainWindow", SXDLocale
				.getCurrent());
		setText(Messages.getString("SearchForUpdates.0"));
		setToolTipText(bundle.getString("searchUpdatesDescription"));
		setId(ACTION_ID);
	}

	/**
	 * Instantiates a new search updates action.
	 * 
	 * @param features
	 *            the features
	 * @param version
	 *            the version
	 */
	public SearchUpdatesAction(List<IInstallFeatureOperation> features,
			PluginVersionIdentifier version) {
		// The given features and version are used directly, and the search dialog is skipped.
		super();
		bundle = ResourceBundle.getBundle("locale.MainWindow", SXDLocale
				.getCurrent());
		setText(Messages.getString("SearchForUpdates.0"));
		setToolTipText(bundle.getString("searchUpdatesDescription"));
		setId(ACTION_ID);
		this.features = features;
		searchAll = false;
		this.version = version;
	}

	/**
	 * Launches action. It opens checking of available updates or, if already
	 * entered them, starts their installation.
	 */
	public void run() {

		ResourceBundle bundle2 = ResourceBundle.getBundle(
				"locale.GeneralMessages", SXDLocale.getCurrent());

		if (searchAll) {
			UpdateDialog dialog = new UpdateDialog(Application.getActiveShell());
			int resp = dialog.open();
			// Cancelling the search stops here. Otherwise the dialog's pending operations and
			// latest version replace the current values.
			if (resp == Window.CANCEL) {
				return;
			} else {
				features = dialog.getPendingOperations();
				version = dialog.getLatestVersion();
			}

		}

		// A null or empty feature list shows the up-to-date dialog instead.
		if (features != null && features.size() > 0) {

			UpdateAvailableDialog availableDialog = new UpdateAvailableDialog(
					Application.getActiveShell(), version);
			int response = availableDialog.open();
			if (response == Window.CANCEL) {
				return;
			}

			// Check if we have authorization to install the features
			try {
				// Creating and deleting a file in the plugins folder checks for permission to
				// install. A SecurityException and an IOException both show the same error and
				// stop.
				File fs = new File(EVCPlugin.getRootPath()
						+ File.separator + "plugins" + File.separator + "test");
				fs.createNewFile();
				fs.delete();
			} catch (SecurityException se) {
				OperationMessageDialog.showError(PlatformUI.getWorkbench()
						.getActiveWorkbenchWindow().getShell(), bundle2
						.getString("updates"), Messages.getString("SearchUpdates.1"));
				return;
			} catch (IOException ioe) {
				OperationMessageDialog.showError(PlatformUI.getWorkbench()
						.getActiveWorkbenchWindow().getShell(), bundle2
						.getString("updates"), Messages.getString("SearchUpdates.1"));
				return;
			}
			// The install action receives the same features and version shown to the user.
			UpdateInstallAction uia = new UpdateInstallAction(features, version);
			uia.run();
		} else {
			UpToDateDialog dialog = new UpToDateDialog(Application
					.getActiveShell());
			dialog.open();
		}

	}

}
