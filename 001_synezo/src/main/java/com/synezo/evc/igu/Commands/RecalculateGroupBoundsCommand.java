package com.synezo.evc.igu.Commands;

import com.synezo.evc.igu.gef.generalUtilities.commands.SelectionCompoundCommand;
import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.model.actions.GroupContainer;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.commands.Command;

/**
 * A command whose refresh recalculates the bounds of the groups containing the items of its commands.
 *
 */
public class RecalculateGroupBoundsCommand extends SelectionCompoundCommand {

    /** Positions of those groups and of all their items before execute; undo puts them back. */
    private final Map<GraphicalLook, EVCPoint> positions = new HashMap<GraphicalLook, EVCPoint>();

    public RecalculateGroupBoundsCommand(EditPartViewer viewer) {
        super(viewer);
    }

    @Override
    public void execute() {
        for (Object command : getCommands()) {
            GroupContainer group = getGroup((Command) command);
            if (group != null) {
                positions.put(group, group.getPosition().getCopy());
                for (IItem item : group.getIItems()) {
                    if (item instanceof GraphicalLook) {
                        positions.put((GraphicalLook) item, ((GraphicalLook) item).getPosition().getCopy());
                    }
                }
            }
        }
        super.execute();
    }

    @Override
    public void undo() {
        for (Map.Entry<GraphicalLook, EVCPoint> position : positions.entrySet()) {
            position.getKey().setPosition(position.getValue());
        }
        super.undo();
    }

    @Override
    public void refresh() {
        // Only item commands among those already executed are considered; other commands are
        // skipped. A group holding several changed items is recalculated once per item.
        for (Command command : executedCommands) {
            GroupContainer group = getGroup(command);
            if (group != null) {
                group.recalculateGroupBounds();
            }
        }
    }

    /**
     * The group of an item command's item. Items whose parent group is not a group container, or
     * is null, give null.
     */
    private static GroupContainer getGroup(Command command) {
        if (command instanceof ItemCommand) {
            AbstractModel model = ((ItemCommand) command).getModel();
            if (model instanceof IItem && ((IItem) model).getParentItemGroup() instanceof GroupContainer) {
                return (GroupContainer) ((IItem) model).getParentItemGroup();
            }
        }
        return null;
    }
}
