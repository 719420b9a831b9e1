/*
 * Fetches the list of projects from the shared teamwork session and keeps the outcome for the
 * caller. checkParameters makes the call and stores the project list on success. When an error
 * comes back, it keeps the error and reports -2 instead. getIndex, getUsernote and getProjects
 * then expose the code, the error and the list. getKind does nothing and returns 0.
 */
package com.synezo.evc.operations.actions;

import com.synezo.evc.Messages;
import com.synezo.evc.operations.IUsernoteOperation;
import com.synezo.teamwork.TeamworkSession;
import com.synezo.usernote.ErrorInfo;
import com.synezo.usernote.model.NoteGroup;
import com.synezo.util.Pair;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.util.List;

public class UsernoteFetchProjectsOperation extends Operation implements IUsernoteOperation {

    private int result;
    private ErrorInfo project;
    private List<NoteGroup> projects;

    public UsernoteFetchProjectsOperation() {
        super(null);
    }

    @Override
    public int checkParameters(List<OperationParameter> vParams) {
        result = 0;
        Pair<ErrorInfo, List<NoteGroup>> pair = TeamworkSession.getInstance().fetchProjects();
        project = pair.first;
        // A null error means success. On failure the project list keeps its previous value, which
        // is null if no earlier fetch succeeded.
        if (project == null) {
            projects = pair.second;
        } else {
            result = -2;
        }
        return result;
    }

    @Override
    public int getKind() {
        return 0;
    }

    @Override
    public int getStatus() {
        return 57;
    }

    @Override
    public String getHelpText() {
        return Messages.getString("UsernoteTransferDialog.retrieveProjects");
    }

    @Override
    public int getIndex() {
        return this.result;
    }

    @Override
    public ErrorInfo getUsernote() {
        return this.project;
    }

    /**
     * Overwrites the stored result code that getIndex returns, until the next checkParameters
     * resets it.
     */
    @Override
    public void setIndex(int i) {
        this.result = i;
    }

    @Override
    public boolean isEditable() {
        return true;
    }

    public List<NoteGroup> getProjects() {
        return projects;
    }
}
