package com.synezo.evc.operations.actions;

import com.synezo.evc.model.actions.GridView;
import com.synezo.evc.model.actions.PaginationItems;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import locale.SXDLocale;

/**
 * The Class ModifyPaginationItemsOperation.
 */
public class ModifyPaginationItemsOperation extends Operation {


    /** The parameters bundle. */
    private ResourceBundle parametersBundle = ResourceBundle.getBundle("locale.Parameters", SXDLocale.getCurrent() );
    
    /** The original grid view. */
    private GridView originalGridView = getModel().getGridView();
    
    /** The grid view. */
    private GridView gridView;

    /**
     * Instantiates a new modify pagination items operation.
     *
     * @param model the model
     */
    public ModifyPaginationItemsOperation( AbstractModel model ) {
        // Field initializers run after super(model), so originalGridView is read from the model
        // that was passed in.
        super( model );
    }

    /* (non-Javadoc)
     * @see com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation#getExtraModels()
     */
    @Override
    public List getExtraModels() {
        List params = new ArrayList();
        // With no linked grid view, the parameter shows an empty name.
        String gridViewName = "";
        if(originalGridView != null ){
            gridViewName = originalGridView.getName ();
        } 
        // The list parameter defaults to "" and is neither required nor editable.
        addParameter( params, parametersBundle.getString("listParameter"), String.class, gridViewName, "", false, false);    
        return params;
    }

    /**
     * Adds the parameter.
     *
     * @param list the list
     * @param name the name
     * @param type the type
     * @param value the value
     * @param defaultValue the default value
     * @param required the required
     * @param editable the editable
     */
    private void addParameter( List list, String name, Class type, Object value, Object defaultValue, boolean required, boolean editable ) {
        OperationParameter actionParameter = new OperationParameter();
        actionParameter.setName( name );
        actionParameter.setType( type );
        actionParameter.setValue( value );
        actionParameter.setDefaultValue( defaultValue );
        actionParameter.setRequired( required );
        actionParameter.setEditable( editable );
        // The list parameter is recognised by its localized label. Its choices are the names of
        // the GridView items in the canvas object's item group.
        if (name.equals( parametersBundle.getString("listParameter") )) {
            List listNames = new Vector ();
            List <IItem> children = (List) getModel().getParentItemGroup().getCanvasObject ().getItemGroup ().getIItemList ();
            for ( IItem item : children ) {
                if ( item instanceof GridView ) {
                    listNames.add( ((GridView) item).getName() );
                }
            }
            // When the canvas has no grid view, the parameter is not added at all, and
            // getExtraModels returns an empty list.
            if(listNames.isEmpty ()){
                return;
            } else {
                actionParameter.setPossibleValues( listNames );                    
            }
        } 
        list.add(actionParameter);
    }

    /* (non-Javadoc)
     * @see com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation#checkParameters(java.util.List)
     */
    @Override
    public int checkParameters( List<OperationParameter> parameters ) {       
        gridView = (GridView) parameters.get( 0 ).getValue();
        // Choosing the same grid view again leaves both pagination lists untouched.
        if((gridView == null && originalGridView != null) || (gridView != null && !gridView.equals( originalGridView ))) {  // Cleared, or a different grid view was chosen
            if ( originalGridView != null ) {
                // The item is removed from the old grid view's list before joining the new one, so
                // it belongs to only one list.
                originalGridView.removePaginationItemfromList( getModel() );
            }
            getModel().setGridView( gridView );
            if ( gridView != null ) {
                gridView.addPaginationItemtoList( getModel() );
            }
        }
        // The name event fires whether or not the link changed.
        getModel().firePropertyChange( "_name", null, null );
        return 0;
    }

    /* (non-Javadoc)
     * @see com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation#getKind()
     */
    @Override
    public int getKind() {
         // A null choice unlinks in checkParameters as well, so both a cleared and a different
         // grid view have to be reverted.
         if((gridView == null && originalGridView != null) || (gridView != null && !gridView.equals( originalGridView ) )){
            if ( gridView != null ) {
                gridView.removePaginationItemfromList( getModel() );
            }
            getModel().setGridView( originalGridView );
            if ( originalGridView != null ) {
                originalGridView.addPaginationItemtoList( getModel() );
            }
        }
        getModel().firePropertyChange( "_name", null, null );
        return 0;
    }

    /* (non-Javadoc)
     * @see com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation#getDescription()
     */
    @Override
    public String getDescription() {

        return "properties";
    }

    /* (non-Javadoc)
     * @see com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation#getStatus()
     */
    @Override
    public int getStatus() {

        return 2;
    }

    /**
     * Gets the model.
     *
     * @return the model
     */
    @Override
    public PaginationItems getModel() {
        // The model given to the constructor must be a PaginationItems, or this cast fails.
        return (PaginationItems) model;
    }

}
