package com.synezo.evc.igu.main;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.editor.LayoutEditor;
import com.synezo.evc.igu.main.editor.rulers.manager.RulerManager;
import com.synezo.evc.model.projects.EVCProjectManagerModel;
import com.synezo.evc.model.projects.EVCProjectModel;
import com.synezo.evc.model.projects.TranslatorsUtilities;
import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.synezo.evc.runtimeinfo.RuntimeKey;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * <b>Class responsible for executing auto-save with project current settings: </b>
 * <ul>
* <li> Configure settings through PreferenceStore
* <li> Execute
* <li> Use of BackupManager
 </ul>
 */
public class AutoSaveJob extends Job implements IPropertyChangeListener
{
	/** Save states: exec retries shortly, normal waits for the backup interval */
	public static final String STATE_EXEC = "exec";
	/**
	 * saveState only ever holds these two constants, so run compares it by reference.
	 */
	public static final String STATE_NORMAL = "normal";
    
    //////////////////////////////////////////////////////////////////
	//																//
	// SUPPORTED PREFERENCE TYPES									//
	//																//
	//////////////////////////////////////////////////////////////////
    public static final String PREF_AUTOSAVE = "autosave"; //$NON-NLS-1$
    /**
     * Interval in minutes; 10 becomes 600,000 ms when scheduling.
     */
    public static final String PREF_NUMBER_BACKUPS = "number backups"; //$NON-NLS-1$
    public static final String PREF_BACKUP_INTERVAL = "backup interval"; //$NON-NLS-1$
	
	private final IPreferenceStore preferenceStore;
    private EVCProjectModel project;
    
    protected Shell shell;
	protected boolean editorDirty;
    protected int pendingCount;
    protected IWorkbenchWindow workbenchWindow;
    
    private String saveState;
    private String projectName;
    private boolean suspended;

	/**
	 * Single shared job. getInstance creates it without a project, and setProject attaches one
	 * later.
	 */
	private static AutoSaveJob instance;
	
	private AutoSaveJob(String name, EVCProjectModel project)
	{
		super(name);
		this.project = project;
		if (project != null)
			projectName = project.getName();
		preferenceStore = EVCPlugin.getDefault().getPreferenceStore();
		//By default normal state
        saveState = STATE_NORMAL;
        preferenceStore.addPropertyChangeListener(this);
	}
	
	/**
	 * Sets the current Project to apply changes in preferences
	 * @param project
	 */
	public void setProject(EVCProjectModel project)
	{
		// A null project leaves the previous job name and projectName in place.
		if (project != null)
		{
			setName("Autosaving " + project.getName());
			projectName = project.getName();
		}
		this.project = project;
	}
	
	/**
	 * Retrieves the current AutoSaveJob instance if it is already created 
	 * or creates it otherwise
	 * @return
	 */
	public static AutoSaveJob getInstance ()
	{
		if (instance == null)
		{
			instance = new AutoSaveJob("",null);
		}
		return instance;
	}
	
	/**
	 * Run the autosave
	 * 
     */
    protected IStatus run(IProgressMonitor monitor)
    {
        // Read once so the body and finally agree. When autosave is off, the job is not
        // rescheduled and stays stopped until a preference change schedules it.
        boolean autoSaveEnabled = preferenceStore.getBoolean(PREF_AUTOSAVE);

        try
        {
            if (monitor.isCanceled())
            {
                return Status.CANCEL_STATUS;
            }

            if (autoSaveEnabled)
            {
                //Retry shortly while the dirty check fails or autosave is suspended
                if (!refreshDirtyState() || isSuspended())
                {
                    saveState = STATE_EXEC;
                }
                else
                {
                	// Leaving the exec state makes finally use the normal backup interval again.
                	if(saveState.equals(STATE_EXEC))
                	{
                		saveState = STATE_NORMAL;
                	}

                    if(((LayoutEditor) RuntimeInfo.get(RuntimeKey.USER_INTERFACE)).isDirty())
                    {
                    	autosaveProject();
                    }
                }
            }
            
            return Status.OK_STATUS;
        }
        finally
        {
            // Skipped after cancel(), which also happens when autosaveProject hits a
            // NullPointerException.
            if (!monitor.isCanceled() && autoSaveEnabled)
            {	
            	// The job is scheduled again in the time configured by default 
            	//if the job had not been stopped by saving
            	if (saveState == STATE_EXEC) 
            	{
            		schedule(5000); //five seconds
            	}
            	else
            	{
            		schedule( preferenceStore.getInt(PREF_BACKUP_INTERVAL) * 60 * 1000);
            	}
            }
        }
    }
    
