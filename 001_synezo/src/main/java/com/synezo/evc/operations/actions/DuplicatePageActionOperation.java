/*
 * Duplicates a Screen of the project under a new name. getExtraModels offers one name parameter,
 * preset to the source screen's name. checkParameters validates that name, clones the screen,
 * carries over its pagination items and events, and registers the clone with the project, the root
 * folder and RuntimeInfo, firing refresh events as it goes. getKind hands the clone to a
 * DeletePageActionOperation, and getFlags calls getKind on that same delete operation. The clone
 * is kept in cloneScreen and is reported as the target model.
 */
package com.synezo.evc.operations.actions;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.gef.generalUtilities.NameValidity;
import com.synezo.evc.model.actions.Screen;
import com.synezo.evc.model.actions.folders.CanvasFolder;
import com.synezo.evc.model.projects.EVCProjectModel;
import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.datamanage.EventsUtils;
import com.synezo.util.datamanage.Utils;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import locale.SXDLocale;

public class DuplicatePageActionOperation extends Operation
{

    /**
     * The screen being duplicated; the constructor casts the model to Screen, so the model must be
     * a Screen.
     */
    protected Screen sourceScreen;

    /**
     * Set only by a checkParameters call that passes validation, and null before that; getKind and
     * getTargetModel both read it.
     */
    protected Screen cloneScreen;

    /**
     * Description that identifies the name parameter. getExtraModels replaces this default with
     * the localized "name" string, and checkParameters reads the value only when the first
     * parameter's description equals it.
     */
    protected String nameParamKey = "New name";

    private ResourceBundle errorBundle;
    private ResourceBundle operationBundle;
    private ResourceBundle parameterBundle;

    private DeletePageActionOperation deleteOperation;
    private EVCProjectModel project;

    /**
     * Takes the project from the source screen and loads the three bundles once for the locale
     * current at construction, so this instance keeps that locale.
     */
    public DuplicatePageActionOperation( AbstractModel mod)
    {
        super( mod);
        sourceScreen = (Screen)mod;
        project = sourceScreen.getProject();
        errorBundle = ResourceBundle.getBundle( "locale.ErrorMessages",
            SXDLocale.getCurrent());
        operationBundle = ResourceBundle.getBundle( "locale.Operations",
            SXDLocale.getCurrent());
        parameterBundle = ResourceBundle.getBundle( "locale.Parameters",
            SXDLocale.getCurrent());
    }

    /**
     * Only the first parameter is read. Returns -1 without touching the project when validateName
     * rejects the name, which leaves the error message on the parameter; otherwise returns 0 once
     * the clone is wired in.
     */
    @Override
    public int checkParameters( List params)
    {

        OperationParameter param = (OperationParameter)params.get( 0);

        if (validateName( params))
        {
            return -1;
        }
        String newName = null;
        // If the description does not match nameParamKey, newName stays null and getClone receives
        // null.
        if (param.getDescription().equals( nameParamKey))
        {
            newName = ((String) param.getValue()).trim();
        }

        cloneScreen = sourceScreen.getClone( newName);

        // Pagination items and events are attached to the clone before it is added to the project,
        // so the clone is complete when the project first sees it.
        Utils.reassociatePaginationItems( sourceScreen, cloneScreen);

        EventsUtils.cloneEvents( sourceScreen, cloneScreen);

        project.addScreen( cloneScreen);
        // The clone gets its own CanvasFolder under the root folder; firing refreshFolder on that
        // parent lets listeners show the new entry.
        CanvasFolder cloneScreenCanvasFolder = new CanvasFolder( cloneScreen,
            project.getFolderManager().getRootFolder());
        project.getFolderManager().getRootFolder().addChildToFolder(
            cloneScreenCanvasFolder);
        cloneScreenCanvasFolder.getParentFolder().firePropertyChange(
            "refreshFolder", null, null);
        // refreshamos la lista de accesibilidades de cada screen
        project.recalculateAccessibleScreens();
        sourceScreen.firePropertyChange( "refreshFolder", null, null);
        // Registration and the "selected" event come last, once the clone is part of the project
        // and the folder tree.
        RuntimeInfo.registerScreen( cloneScreen);
        cloneScreen.firePropertyChange("selected", null, null);

        return 0;

    }

