/*
 * Removes a folder and everything below it as one undoable step, while keeping any page that
 * cannot be deleted. checkParameters walks all descendant folders and deletes each canvas folder's
 * page through its own operation. A canvas folder whose deletion fails is moved up into this
 * folder, and the folder itself then stays. Plain subfolders are detached afterwards. getKind
 * reverses this from the saved state and getFlags replays it, so checkParameters must run first.
 */
package com.synezo.evc.operations.actions.folders;

import com.synezo.evc.igu.gef.generalUtilities.commands.FilledOperationCommand;
import com.synezo.evc.model.actions.Screen;
import com.synezo.evc.model.actions.folders.AbstractFolder;
import com.synezo.evc.model.actions.folders.CanvasFolder;
import com.synezo.evc.model.actions.folders.Folder;
import com.synezo.evc.operations.actions.DeletePageActionOperation;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class RemoveFolderOperation extends Operation {
  //HELPERS
  private Folder folder;
  /**
   * Holds only the page deletions that returned 0; getKind undoes them in reverse order and
   * getFlags redoes them in stored order.
   */
  private List<Operation> operations;

  //TO UNDO IS NECESSARY TO SAVE THIS DATA
  private HashMap<AbstractFolder, AbstractFolder> parentByCanvasFolder = new HashMap<AbstractFolder, AbstractFolder>();
  /**
   * Becomes false once a page could not be deleted, because its canvas folder is then kept inside
   * this folder; parentByCanvasFolder gets entries only in that case.
   */
  private boolean removeSelf;
  private List<Folder> subFolders;
  /**
   * Records the folder's position among its parent's children before removal; a value of -1 from
   * indexOf makes getKind add the folder without an index.
   */
  private int originalIndex;

  public RemoveFolderOperation(AbstractModel folder) {
    super(folder);
    this.folder = (Folder)folder;
    this.operations = new ArrayList<Operation>();
    subFolders = new ArrayList<Folder>();
  }

  @Override
  public List getExtraModels() {
    return new ArrayList<Folder>();
  }

  @Override
  public int checkParameters(List<OperationParameter> parameters) {
    List allChildFolders = folder.getAllChildFolders();
    removeSelf = true;
    // Moves failing canvas folders into this folder before the loop below detaches any subfolder,
    // so they are not taken away with a removed subfolder.
    for (int index = allChildFolders.size() - 1; index >= 0; index--) {
      AbstractFolder folder = (AbstractFolder) allChildFolders.get(index);
      if (folder instanceof CanvasFolder) {
        int status = deletePage((Screen) ((CanvasFolder) folder).getAbstractCanvas());
        if (status != 0) {
          this.parentByCanvasFolder.put((CanvasFolder) folder, ((CanvasFolder) folder).getParentFolder());
          folder.getParentFolder().removeChildFromFolder(folder);
          this.folder.addChildToFolder((CanvasFolder) folder);

          removeSelf = false;

        }
      } else if (folder instanceof Folder) {
        subFolders.add((Folder) folder);
      }
    }

    for (Folder folder2 : subFolders) {
      folder2.getParentFolder().removeChildFromFolder(folder2);
    }
    if (removeSelf) {
      originalIndex = this.folder.getParentFolder().getChildFolders().indexOf(folder);
      this.folder.getParentFolder().removeChildFromFolder(this.folder);
    }
    this.folder.getParentFolder().firePropertyChange("refreshFolder", null, null);

    // Returns 2 when nothing changed: the folder stays, no page was deleted and there was no
    // subfolder to detach. Otherwise returns 0.
    if (!removeSelf && operations.isEmpty() && subFolders.isEmpty()) {
      return 2;
    } else {
      return 0;
    }
  }

  @Override
  public int getKind() {
    // restaurar paginas
    List<Operation> operationCopyList = new ArrayList<Operation>();
    operationCopyList.addAll(operations);
    Collections.reverse(operationCopyList);
    for (Operation o : operationCopyList) {
      o.getKind();
    }

    // restaurar carpeta

    if (removeSelf) {
      if (originalIndex >= 0) {
        folder.getParentFolder().addChildToFolder(folder, originalIndex);
      } else {
        folder.getParentFolder().addChildToFolder(folder);
      }
    }
    //restaurar hijos
    List<Folder> subFolders2 = new ArrayList<Folder>();
    subFolders2.addAll(subFolders);
    // subFolders was filled walking the child list backwards, so reversing it re-adds the
    // subfolders in that list's forward order.
    Collections.reverse(subFolders2);
    for (Folder folder2 : subFolders2) {
      folder2.getParentFolder().addChildToFolder(folder2);
    }

    if (!removeSelf) {
      for (AbstractFolder f : parentByCanvasFolder.keySet()) {
        if (f instanceof CanvasFolder) {
          folder.removeChildFromFolder((CanvasFolder) f);
          parentByCanvasFolder.get(f).addChildToFolder(f);

        }
      }
    }

    folder.getParentFolder().firePropertyChange("refreshFolder", null, null);

    return 0;
  }

  @Override
  public int getFlags() {
    // borrar paginas
    for (Operation operation : operations) {

      operation.getFlags();
    }
    for (Folder folder2 : subFolders) {
      folder2.getParentFolder().removeChildFromFolder(folder2);
    }
    if (removeSelf) {
      folder.getParentFolder().removeChildFromFolder(folder);
    }

    if (!removeSelf) {
      for (AbstractFolder f : parentByCanvasFolder.keySet()) {
        if (f instanceof CanvasFolder) {
          parentByCanvasFolder.get(f).removeChildFromFolder(f);
          folder.addChildToFolder((CanvasFolder) f);
        }

      }
    }

    folder.getParentFolder().firePropertyChange("refreshFolder", null, null);

    return 0;
  }

  @Override
  public boolean isReadOnly() {
    return true;
  }

  @Override
  public String getDescription() {
    return "remove";
  }

  @Override
  public int getStatus() {
    return 1;
  }

  private int deletePage(Screen page) {
    // Runs each page deletion through a command. Only a result of 0 keeps the operation for undo
    // and redo; any other result is passed back so checkParameters keeps that canvas folder.
    Operation operation = new DeletePageActionOperation(page);
    List extraModels = operation.getExtraModels();
    FilledOperationCommand cmd = new FilledOperationCommand(operation, extraModels);
    cmd.execute();
    if (cmd.getResult() == 0) {
      operations.add(operation);
    }

    return cmd.getResult();
  }

}
