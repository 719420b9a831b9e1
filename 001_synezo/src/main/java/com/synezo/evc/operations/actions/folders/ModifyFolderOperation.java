/*
 * Renames a Folder model. The constructor casts the model to Folder and records its current name.
 * checkParameters reads the new name from the first parameter and calls getFlags, which sets it,
 * while getKind puts the recorded name back. Both fire refreshFolder on the folder. getExtraModels
 * supplies the single required name parameter for the form, prefilled with the folder's current
 * name.
 */
package com.synezo.evc.operations.actions.folders;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.model.actions.folders.Folder;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.io.IOException;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import locale.SXDLocale;

import org.jdom.JDOMException;

/**
 * Operacion para modificar el nombre a {@link Folder}'s
 *
 */
public class ModifyFolderOperation extends Operation {

    private String newName;
    private String oldName;
    private Folder folder;

    private ResourceBundle parametersBundle;
    private ResourceBundle operationsBundle;

    public ModifyFolderOperation(AbstractModel model) {
        super(model);
        this.parametersBundle = ResourceBundle.getBundle("locale.Parameters", SXDLocale.getCurrent());
        this.operationsBundle = ResourceBundle.getBundle("locale.Operations", SXDLocale.getCurrent());
        // A model that is not a Folder makes this cast throw ClassCastException.
        folder = (Folder) model;
        // The name captured here, not the one at checkParameters time, is what getKind restores.
        oldName = folder.getName();
    }

    @Override
    public int checkParameters(List<OperationParameter> parameters) {
        // The list must hold at least one parameter whose value is a String; an empty list makes
        // get(0) throw.
        OperationParameter param = (OperationParameter) parameters.get(0);
        newName = (String) param.getValue();
        return getFlags();
    }

    @Override
    public int getKind() {
        // Restores the constructor-time name, the counterpart of the name set in getFlags.
        folder.setName(this.oldName);
        folder.firePropertyChange("refreshFolder", null, null);
        return 0;
    }

    @Override
    public int getFlags() {
        folder.setName(this.newName);
        folder.firePropertyChange("refreshFolder", null, null);
        return 0;
    }

    @Override
    public boolean isReadOnly() {
        return true;
    }

    @Override
    public String getDescription() {
        return "properties";
    }

    @Override
    public String getLongDescription() {
        return "propertiesFolder";
    }

    @Override
    public String getHelpText() {
        return operationsBundle.getString("propertiesFolderDescription");
    }

    @Override
    public int getStatus() {
        return 15;
    }

    @Override
    public List getExtraModels() {
        Vector position = new Vector();
        try {
            // Both value arguments are the current name, so the order in which addParameter stores
            // them makes no difference here; any exception is logged and the list is returned
            // without the parameter.
            this.addParameter(position, parametersBundle.getString("actionName"), String.class, folder.getName(), folder.getName(), true, false);
        } catch (Exception e) {
            ColorPalette.LOG.error(this, e);
        }

        return position;
    }

    private void addParameter(List param, String name, Class datatype, Object defaultValue, Object value, boolean required, boolean existing) throws JDOMException, IOException {

        // This helper stores defaultValue as the internal value (the one the form shows) and value
        // as the default value.
        OperationParameter aParam = new OperationParameter();
        aParam.setName(name);
        aParam.setType(datatype);
        aParam.setInternalValue(defaultValue);
        aParam.setDefaultValue(value);
        aParam.setRequired(required);
        aParam.setMustExist(existing);
        param.add(aParam);
    }
}
