/*
 * Runs as a job that, while the updates preference is on, compares features on the update site
 * with those configured locally and keeps an install operation for each newer one. Preference
 * changes cancel and reschedule it, and each run reschedules itself from its finally block, so the
 * interval in minutes drives a repeating loop. Callers read the result status and the two getters,
 * which hold what the latest run left behind.
 */
package com.synezo.evc.igu.main;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.core.internal.jobs.JobStatus;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.PluginVersionIdentifier;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.update.configuration.IConfiguredSite;
import org.eclipse.update.core.IFeatureReference;
import org.eclipse.update.core.ISite;
import org.eclipse.update.core.ISiteFeatureReference;
import org.eclipse.update.core.SiteManager;
import org.eclipse.update.internal.configurator.UpdateURLDecoder;
import org.eclipse.update.operations.IInstallFeatureOperation;
import org.eclipse.update.operations.OperationsManager;

/**
 * <b>UpdateCheckJob periodically searches the update site for available updates.</b>
 */
public class UpdateCheckJob extends Job implements IPropertyChangeListener
{

	//////////////////////////////////////////////////////////////////
	//																//
	// SUPPORTED PREFERENCE TYPES									//
	//																//
	//////////////////////////////////////////////////////////////////
	public static final String PREF_UPDATES = "updates"; //$NON-NLS-1$
	public static final String PREF_UPDATES_INTERVAL = "updates interval"; //$NON-NLS-1$
	/**
	 * Declared here but not handled by propertyChange, so changing it does not reschedule the job.
	 */
	public static final String PREF_UPDATE_ON_STARTUP = "update on startup"; //$NON-NLS-1$
	
	private final IPreferenceStore preferenceStore;
	/**
	 * Replaced at the start of every run, so after a run that finds nothing it is an empty list;
	 * it is null only before the first run.
	 */
	List<IInstallFeatureOperation> pendingOperations = null;
	/**
	 * Set from the site's main feature during a check; null when the site lists no such feature or
	 * the run stopped early.
	 */
	PluginVersionIdentifier newVersion;
	
	/**
	 * Creates a new instance of UpdateCheckJob and registers it as a
	 * preference change listener.
	 */
	public UpdateCheckJob(String name)
	{
		super(name);
		preferenceStore = EVCPlugin.getDefault().getPreferenceStore();
		preferenceStore.addPropertyChangeListener(this);
	}

	/**
	 * 
	 * @see org.eclipse.jface.util.IPropertyChangeListener#propertyChange(org.eclipse.jface.util.PropertyChangeEvent)
	 */
	public void propertyChange(PropertyChangeEvent event)
	{
		if (event.getProperty().equals(PREF_UPDATES))
		{
			// The new value may arrive as a String or a Boolean; both become a Boolean before
			// being stored.
			final Object value = event.getNewValue() instanceof String ? Boolean
			        .parseBoolean((String) event.getNewValue())
			        : (Boolean) event.getNewValue();
			setPreference(PREF_UPDATES, value);
		}
		else if (event.getProperty().equals(PREF_UPDATES_INTERVAL))
		{
			final Object value = ((Integer) event.getNewValue()).intValue();
			setPreference(PREF_UPDATES_INTERVAL, value);
		}
		else
		{
			return;
		}

		// Cancelling first drops any pending run, so the next one starts a full interval after
		// this change.
		cancel();
		
		if ((preferenceStore.getBoolean(PREF_UPDATES)))
		{
			// Minutes become milliseconds: an interval of 30 schedules the job 1,800,000 ms ahead.
			schedule(preferenceStore.getInt(PREF_UPDATES_INTERVAL) * 60 * 1000);
		}
	}

	/**
	 * @param key
	 * @param value
	 */
	private void setPreference(String key, Object value)
	{
		if (preferenceStore != null && value != null)
		{
			preferenceStore.setValue(key, value.toString());			
		}
	}

