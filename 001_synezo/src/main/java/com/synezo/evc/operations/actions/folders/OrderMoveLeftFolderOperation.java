/*
 * Moves a folder out from its parent through moveLeftFolder, passing the slot one past the
 * parent's index among the grandparent's children. checkParameters records the folder's current
 * index and that parent index, then calls getFlags. getKind calls moveRightFolder with the
 * recorded index. Both fire refreshFolder on the folder's parent as it is after the call, and
 * selectFolder on the folder.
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

public class OrderMoveLeftFolderOperation extends Operation {
    private AbstractFolder folder;
    private EVCProjectModel project;
    private int index;
    private int parentIndex;

    public OrderMoveLeftFolderOperation(EVCProjectModel project, AbstractFolder selectedFolder) {
        super(project);
        this.project = project;
        folder = selectedFolder;
    }

    @Override
    public int checkParameters(List<OperationParameter> parameters) {
        // index is taken before the root check, so it is set even when 2 is returned.
        index = folder.getParentFolder().getChildFolders().indexOf(folder);
        // A folder whose parent is the root folder has no grandparent level to move to, so 2 is
        // returned and nothing changes.
        if (folder.getParentFolder().equals(project.getFolderManager().getRootFolder())) {
            return 2;
        }
        parentIndex = folder.getParentFolder().getParentFolder().getChildFolders().indexOf(folder.getParentFolder());
        return getFlags();
    }

    @Override
    public int getKind() {
        // Uses the index recorded before getFlags moved the folder.
        folder.moveRightFolder(index);
        folder.getParentFolder().firePropertyChange("refreshFolder", null, null);
        folder.firePropertyChange("selectFolder", null, null);
        return 0;
    }

    @Override
    public int getFlags() {
        // E.g. if the parent sits at index 1 among the grandparent's children, moveLeftFolder
        // receives 2.
        folder.moveLeftFolder(parentIndex + 1);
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
