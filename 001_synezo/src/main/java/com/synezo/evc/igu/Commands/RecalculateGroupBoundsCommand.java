package com.synezo.evc.igu.Commands;

import com.synezo.evc.igu.gef.generalUtilities.commands.SelectionCompoundCommand;
import com.synezo.evc.model.actions.GroupContainer;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;

import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.commands.Command;

/**
 * A command whose refresh recalculates the bounds of the groups containing the items of its commands.
 *
 */
public class RecalculateGroupBoundsCommand extends SelectionCompoundCommand {

    public RecalculateGroupBoundsCommand(EditPartViewer viewer) {
        super(viewer);
    }

    @Override
    public void refresh() {
        // Only item commands among those already executed are considered; other commands are
        // skipped.
        for (Command command : executedCommands) {
            if (command instanceof ItemCommand) {
                AbstractModel model = ((ItemCommand) command).getModel();
                // Items whose parent group is not a group container, or is null, are skipped. A
                // group holding several changed items is recalculated once per item.
                if (model instanceof IItem && ((IItem) model).getParentItemGroup() instanceof GroupContainer) {
                    ((GroupContainer) ((IItem) model).getParentItemGroup()).recalculateGroupBounds();
                }
            }
        }
    }
}
