package com.synezo.evc.igu.actions.tables;

import com.synezo.evc.igu.gef.generalUtilities.abstractModel.AbstractModelProvider;
import com.synezo.evc.igu.gef.generalUtilities.commands.OperationCommand;
import com.synezo.evc.igu.main.Application;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.GraphicalEditorPart;
import com.synezo.evc.operations.actions.tables.NewTableColumnOperation;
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
 * An action to add a new table column.
 * This action is enabled when the selection is a single element whose new column operation can execute
 *
 */
@SuppressWarnings("restriction")
public class NewTableColumnAction extends Action implements ISelectionChangedListener{
	
    /**The id of this action*/
    public static final String ACTION_ID = "com.synezo.evc.igu.actions.NewTableColumnAction";
    
    /**Locale of this action*/
    private final ResourceBundle bundle = ResourceBundle.getBundle("locale.Operations", SXDLocale.getCurrent());
    
    /**The editor this action is associated with**/
    private GraphicalEditorPart editor;
    
    /**The viewer to obtain the selection*/
    private EditPartViewer viewer;
    
    //Operation
    Command command;
    
    /**
     * Set by the last selection change. It is null unless exactly one provider offers an
     * executable new column operation.
     */
    Operation operation;


    /**
     * The Standard constructor for this action
     * @param gep
     */
    public NewTableColumnAction(GraphicalEditorPart gep) {
        super();
        this.editor=gep;
        this.viewer=gep.getViewer();
        setId(ACTION_ID);
        setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin(
            EVCPlugin.ID, "icons" + File.separator + "EditParts images" + File.separator + "new-column.png"));
        setText(bundle.getString("newColumnTable"));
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
    	//Verify the providers
    	if(providers.size()==1){
	    	// Only a single provider qualifies. Zero providers or several providers disable the
	    	// action.
	    	try{
		    		for ( Operation op : (List<Operation> )((AbstractModelProvider)providers.get(0)).getOperations()){
		    			// Unlike the insert actions, no model list is passed, and only canExecute
		    			// decides.
		    			if(op instanceof NewTableColumnOperation && ((NewTableColumnOperation)op).canExecute()){
		    				setEnabled(true);
		    				operation=op;
		    				break;
		    			}
		    		}
		    		if(operation==null){
		    			 setEnabled(false);
		    		}
	    	}catch(Exception e){
	    		// Any failure while reading the provider's operations disables the action, and
	    		// operation stays null.
	    		this.setEnabled(false);
	    	}
    	}else{
    		setEnabled(false);
    	}
	}
	
}
