/*
 * Removes a page from its project and folder tree, moves the folders under its canvas folder to
 * the root folder, and can put everything back. checkParameters checks the request, records
 * whether the page was current and which child folders it had, then calls getFlags to do the
 * removal. getKind brings the page back and getFlags repeats the removal. childFolders and
 * wasCurrentScreen are the state the two share, so both depend on checkParameters having run
 * first.
 */
package com.synezo.evc.operations.actions;

import com.synezo.evc.model.actions.Screen;
import com.synezo.evc.model.actions.folders.AbstractFolder;
import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.siteorg.sitexmldef.operations.common.RemoveOperation;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import locale.SXDLocale;

public class DeletePageActionOperation extends RemoveOperation {
    private Screen screen;


    private boolean wasCurrentScreen = false;
    private boolean skipInitialCheck = false;
    private ResourceBundle exceptionMessages = ResourceBundle.getBundle("locale.Exceptions", SXDLocale.getCurrent());
    // Child folders of the page's canvas folder, moved out when the page is removed
    private List<AbstractFolder> childFolders = new ArrayList<AbstractFolder>();


    public DeletePageActionOperation(AbstractModel op) {
        super(op);
        screen = (Screen) op;
    }

    /**
     * Passing true lets the initial page be removed, skipping the first check in checkParameters.
     */
    public DeletePageActionOperation(AbstractModel op, boolean skipInitialCheck) {
        this(op);
        this.skipInitialCheck = skipInitialCheck;
    }

    @Override
    public int checkParameters(List params) {
        if (!skipInitialCheck && screen.isInitialPage()) {
            // The message is left in errorMessage and -2 is returned before any state is recorded
            // or changed.
            errorMessage = exceptionMessages.getString("cantRemoveInitialPage");
            return -2;
        }
        if (screen == RuntimeInfo.getCurrentScreen()) {
            wasCurrentScreen = true;
        }

        // Remember the child folders so they can be moved when the page is removed
        for (int i = 0; i < screen.getCanvasFolder().getChildFolders().size(); i++) {
            // The folders are copied into childFolders because getFlags moves them out, and
            // getKind needs that set to know which folders to bring back.
            AbstractFolder f = (AbstractFolder) screen.getCanvasFolder().getChildFolders().get(i);
            childFolders.add(f);
        }

        return getFlags();
    }

    @Override
    public List getExtraModels() {
        return new Vector();
    }

    @Override
    public String getDescription() {
        return "remove";
    }

    @Override
    public int getStatus() {
        return 1;
    }

    @Override
    public int getKind() {

        // Brings the page back in this order: the screen is restored, the child folders move into
        // its canvas folder, the model is restored, then the page is re-added to the project and
        // accessible screens are recalculated.
        screen.restore();

        // Move child folders back into the page's canvas folder
        for (AbstractFolder f : childFolders) {            
            f.getParentFolder().removeChildFromFolder(f);
            screen.getCanvasFolder().addChildToFolder(f);
        }
        screen.getCanvasFolder().firePropertyChange("refreshFolder", null, null);
        screen.getCanvasFolder().getRootFolder().firePropertyChange("refreshFolder", null, null);

        restoreModel(screen);
        screen.getCanvasFolder().getParentFolder().firePropertyChange("refreshFolder", null,
                null);
        screen.getProject().firePropertyChange("create_element", screen, null);
        screen.getProject().addScreen(screen);
        screen.getProject().recalculateAccessibleScreens();

        // The restored page always becomes current, even if it was not current before it was
        // removed.
        RuntimeInfo.setCurrentScreen(screen);

        return 0;
    }


    @Override
    public int getFlags() {

        if (wasCurrentScreen) {
            // If the removed page was current, the project's initial page becomes current before
            // anything is removed.
            RuntimeInfo.setCurrentScreen(screen.getProject().getInitialScreen());
        }

        removeModel(screen);
        // Both folders are read before screen.remove() and are used after it, both to receive the
        // child folders and to refresh.
        AbstractFolder parentFolder = screen.getCanvasFolder().getParentFolder();
        AbstractFolder rootFolder = screen.getCanvasFolder().getRootFolder();
        screen.remove();
        screen.getProject().removeScreen(screen);

        // Move child folders to the root folder and remove from this
        for (AbstractFolder f : childFolders) {
            f.getParentFolder().removeChildFromFolder(f);
            rootFolder.addChildToFolder(f);
        }

        parentFolder.firePropertyChange("refreshFolder", null, null);
        rootFolder.firePropertyChange("refreshFolder", null, null);
        screen.getProject().firePropertyChange("delete_element", screen, null);
        screen.getProject().recalculateAccessibleScreens();
        
        RuntimeInfo.notifyScreenRemoved(screen);
        return 0;
    }

    @Override
    public boolean isReadOnly() {
        return true;
    }
}
