/*
 * Locks or unlocks the selected items and keeps its checked state, tooltip and enabled state in
 * step with the viewer selection. On every selection change it checks whether the selected models
 * are lockable items and whether all of them are already locked. run finds a LockIItemOperation
 * among the selected providers and gives it all selected models. It then executes it as an
 * OperationCommand when applyLockState, given forceLock or the checked state, returns true.
 */
package com.synezo.evc.igu.actions;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.gef.generalUtilities.abstractModel.AbstractModelProvider;
import com.synezo.evc.igu.gef.generalUtilities.commands.OperationCommand;
import com.synezo.evc.igu.main.Application;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.GraphicalEditorPart;
import com.synezo.evc.model.actions.Tab;
import com.synezo.evc.model.actions.TextCell;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.evc.model.actions.navigationComponents.NavigationItem;
import com.synezo.evc.operations.actions.LockIItemOperation;
import com.synezo.util.datamanage.SelectionUtils;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.commands.Command;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * Action in charge to lock the selected widgets
 */
public class LockAction extends EmptyAction implements
        ISelectionChangedListener {

    /**
     * Identifier passed to setId in the constructor.
     */
    public static final String ID = "com.synezo.evc.igu.actions.mb";

    /**
     * The icon path inside the plugin is built with the platform's file separator.
     */
    private final ImageDescriptor lockIcon = AbstractUIPlugin
            .imageDescriptorFromPlugin(EVCPlugin.ID, "icons" + File.separator
                    + "EditParts images" + File.separator + "lock.png");

    private final ResourceBundle messages = ResourceBundle.getBundle(
            "locale.Operations", SXDLocale.getCurrent());

    /**
     * Contains the reference to a editor
     */
    private GraphicalEditorPart editor;

    /**
     * Contains the reference to a EditPartViewer
     */
    private EditPartViewer viewer;

    /**
     * This and the unlock shortcut are shown in the tooltip; the constructor swaps them to Cmd
     * forms on a Mac.
     */
    private String lockShortcut = "(Ctrl+K)";

    private String unlockShortcut = "(Ctrl+Shift+K)";

    private Command command;

    /**
     * When true, shouldLock always reports true, whatever the checked state.
     */
    private final boolean forceLock;

    public LockAction(GraphicalEditorPart part) {
        this(part, false);
    }

    public LockAction(GraphicalEditorPart part, boolean force) {
        editor = part;
        viewer = part.getViewer();
        this.setId(ID);
        this.setImageDescriptor(this.lockIcon);
        forceLock = force;

        if (ColorPalette.isMac) {
            lockShortcut = "(Cmd+K)";
            unlockShortcut = "(Cmd+Shift+K)";
        }

        this.setToolTipText(messages.getString("lock") + " " 
                 + lockShortcut);

        // Registered here and removed in dispose.
        viewer.addSelectionChangedListener(this);

    }

    public void run() {

        try {

            // Generate a list with the models from EditParts
        	List<EditPart> selectionList =
        			new ArrayList<EditPart>();
        	selectionList.addAll(
        			viewer.getSelectedEditParts());
            List<AbstractModelProvider> selectedModels = SelectionUtils
                    .<AbstractModelProvider> filterSelection(selectionList);
            // The raw cast works because the filtered providers are edit parts whose models are
            // collected.
            List<Object> modelItems = collectModels((List) selectedModels);

            LockIItemOperation lockOp = null;
            // The operation from the last provider that offers one is used, with the full list of
            // models.
            for (AbstractModelProvider provider : selectedModels) {
                for (Operation op : (Iterable<Operation>) provider.getOperations()) {
                    if (op instanceof LockIItemOperation) {
                        lockOp = (LockIItemOperation) op;
                        lockOp.setItems(modelItems);
                        break;
                    }
                }
            }

            // Nothing is executed unless applyLockState reports true.
            if ((lockOp != null) && lockOp.applyLockState(shouldLock())) {
                command = new OperationCommand(lockOp);
                Application.editDomain
                        .execute(command);
            }
        } catch (Exception e) {
        }
    };

    private List<Object> collectModels(List<EditPart> partList) {
        List<Object> ans = new ArrayList<Object>();
        for (EditPart part : partList) {
            ans.add(part.getModel());
        }
        return ans;
    }

    public void selectionChanged(SelectionChangedEvent event) {
        // Works on the unfiltered selection, so any non-item model in it disables the action.
        List<Object> selectionList = collectModels((List<EditPart>) viewer
                .getSelectedEditParts());

        boolean anyItem = false;
        boolean allLocked = false;

        // The loop stops at the first Tab, NavigationItem, TextCell or non-item, which disables
        // the action. It also stops at the first unlocked item, which leaves the action enabled
        // and unchecked. An empty selection stays disabled and unchecked. For example, two locked
        // items give checked and enabled, while a locked item followed by a Tab gives checked but
        // disabled.
        for (Object obj : selectionList) {
            if (obj instanceof IItem) {
                if ((obj instanceof Tab)
                        || (obj instanceof NavigationItem)
                        || (obj instanceof TextCell)) {
                    anyItem = false;
                    break;
                } else {
                    anyItem = true;
                    // Lock
                    if (!((IItem) obj).isLocked()) {
                        allLocked = false;
                        break;
                    }
                    allLocked = true;
                }
            } else {
                anyItem = false;
                break;
            }
        }

        // Checked with the unlock tooltip only when every item seen was locked.
        if (allLocked == true) {
            this.setToolTipText(messages.getString("unlock") + " " 
                    + this.unlockShortcut);
            this.setChecked(true);
        } else {
            this.setToolTipText(messages.getString("lock") + " " 
                    + lockShortcut);
            this.setChecked(false);
        }

        if (anyItem == true)
            this.setEnabled(true);
        else
            this.setEnabled(false);
    }

    /**
     * Either the forced lock or the current checked state is passed to applyLockState.
     */
    private boolean shouldLock() {
        if (this.forceLock == true)
            return true;
        return this.isChecked();
    }

    /**
     * Removes the listener added in the constructor and releases the viewer.
     */
    public void dispose() {
        viewer.removeSelectionChangedListener(this);
        viewer = null;
    }

}