    /**
     * Serialize the project
     */
	private void autosaveProject()
	{
		try
		{
			BackupManager backupManager = BackupManager.getInstance();
			// projectName can be set while project is null, through setProjectName or
			// setProject(null). The resulting NullPointerException cancels the job.
			if(projectName != null)
			{
		        TranslatorsUtilities translatorUtilities = new TranslatorsUtilities();
				translatorUtilities.setProject(project);
				translatorUtilities.setFileManager(project.getFileManager());
				ColorPalette.LOG.info("Autosave " + projectName + " STARTED");
				// Rulers are stored into the project before it is saved. The backup is created
				// only after save returns without throwing.
				RulerManager.getInstance().storeRulers(project);
				project.save(translatorUtilities);
				backupManager.createBackup(project, projectName);
				ColorPalette.LOG.info("Autosave " + projectName + " ENDED");
			}
		}
		catch (NullPointerException e)
        {
			// cancel() on the running job marks its monitor canceled, so run's finally does not
			// reschedule.
			cancel();
        }
		catch (Exception e)
		{
			//the save is postponed
			schedule(5000); 
			ColorPalette.LOG.info("Autosave " + projectName + " POSTPONED");
		}
	}
	
	/**
	 * 
	 * @see org.eclipse.jface.util.IPropertyChangeListener#propertyChange(org.eclipse.jface.util.PropertyChangeEvent)
	 */
	public void propertyChange(PropertyChangeEvent event)
	{
		 // Only the three autosave preferences restart the job; other keys return before cancel.
		 if (event.getProperty().equals(PREF_AUTOSAVE))
		 {
			 final Object value = event.getNewValue() instanceof String ? Boolean
					 .parseBoolean((String) event.getNewValue())
			         : (Boolean) event.getNewValue();
			 setPreference(PREF_AUTOSAVE, value);
		 }
		 else if (event.getProperty().equals(PREF_BACKUP_INTERVAL))
		 {
			 final Object value = ((Integer) event.getNewValue()).intValue();
			 setPreference(PREF_BACKUP_INTERVAL, value);
		 }
		 else if (event.getProperty().equals(PREF_NUMBER_BACKUPS))
		 {
			 final Object value = ((Integer) event.getNewValue()).intValue();
			 setPreference(PREF_NUMBER_BACKUPS, value);
		 }
		 else
		 {
			 return;
		 }
		 
		 cancel();
		 
		 // Only the job of the current project is rescheduled, and only while autosave is on.
		 if (EVCProjectManagerModel.getEvcProjectManagerModel().getCurrentProject().equals(project) 
				 && preferenceStore.getBoolean(PREF_AUTOSAVE))
		 {
			 schedule( preferenceStore.getInt(PREF_BACKUP_INTERVAL) * 60 * 1000);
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
	 * Validate that the argument is to the scheduled project
	 * @param family
	 * @return
	 */
	public boolean belongsTo(Object family)
	{
		// Job-family calls, such as cancelling by project, reach this job only for its own
		// project.
		if (project == null)
		{
			return false;
		}
		else
		{
			return project.equals(family);
		}
	}
	
	public EVCProjectModel getProject()
	{
		return project;
	}
	
	/**
	 * Is updated if LayoutEditor is dirty or not
	 * @return
	 */
	private boolean refreshDirtyState()
    {
		//asyncExec is launched to retrieve the modified value of the variable 
		//editorDirty.
        PlatformUI.getWorkbench().getDisplay().asyncExec(new EditorDirtyCheck(this));
        
        // asyncExec returns without waiting, so this is editorDirty as it stood before this call,
        // not the result of the check just queued.
        return editorDirty;
    }

	public String getSaveState()
	{
		return saveState;
	}
	
	public void setProjectName(String projectName)
	{
		setName("Autosaving " + projectName);
		this.projectName = projectName;
	}

	public void setSuspended(boolean suspended)
	{
		this.suspended = suspended;
	}

	public boolean isSuspended()
	{
		return suspended;
	}
	
}