	/**
	 * 
	 * @see org.eclipse.core.runtime.jobs.Job#run(org.eclipse.core.runtime.IProgressMonitor)
	 */
	public IStatus run(IProgressMonitor monitor)
	{
		pendingOperations = new ArrayList<IInstallFeatureOperation>();
		newVersion = null;
		// Read once before the try so the finally block reschedules from the same value this run
		// used.
		boolean updatesEnabled = preferenceStore.getBoolean(PREF_UPDATES);

		try
		{
			if (monitor.isCanceled())
				return Status.CANCEL_STATUS;

			if (!updatesEnabled)
			{
				return Status.OK_STATUS;
			}
			
			boolean restartRequired;
			try
			{
				restartRequired = checkForUpdates(monitor);

				if (restartRequired)
				{
					// A warning status named restart reports that newer features were found and
					// their operations are in pendingOperations.
					return new JobStatus(IStatus.WARNING, this, "restart");
				}
				else
				{
					return Status.OK_STATUS;
				}
			}
			catch (MalformedURLException e)
			{
				// A bad update URL or a failing site lookup comes back with OK severity, carrying
				// the message and exception.
				return new Status(IStatus.OK, EVCPlugin.ID, "" + e.getMessage(), e); //$NON-NLS-1$
			}
			catch (CoreException e)
			{
				return new Status(IStatus.OK, EVCPlugin.ID, "" + e.getMessage(), e); //$NON-NLS-1$
			}
			catch (Exception e)
			{
				// Any other failure, such as a missing resource bundle key, is reported as an
				// error.
				return new Status(IStatus.ERROR, EVCPlugin.ID, "" + e.getMessage(), e); //$NON-NLS-1$
			}

		}
		finally
		{

			// Runs after every return above, including cancel and error results, so an enabled job
			// keeps repeating.
			if (updatesEnabled)
			{
				schedule(preferenceStore.getInt(PREF_UPDATES_INTERVAL) * 60 * 1000);
			}
		}
	}

	/**
	 * Returns true when at least one feature on the remote site has a higher version than the same
	 * feature configured locally.
	 */
	private boolean checkForUpdates(IProgressMonitor monitor) throws Exception
	{
		final ResourceBundle EXCEPTIONS = ResourceBundle.getBundle("locale.Exceptions",
		        SXDLocale.getCurrent());
		
		final IPreferenceStore prefStore = EVCPlugin.getInstance().getPreferenceStore();
		final String urlLocal = prefStore.getString("urlUpdates");
		
		// The stored address is URL-decoded as UTF-8 before parsing; a malformed result throws
		// MalformedURLException.
		URL url = new URL(UpdateURLDecoder.decode(urlLocal, "UTF-8"));
		ISiteFeatureReference[] featureReferences = null;
		
		ISite site = SiteManager.getSite(url, monitor);
			
		featureReferences = site.getFeatureReferences();

		IConfiguredSite[] confSites = SiteManager.getLocalSite().getCurrentConfiguration()
		        .getConfiguredSites();

		List<IInstallFeatureOperation> list = new ArrayList<IInstallFeatureOperation>();
		if (confSites != null && confSites.length > 0)
		{
			// Only the first configured site is compared and used as the install target.
			IConfiguredSite site0 = confSites[0];
			IFeatureReference[] configRefs = site0.getConfiguredFeatures();
			for (int i = 0; i < featureReferences.length; i++)
			{
				//The new version is the version of the main feature.
				if(featureReferences[i].getVersionedIdentifier().getIdentifier().contains("com.synezo.evc.feature"))
				{
					// Each matching identifier overwrites this, so the last matching feature on
					// the site sets newVersion.
					newVersion = featureReferences[i].
							getVersionedIdentifier().getVersion();
				}
				for (int j = 0; j < configRefs.length; j++)
				{
					// Features are paired by identifier; a remote version equal to or lower than
					// the local one adds nothing, while remote 1.2.0 against local 1.1.0 adds an
					// operation.
					if (featureReferences[i].getVersionedIdentifier().getIdentifier()
					        .equals(configRefs[j].getVersionedIdentifier().getIdentifier()))
					{
						//if the identifier is the same but the version number is bigger
						if (featureReferences[i].getVersionedIdentifier().getVersion().isGreaterThan(configRefs[j]
						        .getVersionedIdentifier().getVersion()))
						{
							IInstallFeatureOperation op = OperationsManager.getOperationFactory()
							        .createInstallOperation(
							                site0,
							                featureReferences[i].getFeature(monitor),
							                null, null, null);
							list.add(op);
						}
					}
				}
			}
		}

		if (list.size() > 0)
		{
			pendingOperations = new ArrayList<IInstallFeatureOperation>();
			pendingOperations.addAll(list);
			return true;
		}
		else
		{
			// With no newer feature, or no configured site, the monitor shows the localized
			// no-updates message.
			monitor.setTaskName(EXCEPTIONS.getString("noUpdatesPending"));
			return false;
		}
	}

	/**
	 * Returns a collection of pending updates.
	 * 
	 * @return List<IInstallFeatureOperation>.
	 */
	public List<IInstallFeatureOperation> getPendingOperations()
	{
		return pendingOperations;
	}
	
	public PluginVersionIdentifier getNewVersion()
	{
		return newVersion;
	}
}
