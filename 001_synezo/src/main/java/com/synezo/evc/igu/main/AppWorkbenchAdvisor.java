package com.synezo.evc.igu.main;

import java.util.ArrayList;
import java.util.ResourceBundle;

import locale.SXDLocale;

import com.synezo.evc.igu.actions.CloseProjectAction2;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.actions.MainWindowActions;
import com.synezo.senderror.client.ErrorReporter;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.ISaveablePart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.IWorkbenchConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;
import org.eclipse.ui.internal.WorkbenchPage;
import org.eclipse.ui.internal.WorkbenchPlugin;

/**
 * Advisor workbench.
 */
public class AppWorkbenchAdvisor extends WorkbenchAdvisor {

	/**
	 * Returned as the initial perspective of every new window.
	 */
	private static final String PERSPECTIVE_ID = "com.synezo.evc.igu.main.perspective";
	
	/**
	 * Set by the first event loop exception, passed to the close action on shutdown, and never
	 * reset.
	 */
	private boolean errorOccurred = false;
	
	private IEditorPart activeEditor;
	
    /**
     * 
     * We create the workbench advisor for the window.
     */
    @Override
    public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
	    return new ApplicationWindowAdvisor(configurer);
    }
    
    @Override
    public void initialize(IWorkbenchConfigurer configurer) {
	super.initialize(configurer);
	// Workbench state is saved on exit and restored on the next start.
	configurer.setSaveAndRestore(true);
	// The instance is created and not kept.
	new MainWindowActions();
    }
    
    @Override
    public String getMainPreferencePageId() {
	return "com.synezo.evc.igu.main.GeneralPreferencePage"; //$NON-NLS-1$
    }
    
    @Override
    public String getInitialWindowPerspectiveId() {
	return PERSPECTIVE_ID;
    }
    
	public IEditorPart getActiveEditor() {
		return activeEditor;
	}
	
	/**
	 * Handles an exception thrown while running the UI: logs it in the Error Log
	 * and the console, reports it and closes the workbench.
	 */
	@Override
	public void eventLoopException(Throwable exception) {
		// A null throwable is ignored.
		if (exception == null)
			return;
		
		// All handling runs inside try, so a failure here never escapes the event loop; the catch
		// prints both the original and the new throwable to stderr.
		try {
			// Set first, so the preShutdown call below already sees it.
			errorOccurred = true;
	
			ResourceBundle res = ResourceBundle.getBundle("locale.ErrorMessages",SXDLocale.getCurrent());
		
			// Some throwables have no message; toString at least gives the class name.
			String msg = exception.getMessage();
			if (msg == null) {
				msg = exception.toString();
			} 
			WorkbenchPlugin.log("Unhandled event loop exception", new Status(IStatus.ERROR, "org.eclipse.ui", 0,
				msg, exception));
		if (WorkbenchPlugin.DEBUG) {
			exception.printStackTrace();
		}
		
		//Print the exception
		ColorPalette.LOG.error(this,exception);
		
		// Retrieve the active workbench window.
		IWorkbenchWindow window = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow();
		
		// If there isn't an active workbench window, prepare for emergency close.
		if (window == null) {
			// With no active window, the workbench closes at once and nothing is reported.
			getWorkbenchConfigurer().emergencyClose();
		
		// ...if there is one, continue the exception handling.
		} else {
			// If there isn't an active shell, then prepare for emergency close.
			if (window.getShell() == null) {
				getWorkbenchConfigurer().emergencyClose();
			
			// If there is a shell, continue the exception handling.
			} else {
				
				//Send the errror to the bugtracker
				ErrorReporter.sendFatalError(exception);
	
				//Finish the workbench
				PlatformUI.getWorkbench().close();
				
			}
		}
		
		//Finish all
		preShutdown();
		
		} catch (Throwable t) {
			System.err.println("Error while logging event loop exception:");
			
			/* Print the (first) exception. */
			exception.printStackTrace();
			
			/* Print the exception that occurred while trying to log the exception. */
			System.err.println("Logging exception:");
			t.printStackTrace();
		}
	}
    
	
    /**
     * Runs the close project action; shutdown goes on only if the project was closed.
     *
     * @return boolean
     */
    @Override
    public boolean preShutdown() {
    	boolean isclosed;
    	
    	// Get the active workbench window
        IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        
        // The close action runs only when there is both a window and an edit domain; otherwise the
        // superclass decides alone.
        if ((window != null) && (Application.editDomain != null)) {
            
	        // Run the action and see if it has been executed (user can cancel it)
        	boolean exit = false;
	        // Passing errorOccurred lets the close action know that shutdown follows a failure.
	        CloseProjectAction2 action = new CloseProjectAction2(window, false, errorOccurred, exit);
	        action.run();
	        isclosed = action.isClosed(); 
			
	        // Shutdown goes on only if both the superclass and the close action agree, so
	        // cancelling the close keeps the application open.
	        if (super.preShutdown() && isclosed)
	            return true;
	        else
	            return false;
        } else {
        	return super.preShutdown();
        }
    }
    
    /**
     * Collects all the dirty editors but doesn't add duplicates
     * 
     * @return ArrayList
     */
    public ArrayList collectDirtyEditors(){
	// Holds the inputs already taken, so editors are de-duplicated by input equality; saveable
	// parts that are not editors are never de-duplicated.
	ArrayList editors = new ArrayList();
	ArrayList editorsInputs = new ArrayList();
	
	IWorkbench workbench = PlatformUI.getWorkbench();
        IWorkbenchWindow[] windows = workbench.getWorkbenchWindows();
        for(int wi=0;wi<windows.length;wi++){
            IWorkbenchPage[] pages = windows[wi].getPages();
            for(int pi=0;pi<pages.length;pi++){
                 // Casts to the internal WorkbenchPage; any other page implementation would throw
                 // ClassCastException.
                 ISaveablePart[] parts = ((WorkbenchPage)pages[pi]).getDirtyParts();
                 for(int di=0;di<parts.length;di++){
                     ISaveablePart part = parts[di];
                      // Only parts that ask to be saved on close are collected.
                      if (part.isSaveOnCloseNeeded()) {
                    		if (part instanceof IEditorPart) {
                    			final IEditorPart editor = (IEditorPart) part;
                    			if (!editorsInputs.contains(editor.getEditorInput())) {
                    				editors.add(editor);
                    				editorsInputs.add(editor.getEditorInput());
                    			}
                    		} else {                           
                    			editors.add(part);
                    		}
                      }
                 }
            }
        }		
        
        
	return editors; 
    }

	public boolean hasErrorOccurred() {
		return errorOccurred;
	}
}
