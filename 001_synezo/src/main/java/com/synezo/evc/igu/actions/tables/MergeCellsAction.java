package com.synezo.evc.igu.actions.tables;

import com.synezo.evc.igu.gef.generalUtilities.abstractModel.AbstractModelProvider;
import com.synezo.evc.igu.gef.generalUtilities.commands.OperationCommand;
import com.synezo.evc.igu.main.Application;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.GraphicalEditorPart;
import com.synezo.evc.operations.actions.tables.MergeCellsOperation;
import com.synezo.util.datamanage.SelectionUtils;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.commands.Command;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * An action to merge table cells.
 * This action is enabled when a merge cells operation of the selection can execute
 *
 */
@SuppressWarnings("restriction")
public class MergeCellsAction extends Action implements ISelectionChangedListener{
	
    /**The id of this action*/
    public static final String ACTION_ID = "com.synezo.evc.igu.actions.MergeCellsAction";
    
    /**Locale of this action*/
    private final ResourceBundle bundle = ResourceBundle.getBundle("locale.Operations", SXDLocale.getCurrent());
    
    /**The editor this action is associated with**/
    private GraphicalEditorPart editor;
    
    /**The viewer to obtain the selection*/
    private EditPartViewer viewer;
    
    //Operation
    Command command;
    
    /**
     * Set by the last selection change. It is null when no merge can execute, and then run does
     * nothing.
     */
    Operation operation;


    /**
     * The Standard constructor for this action
     * @param gep
     */
    public MergeCellsAction(GraphicalEditorPart gep) {
        super();
        this.editor=gep;
        this.viewer=gep.getViewer();
        setId(ACTION_ID);
        setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin(
            EVCPlugin.ID, "icons" + File.separator + "EditParts images" + File.separator + "mergeCells.gif"));
        setText(bundle.getString("mergeCells"));
        // Until the first selection event, the action keeps Action's default enabled state, while
        // operation is still null.
        this.viewer.addSelectionChangedListener(this);
      
    }
    
    /**
     * Runs the action     
     */
    @Override
    public void run() {
    	// Executes only the operation chosen at the last selection change, wrapped in an
    	// OperationCommand and sent to the application's edit domain.
    	if (operation != null) {
        	command = new OperationCommand(operation);	 
        	Application.editDomain.execute(command);
    	}
    }

    /**
     * Disposes this action
     */
    public void dispose() {
    	// Libera la selección de este action.
    	viewer.removeSelectionChangedListener(this);
        // After this, the viewer is gone, so the action must not receive selection events or be
        // disposed again.
        viewer = null;
    }

	@Override
	/**
	 * The selection listener
	 */
	public void selectionChanged(SelectionChangedEvent event) {
		// Cleared first so that an operation from an earlier selection can never be run against
		// the new one.
		operation=null;
		//Obtain the selection
    	List<EditPart> selection=new ArrayList<EditPart>();
    	// Copied into a list the action owns before providers are looked up.
    	selection.addAll(viewer.getSelectedEditParts());
    	//Obtain the selection of model
    	List providers=SelectionUtils.getOperationProviders(selection);
    	// Models are taken from the providers in the same order. Every merge operation found gets
    	// the whole list.
    	List<Object> models= modelsOf(providers);
    	//Verify the providers
    	for(Object o : providers){
    		try{
    			// The inner break leaves only this provider. Later providers are still scanned, so
    			// a later executable merge replaces an earlier one.
    			for ( Operation op : (List<Operation> )((AbstractModelProvider)o).getOperations()){
    				if(op instanceof MergeCellsOperation){
    					((MergeCellsOperation)op).setModels(models);
    					if(op.canExecute()){
    						setEnabled(true);
    						operation=op;
    						break;
    					}
    				}
    			}
    		}catch(Exception e){
    			// A failure on one provider disables the action. The scan goes on, and a later
    			// provider can enable it again.
    			this.setEnabled(false);
    		}
    	}
    	// Covers an empty selection and the case where no merge operation can execute.
    	if(operation==null){
    		 setEnabled(false);
    	}
	}
	
	/**
	 * Obtain the list in a editparts list
	 * @param parts the editparts
	 * @return the resultant list
	 */
	private List<Object> modelsOf(List<EditPart> parts){
		List<Object> models=new ArrayList<Object>();
		for(EditPart ep : parts){
			models.add(ep.getModel());
		}
		return models;
	}
	
}
