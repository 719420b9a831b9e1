/*
 * Applies a new directory and entry file to the WebsiteItem passed as the model, and can put back
 * the values it held before. checkParameters reads a parameter list whose entry 0 is the directory
 * path and entry 1 the entry file name. It records the item's current directory and entry file,
 * checks the input and writes it to the item, and getKind writes the recorded values back. The
 * recorded values are only taken inside checkParameters, so getKind depends on checkParameters
 * having run first on the same instance. Every rejection sets the inherited name field to the
 * localized wrongOpList message and returns -2.
 */
package com.synezo.evc.operations.actions;

import com.synezo.evc.model.files.EVCDirectory;
import com.synezo.evc.model.items.WebsiteItem;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.io.File;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import locale.SXDLocale;

/**
 * The Class ModifyBrowserWebsiteItemOperation.
 */
public class ModifyBrowserWebsiteItemOperation extends Operation {

    /** The website. */
    private WebsiteItem website;

    /** The original dir. */
    private EVCDirectory originalDir;

    /** The original entry file. */
    private String originalEntryFile;

    /** The parameters bundle. */
    protected ResourceBundle parametersBundle;

    /** The exceptions bundle. */
    protected ResourceBundle exceptionsBundle;

    /** The operations bundle. */
    protected ResourceBundle operationsBundle;

    /** The list bundle. */
    protected ResourceBundle listBundle;

    /**
     * Instantiates a new modify browser website item operation.
     *
     * @param model the model
     */
    public ModifyBrowserWebsiteItemOperation( AbstractModel model ) {
        super( model );
        // The model is cast without a check, so constructing this operation on anything other than
        // a WebsiteItem throws ClassCastException.
        website = (WebsiteItem) model;
        exceptionsBundle = ResourceBundle.getBundle("locale.Exceptions", SXDLocale.getCurrent() );
        parametersBundle = ResourceBundle.getBundle("locale.Parameters", SXDLocale.getCurrent() );
    }

    /* (non-Javadoc)
     * @see com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation#checkParameters(java.util.List)
     */
    @Override
    public int checkParameters( List<OperationParameter> parameters ) {
        if ( parameters != null && !parameters.isEmpty() ) {
            try {
                // The current values are captured before any change, so they describe the item as
                // it was when this call started; a later call overwrites them.
                originalDir = website.getDir();
                originalEntryFile = website.getEntryFile();
                // Both entries are read as strings; a list with a single entry, or a value of
                // another type, throws and ends in the catch below, which returns -2.
                String dir = (String) parameters.get( 0 ).getValue();
                String entryFile = (String) parameters.get( 1 ).getValue();
                if ( entryFile == null ) {
                    name = exceptionsBundle.getString("wrongOpList");
                    return -2;
                }
                // A null directory leaves the item's directory as it is, and only the entry file
                // changes. A non-null path must name an existing directory; otherwise -2 is
                // returned before anything on the item has been modified.
                if ( dir != null ) {
                    File d = new File( dir );
                    if ( !d.exists() || !d.isDirectory() ) {
                        name = exceptionsBundle.getString("wrongOpList");
                        return -2;
                    }
                    website.initDir( d );
                }
                website.setEntryFile( entryFile );
                website.firePropertyChange( "_property", originalEntryFile, entryFile );
            } catch (Exception e) {
                name = exceptionsBundle.getString("wrongOpList");
                return -2;
            }
        } else {
            name = exceptionsBundle.getString("wrongOpList");
            return -2;
        }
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
     * @see com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation#getExtraModels()
     */
    @Override
    public List getExtraModels() {
    	throw new UnsupportedOperationException();
    }

    /* (non-Javadoc)
     * @see com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation#getStatus()
     */
    @Override
    public int getStatus() {
        return 2;
    }

    /* (non-Javadoc)
     * @see com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation#getKind()
     */
    @Override
    public int getKind() {
        // Writes back the directory and entry file recorded by checkParameters and fires a change
        // event with no old or new value; before any checkParameters call both recorded fields are
        // still null.
        website.setDir( originalDir );
        website.setEntryFile( originalEntryFile );
        website.firePropertyChange( "_property", null, null );
        return 0;
    }

    /**
     * Adds the parameter.
     *
     * @param modifyModelParameters the modify model parameters
     * @param label the label
     * @param type the type
     * @param value the value
     * @param typeConstraint the type constraint
     * @param selected the selected
     * @param uniqueInListOfSameType the unique in list of same type
     */
    protected void addParameter( Vector modifyModelParameters, String label, Class type, Object value, 
			Object typeConstraint, boolean selected, boolean uniqueInListOfSameType) {
        // The arguments map onto the parameter by position rather than by name: typeConstraint
        // becomes the default value, selected becomes the required flag and uniqueInListOfSameType
        // becomes the editable flag.
        OperationParameter filePathParameter = new OperationParameter();
        filePathParameter.setName( label );
        filePathParameter.setType( type );
        filePathParameter.setValue( value );
        filePathParameter.setDefaultValue( typeConstraint );
        filePathParameter.setRequired( selected );
        filePathParameter.setEditable( uniqueInListOfSameType );
        modifyModelParameters.add( filePathParameter );
    }
    

}
