package com.synezo.evc.igu.main.editor.outline;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.UnexecutableCommand;
import org.eclipse.gef.editpolicies.AbstractEditPolicy;
import org.eclipse.gef.requests.ChangeBoundsRequest;

/**
 * A move editpolicy for the outline, that redefines behaviour in the outline.
 */
public class MoveEditPolicy extends AbstractEditPolicy {

    /**
     * Default constructor for MoveEditPolicy
     */
    public MoveEditPolicy() {
        super();
    }

    /**
     * @see EditPolicy#getCommand(Request)
     */
    @Override
    public Command getCommand(Request request) {
        // Only REQ_MOVE is handled. Null for other requests means this policy contributes nothing.
        if (REQ_MOVE.equals(request.getType())) {
            return this.getMoveCommand((ChangeBoundsRequest) request);
        }
        return null;
    }

    /**
     * Create a move command for the edit part by asking its parent for a
     * "move children" command at the request's location.
     *
     * @param request
     * @return {@link Command}
     */
    protected Command getMoveCommand(ChangeBoundsRequest request) {
        // A move becomes a REQ_MOVE_CHILDREN request on the parent, so the parent's container
        // policy chooses the new position from the drop location. A part with no parent gets an
        // unexecutable command, which blocks the move.
        EditPart owner = this.getHost().getParent();

        if (owner != null) {
            ChangeBoundsRequest req = new ChangeBoundsRequest(REQ_MOVE_CHILDREN);
            req.setEditParts(this.getHost());
            req.setLocation(request.getLocation());
            return owner.getCommand(req);
        }
        return UnexecutableCommand.INSTANCE;
    }
}