    /**
     * Validate the name given in the param list.
     * 
     * @param params
     * @return true if the name is not valid
     */
    private boolean validateName( List params)
    {
        boolean nameError = false;
        resetParameters( params);
        OperationParameter param = (OperationParameter)params.get( 0);
        String paramvalue = ((String) param.getValue()).trim();
        // checkName classifies the trimmed name, and each failing category sets its own localized
        // message; any other result falls through to default and passes this step.
        NameValidity nameValidity = ColorPalette.checkName( paramvalue);
        String errorMessage = "";
        switch (nameValidity)
        {
            case EMPTY:
                errorMessage = errorBundle.getString( "nullName");
                param.setErrorMessage( errorMessage);
                nameError = true;
                break;
            case TOO_LONG:
                errorMessage = errorBundle.getString( "nameLength");
                param.setErrorMessage( errorMessage);
                nameError = true;
                break;
            case UNSUPPORTED_XML:
                errorMessage = errorBundle.getString( "invalidXMLChars");
                param.setErrorMessage( errorMessage);
                nameError = true;
                break;
            case INVALID_FILENAME:
                errorMessage = errorBundle.getString( "invalidFilenameChars");
                param.setErrorMessage( errorMessage);
                nameError = true;
                break;
            default:
                break;
        }

        // This check runs even after a format error and overwrites that message. For example, a
        // name with invalid filename characters that also matches an existing screen ends up with
        // the existingAction message.
        if (project.existsScreen( paramvalue))
        {
            errorMessage = errorBundle.getString( "existingAction");
            param.setErrorMessage( errorMessage);
            nameError = true;
        }
        return nameError;
    }

    @Override
    public List getExtraModels()
    {
        Vector result = new Vector();
        // Updates nameParamKey as a side effect, so checkParameters recognises the parameter by
        // its localized description. If checkParameters runs before this, it compares against "New
        // name".
        nameParamKey = parameterBundle.getString( "name");
        addParameter( result, nameParamKey, String.class,
            sourceScreen.getName(), "", true, false);
        return result;
    }

    /**
     * Builds one OperationParameter from the arguments, always marked required, and appends it to
     * the list.
     */
    protected void addParameter( Vector operationList, String description,
        Class type, Object default_value, Object parent, boolean editable,
        boolean scroll)
    {
        OperationParameter r = new OperationParameter();
        r.setDescription( description);
        r.setType( type);
        r.setDefaultValue( default_value);
        r.setParentValue( parent);
        r.setEditable( editable);
        r.setScroll( scroll);
        r.setRequired( true);
        operationList.add( r);
    }

    @Override
    public int getStatus()
    {
        return 4;
    }

    @Override
    public int getKind()
    {
        // Passes the clone to a DeletePageActionOperation and runs its checkParameters with the
        // parameters that operation offers itself. The delete operation is kept for getFlags.
        deleteOperation = new DeletePageActionOperation( cloneScreen);
        deleteOperation.checkParameters( deleteOperation.getExtraModels());
        return 0;
    }

    @Override
    public String getDescription()
    {
        return "duplicate";
    }

    @Override
    public String getHelpText()
    {
        return operationBundle.getString( "duplicateScreenDescription");
    }

    @Override
    public int getFlags()
    {
        // Uses the delete operation created in getKind, so getKind must have been called first.
        deleteOperation.getKind();
        return 0;
    }

    @Override
    public boolean isReadOnly()
    {
        return true;
    }

    @Override
    public AbstractModel getTargetModel()
    {
        return cloneScreen;
    }

    @Override
    public List<AbstractModel> getAffectedModels()
    {
        // Returns a new empty list on each call; the clone is exposed only through getTargetModel.
        return new ArrayList<AbstractModel>();
    }

}
