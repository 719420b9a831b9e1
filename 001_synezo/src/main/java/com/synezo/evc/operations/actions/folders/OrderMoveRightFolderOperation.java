/*
 * Moves a folder through moveRightFolder, guarded so that the first child of its parent is never
 * moved. checkParameters records the index and calls getFlags. getKind calls moveLeftFolder with
 * one past the current parent's index in its own parent. Both then fire refreshFolder on the
 * folder's current parent and selectFolder on the folder.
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

public class OrderMoveRightFolderOperation extends Operation {
    private AbstractFolder folder;
    private int index;

    public OrderMoveRightFolderOperation(EVCProjectModel project, AbstractFolder selectedFolder) {
        super(project);
        folder = selectedFolder;
    }

    @Override
    public int checkParameters(List<OperationParameter> parameters) {
        index = folder.getParentFolder().getChildFolders().indexOf(folder);
        // Index 0 has no earlier sibling, so 2 is returned and getFlags is not called; the folder
        // must have a parent, or the line above throws.
        if (index == 0) {
            return 2;
        }
        return getFlags();
    }

    @Override
    public int getKind() {
        // The parent index is read at call time, after getFlags has moved the folder, so it
        // reflects the folder's parent then; e.g. a parent at index 3 gives moveLeftFolder(4).
        int parentIndex = folder.getParentFolder().getParentFolder().getChildFolders().indexOf(folder.getParentFolder());
        folder.moveLeftFolder(parentIndex + 1);
        folder.getParentFolder().firePropertyChange("refreshFolder", null, null);
        folder.firePropertyChange("selectFolder", null, null);
        return 0;
    }

    @Override
    public int getFlags() {
        folder.moveRightFolder();
        folder.getParentFolder().firePropertyChange("refreshFolder", null, null);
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
