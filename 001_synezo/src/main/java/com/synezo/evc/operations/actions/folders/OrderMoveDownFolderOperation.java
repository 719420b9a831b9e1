/*
 * Moves a folder one place down among its parent's children. checkParameters records the folder's
 * index and the last index, then calls getFlags. getFlags calls moveDownFolder and getKind calls
 * moveUpFolder, and both fire refreshFolder and selectFolder. getAffectedModels reports the canvas
 * for a CanvasFolder.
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

public class OrderMoveDownFolderOperation extends Operation {
    private AbstractFolder folder;
    private int index;
    private int lastIndex;

    public OrderMoveDownFolderOperation(EVCProjectModel project, AbstractFolder selectedFolder) {
        super(project);
        folder = selectedFolder;
    }

    @Override
    public int checkParameters(List<OperationParameter> parameters) {
        // The folder must have a parent. With three children, index 2 equals lastIndex 2, so both
        // getFlags and getKind return 2 without moving; index 0 moves.
        index = folder.getParentFolder().getChildFolders().indexOf(folder);
        lastIndex = folder.getParentFolder().getChildFolders().size() - 1;
        return getFlags();
    }

    @Override
    public int getKind() {
        if (index == lastIndex) {
            return 2;
        }
        folder.moveUpFolder();
        folder.firePropertyChange("refreshFolder", null, null);
        folder.firePropertyChange("selectFolder", null, null);
        return 0;
    }

    @Override
    public int getFlags() {
        if (index == lastIndex) {
            return 2;
        }
        folder.moveDownFolder();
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
        // A CanvasFolder is reported through its canvas rather than through the folder itself.
        if (folder instanceof CanvasFolder) {
            aff.add(((CanvasFolder) folder).getAbstractCanvas());
        } else {
            aff.add(folder);
        }
        return aff;
    }
}
