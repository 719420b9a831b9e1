/*
 * Creates a folder under the selected folder, or under the project's root folder when no folder is
 * selected. getExtraModels asks for one required name. checkParameters builds the Folder from it
 * and calls getFlags, which adds it to the container and fires refreshFolder on the container and
 * selectFolder on the new folder. getKind removes the same folder from the same container.
 * getTargetModel exposes the created folder.
 */
package com.synezo.evc.operations.actions.folders;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.model.actions.folders.AbstractFolder;
import com.synezo.evc.model.actions.folders.Folder;
import com.synezo.evc.model.projects.EVCProjectModel;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import locale.SXDLocale;

import org.jdom.JDOMException;

/**
 * Operacion para crear Carpetas
 *
 */
public class NewFolderOperation extends Operation {

    private final ResourceBundle parametersBundle;
    private final ResourceBundle exceptionsBundle;
    private EVCProjectModel project;
    private Folder newFolder;
    /**
     * May be null, which routes adds and removals to the project's root folder.
     */
    private AbstractFolder parentFolder;

    public NewFolderOperation(EVCProjectModel project, AbstractFolder selectedFolder) {
        super(project);
        parametersBundle = ResourceBundle.getBundle("locale.Parameters", SXDLocale.getCurrent());
        exceptionsBundle = ResourceBundle.getBundle("locale.Exceptions", SXDLocale.getCurrent());
        this.project = project;
        this.parentFolder = selectedFolder;
    }

    @Override
    public List getExtraModels() {
        List parameters = new ArrayList();
        try {
            // Both default values are empty, so the form starts blank; an exception is logged and
            // leaves the list empty.
            addParameter(parameters, parametersBundle.getString("name"), String.class, "", "", true, false);
        } catch (Exception e) {
            ColorPalette.LOG.error(this, e);
        }

        return parameters;
    }

    private void addParameter(List params, String name, Class type, Object defaultValue, Object int_Value, boolean isRequired, boolean mustExist)
            throws JDOMException, IOException {

        OperationParameter newParam = new OperationParameter();
        newParam.setName(name);
        newParam.setType(type);
        // defaultValue is stored as the internal value and int_Value as the default value.
        newParam.setInternalValue(defaultValue);
        newParam.setDefaultValue(int_Value);
        newParam.setRequired(isRequired);
        newParam.setMustExist(mustExist);
        params.add(newParam);
    }


    @Override
    public int checkParameters(List<OperationParameter> parameters) {
        // A null or empty list sets the inherited name field to the localized wrongOpList message
        // and returns -2 without creating anything.
        if (parameters == null || parameters.isEmpty()) {
            name = exceptionsBundle.getString("wrongOpList");
            return -2;
        }
        OperationParameter param = (OperationParameter) parameters.get(0);
        String folderName = (String) param.getValue();

        // The parent is set even when it is null; in that case getFlags still attaches the folder
        // to the root folder.
        newFolder = new Folder(folderName);
        newFolder.setParentFolder(parentFolder);
        return getFlags();
    }

    @Override
    public int getKind() {
        // Removes the folder from the same container that getFlags added it to, chosen again by
        // whether parentFolder is null.
        if (parentFolder != null) {
            parentFolder.removeChildFromFolder(newFolder);
            parentFolder.firePropertyChange("refreshFolder", null, null);
        } else {
            project.getFolderManager().getRootFolder().removeChildFromFolder(newFolder);
            project.getFolderManager().getRootFolder().firePropertyChange("refreshFolder", null, null);
        }
        return 0;
    }

    @Override
    public int getFlags() {
        if (parentFolder != null) {
            parentFolder.addChildToFolder(newFolder);
            parentFolder.firePropertyChange("refreshFolder", null, null);
            newFolder.firePropertyChange("selectFolder", null, null);
        } else {
            project.getFolderManager().getRootFolder().addChildToFolder(newFolder);
            project.getFolderManager().getRootFolder().firePropertyChange("refreshFolder", null, null);
            newFolder.firePropertyChange("selectFolder", null, null);
        }
        return 0;
    }

    @Override
    public boolean isReadOnly() {
        return true;
    }

    @Override
    public String getDescription() {
        return "newFolder";
    }

    /**
     * Devuelve la descripción larga de la operación
     *
     * @return longDescription de cadena
     */
    @Override
    public String getLongDescription() {
        return "newFolderTitle";
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public AbstractModel getTargetModel() {
        // Null until checkParameters has created the folder.
        return newFolder;
    }
}
