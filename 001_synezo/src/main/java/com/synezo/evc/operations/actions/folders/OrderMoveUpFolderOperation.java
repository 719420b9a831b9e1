/*
 * Moves a folder one place up among its parent's children. checkParameters records its index and
 * calls getFlags, which calls moveUpFolder and fires refreshFolder and selectFolder. getKind calls
 * moveDownFolder and fires only refreshFolder. getAffectedModels reports the canvas for a
 * CanvasFolder.
 */
package com.synezo.evc.operations.actions.folders;

import com.synezo.evc.model.actions.folders.AbstractFolder;
import com.synezo.evc.model.actions.folders.CanvasFolder;
import com.synezo.evc.model.projects.EVCProjectModel;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.util.ArrayList;
import java.util.List;

public class OrderMoveUpFolderOperation extends Operation {
    private AbstractFolder folder;
    private int index;

    public OrderMoveUpFolderOperation(EVCProjectModel project, AbstractFolder selectedFolder) {
        super(project);
        folder = selectedFolder;
    }

    @Override
    public int checkParameters(List<OperationParameter> parameters) {
        // The folder must have a parent; the recorded index is used by both getFlags and getKind.
        index = folder.getParentFolder().getChildFolders().indexOf(folder);
        return getFlags();
    }

    @Override
    public int getKind() {
        // Index 0 is already first, so 2 is returned without moving, the same guard as in
        // getFlags.
        if (index == 0) {
            return 2;
        }
        folder.moveDownFolder();
        folder.firePropertyChange("refreshFolder", null, null);
        return 0;
    }

    @Override
    public int getFlags() {
        if (index == 0) {
            return 2;
        }
        folder.moveUpFolder();
        folder.firePropertyChange("refreshFolder", null, null);
        folder.firePropertyChange("selectFolder", null, null);
        return 0;
    }

    @Override
    public boolean isReadOnly() {
        return true;
    }

    /**
     * Devuelve la lista de los AbstractModel afectados por la operación
     *
     * @return la carpeta movida, o su canvas si es una {@link CanvasFolder}.
     */
    @Override
    public List<AbstractModel> getAffectedModels() {
        List<AbstractModel> aff = new ArrayList();
        if (folder instanceof CanvasFolder) {
            aff.add(((CanvasFolder) folder).getAbstractCanvas());
        } else {
            aff.add(folder);
        }
        return aff;
    }
}
