/*
 * Edits a legend's color parameters through a dialog and applies them as an undoable command on
 * the application's edit domain. run builds a ModifyLegendCommand for the legend, seeds the dialog
 * from its parameters and executes it only on confirmation; applyProject runs that same flow, then
 * records the project and notifies its listeners.
 */
package com.synezo.evc.igu.actions;

import com.synezo.evc.igu.dialogs.ColorParametersDialog;
import com.synezo.evc.igu.main.Application;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.model.legend.Legend;
import com.synezo.evc.model.projects.EVCProjectModel;

import java.io.File;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

public class CategoryAction extends Action {
	 
		
	    //Own variables
	    private Legend legend;   
	    public static String ID = "com.synezo.evc.igu.actions.qc";
	    private EVCProjectModel project = null;
	    private boolean changed = false;
	    
		public CategoryAction(Legend legend) {
			this.legend = legend;
			setId(ID);
				
		}
	    
		public CategoryAction(String text,Legend legend) {
			super(text);
			this.legend = legend;
			setId(ID);
			// Only this constructor loads the category icon; the others leave the image unset or
			// use the one passed in.
			ImageDescriptor imageDescriptor = EVCPlugin.getImageDescriptor(
	                "icons" + File.separator + "category.png");			
			setImageDescriptor(imageDescriptor);
		}

		public CategoryAction(String text, ImageDescriptor image,Legend legend) {
			super(text, image);
			this.legend = legend;
			setId(ID);
		}

		public CategoryAction(String text, int style,Legend legend) {
			super(text, style);
			this.legend = legend;
			setId(ID);
		}
		
		public void setChanged(boolean changed){
			this.changed = changed;
		}
		
		public boolean getChanged(){
			return changed;
		}
		
	
	    
	    @Override
	    public void run(){	
	    	
	    	// Asks for the legend parameters and executes the command if the dialog is confirmed
	    	ModifyLegendCommand command = new ModifyLegendCommand(this,legend);
	    	ColorParametersDialog dialog = new ColorParametersDialog(Application.getActiveShell(),command.getParameters());
	    	// A result of 0 stores the dialog's parameters in the command and executes it; any
	    	// other result leaves the command unexecuted.
	    	if (dialog.open() == 0) {
	    		command.setParameters(dialog.collectParameters());
	    		Application.editDomain.executeCommand(command);				
	    	}			
	    }

	    public void applyProject(EVCProjectModel project){
	    	// The project is stored only after run returns, so during run the field still holds
	    	// the previous project, null on the first call; the change event fires whether or not
	    	// the dialog was confirmed.
	    	run();
	    	this.project = project;
			this.project.firePropertyChange("_categoryChanged", null, null);    	
	    }
	    
	    /**
	     * Returns the project model of the given action.
	     */
	    static EVCProjectModel getProject(CategoryAction action){
	    	return action.project;
	    }
}
