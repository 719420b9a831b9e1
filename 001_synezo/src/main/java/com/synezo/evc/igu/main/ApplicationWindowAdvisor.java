/*
 * Sets up the main workbench window in three steps that the workbench calls in order.
 * createActionBarAdvisor supplies the menus and tool bars. preWindowOpen fixes the window's size,
 * bars and title, prepares the user folder, and loads the widget library and the user's libraries
 * into static fields. postWindowOpen hooks up the workbench actions, creates the update check job
 * and shows the what's-new notice once per version. The static getters return null until
 * preWindowOpen has run, and also after a loading failure.
 */
package com.synezo.evc.igu.main;

import com.synezo.evc.igu.actions.SaveProjectAction;
import com.synezo.evc.igu.dialogs.updates.UpdatesNoticeDialog;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.actions.ActionRegistry2;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.WidgetPaletteKind;
import com.synezo.evc.igu.main.presentation.PresentationController;
import com.synezo.evc.model.widgets.MyLibrariesManager;
import com.synezo.evc.model.widgets.WidgetLibrary;
import com.synezo.evc.persistence.widgets.MyLibrariesPersistence;
import com.synezo.evc.persistence.widgets.WidgetLibraryLoader;

import org.eclipse.jface.util.TransferDropTargetListener;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.graphics.Point;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

/**
 * Configures the main window: its menus and tool bars, the user folder, the widget libraries of
 * the palettes and the periodic update check.
 */
public class ApplicationWindowAdvisor extends WorkbenchWindowAdvisor
{
	/** The name of the user's own library. */
	private static final String MY_LIBRARY_NAME = "My widgets";

	/** The program's version at the last start, to show the what's-new notice after an update. */
	private static final String LAST_VERSION = "lastVersion";

	/**
	 * Loaded in preWindowOpen; it stays null if loading throws.
	 */
	private static WidgetLibrary widgetLibrary;

	private static MyLibrariesManager librariesManager;

	/**
	 * Made once when the class loads and shared by every caller of getDropListener.
	 */
	private static final TransferDropTargetListener dropListener = new AppDropTargetListener();

	private UpdateCheckJob updateJob;

	public ApplicationWindowAdvisor(IWorkbenchWindowConfigurer configurer)
	{
		super(configurer);
	}

	public static WidgetLibrary getWidgetLibrary()
	{
		return widgetLibrary;
	}

	public static MyLibrariesManager getLibrariesManager()
	{
		return librariesManager;
	}

	public static TransferDropTargetListener getDropListener()
	{
		return dropListener;
	}

	/**
	 * Package-level access to an advisor's update job, which stays null until postWindowOpen
	 * creates it.
	 */
	static UpdateCheckJob getUpdateJob(ApplicationWindowAdvisor advisor)
	{
		return advisor.updateJob;
	}

	@Override
	public ActionBarAdvisor createActionBarAdvisor(IActionBarConfigurer configurer)
	{
		return new ToolResetActionBarAdvisor(configurer);
	}

	@Override
	public void preWindowOpen()
	{
		IWorkbenchWindowConfigurer configurer = getWindowConfigurer();
		configurer.setInitialSize(new Point(1200, 800));
		configurer.setShowCoolBar(true);
		configurer.setShowMenuBar(true);
		configurer.setShowStatusLine(false);
		configurer.setShowPerspectiveBar(false);
		configurer.setShowProgressIndicator(false);
		configurer.setTitle("Prototyper Free");
		UserDirInitializer.prepareUserDir();
		try
		{
			widgetLibrary = WidgetLibraryLoader.loadWidgetLibrary(WidgetPaletteKind.UI_WIDGETS);
			librariesManager = MyLibrariesPersistence.loadLibrariesManager(MY_LIBRARY_NAME);
		}
		catch (Exception e)
		{
			// A failure in either load is logged and the window still opens; if the first load
			// throws, the user's libraries are not loaded either.
			ColorPalette.LOG.error(this, e);
		}
		Application.mainActions.configure(configurer);
	}

	@Override
	public void postWindowOpen()
	{
		IWorkbenchWindow window = getWindowConfigurer().getWindow();
		window.addPageListener(Application.workbenchActions);
		window.getPartService().addPartListener(Application.workbenchActions);
		// The welcome page's links act only once the controller knows the workbench context.
		PresentationController.getInstance().setWorkbenchContext(Application.workbenchActions,
				(SaveProjectAction) Application.mainActions.getRegistry().getAction(ActionRegistry2.SAVE_PROTOTYPE_ACTION));

		updateJob = new UpdateCheckJob("Updates");
		// A system job, so it does not appear in the progress views the user normally sees.
		updateJob.setSystem(true);
		updateJob.addJobChangeListener(new UpdateJobListener(this));
		IPreferenceStore store = EVCPlugin.getDefault().getPreferenceStore();
		// A check at start-up takes precedence. Otherwise the periodic check waits one interval,
		// read in minutes, so 30 gives 1,800,000 ms.
		if (store.getBoolean(UpdateCheckJob.PREF_UPDATE_ON_STARTUP))
		{
			updateJob.schedule();
		}
		else if (store.getBoolean(UpdateCheckJob.PREF_UPDATES))
		{
			updateJob.schedule(store.getInt(UpdateCheckJob.PREF_UPDATES_INTERVAL) * 60 * 1000);
		}
		// the what's-new notice, once on the first start after the program's version changed
		String version = EVCPlugin.getDefault().getBundle().getVersion().toString();
		if (!version.equals(store.getString(LAST_VERSION)))
		{
			// An empty stored version means no version was ever recorded, so the version is only
			// stored. Any later start with a different version shows the notice and then stores
			// the new version.
			if (store.getString(LAST_VERSION).length() > 0)
			{
				new UpdatesNoticeDialog(window.getShell()).open();
			}
			store.setValue(LAST_VERSION, version);
		}
	}
}
