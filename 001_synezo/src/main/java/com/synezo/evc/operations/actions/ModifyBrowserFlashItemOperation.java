/*
 * Changes a FlashItem's content file and parameter table, and can restore both. getExtraModels
 * offers two parameters: a File entry, and a Table of parameter/value rows taken from
 * getParamsToShow. checkParameters records the item's current file and params, then applies each
 * of the two values that is non-null, firing "_property" for each. getKind puts back the file and
 * params recorded by the latest checkParameters call.
 */
package com.synezo.evc.operations.actions;

import com.synezo.evc.model.files.EVCDocument;
import com.synezo.evc.model.items.FlashItem;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import locale.SXDLocale;

import org.eclipse.swt.widgets.Table;

public class ModifyBrowserFlashItemOperation extends Operation
{
    private FlashItem flashItem;

    /**
     * Recorded at the start of each checkParameters call, so getKind reverts only the latest call.
     */
    private EVCDocument originalFile;

    private LinkedHashMap<String, String> originalParams;

    protected ResourceBundle exceptionBundle;

    protected ResourceBundle operationBundle;

    protected ResourceBundle messageBundle;
    
    protected ResourceBundle parameterBundle;
    
    public ModifyBrowserFlashItemOperation( AbstractModel m)
    {
        super( m);
        flashItem = (FlashItem) m;
        exceptionBundle = ResourceBundle.getBundle( "locale.Exceptions",
            SXDLocale.getCurrent());
        parameterBundle = ResourceBundle.getBundle( "locale.Parameters",
            SXDLocale.getCurrent());
    }

    @Override
    public int checkParameters( List<OperationParameter> operationList)
    {
        // Returns -2 with the localized error in name before anything is recorded or changed.
        if (operationList == null || operationList.isEmpty())
        {
            name = exceptionBundle.getString( "wrongOpList");
            return -2;
        }

        try
        {
            // Captured before the path is checked, so a call that fails still replaces the values
            // getKind will restore.
            originalFile = flashItem.getFile();
            originalParams = flashItem.getParams();

            String value = (String) ((OperationParameter) operationList.get( 0)).getValue();
            String[][] value1 = (String[][]) ((OperationParameter) operationList.get( 1)).getValue();
            // A null path leaves the file unchanged; a path to a file that does not exist returns
            // -2 before either value is applied.
            if (value != null)
            {
                File file = new File( value);
                if (!file.exists())
                {
                    name = exceptionBundle.getString( "wrongOpList");
                    return -2;
                }
                flashItem.initFile( file);

                flashItem.firePropertyChange( "_property", originalFile,
                    flashItem.getFile());
            }
            if (value1 != null)
            {
                // The String[][] rows are converted by FlashItem.toHashMap, and the result is set
                // as the item's params.
                LinkedHashMap params = FlashItem.toHashMap( value1);
                flashItem.setParams( params);
                flashItem.firePropertyChange( "_property", originalParams,
                    params);
            }

        }
        catch (Exception ex)
        {
            name = exceptionBundle.getString( "wrongOpList");
            return -2;
        }

        return 0;
    }

    @Override
    public String getDescription()
    {
        return "properties";
    }

    @Override
    public List getExtraModels()
    {
		Vector operationList = new Vector();
        operationList.add( new OperationParameter( parameterBundle.getString( "flashContent"), File.class,
            "", "", true, false));
        // Column headers are in row order, parameter then value, matching the String[][] returned
        // by getParamsToShow.
        String columns[] = {parameterBundle.getString( "flashParameter"), parameterBundle.getString( "flashValue")};
        String[][] paramsToShow = flashItem.getParamsToShow();
        OperationParameter parameter = new OperationParameter(
        		parameterBundle.getString( "flashParams"),
        		Table.class,
        		paramsToShow, "",
        		true,
        		false);
        parameter.setColumns( Arrays.asList( columns));
        operationList.add( parameter);
		return operationList;
	}

	/**
	 * 
	 * @param operationList
	 * @param description
	 *            name of the parameter
	 * @param type
	 *            type of the parameter (i.e: String, Integer, Double...)
	 * @param default_value
	 *            the default value of the parameter
	 * @param parent
	 *            the parent value of the parameter
	 * @param editable
	 *            indicates if the parameter is editable or not
	 * @param scroll
	 *            the scroll flag of the parameter
	 */
	protected void addParameter(Vector operationList, String description,
			Class type, Object default_value, Object parent, boolean editable,
			boolean scroll)
	{		
		// Leaves required at the OperationParameter default, unlike DuplicatePageActionOperation's
		// helper, which sets it to true.
		OperationParameter r = new OperationParameter();
		r.setDescription(description);
		r.setType(type);
		r.setDefaultValue(default_value);
		r.setParentValue(parent);
		r.setEditable(editable);
		r.setScroll(scroll);
		operationList.add(r);
	}

	@Override
	public int getStatus()
	{
		return 2;
	}

	@Override
	public int getKind()
	{
	    // Restores with setFile, not the initFile used when applying, and fires "_property" with
	    // null old and new values.
	    flashItem.setFile( originalFile);
	    flashItem.setParams( originalParams);
		flashItem.firePropertyChange( "_property", null, null);
		return 0;
	}
}
