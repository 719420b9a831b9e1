/*
 * Imports the given comment entry through the shared teamwork session and keeps the outcome.
 * checkParameters passes the entry to the session and stores the returned file on success. On
 * failure it stores the error and sets the result to -2. getIndex, getUsernote and getFile then
 * read these results. getKind does nothing and returns 0, so the import is not reversed.
 */
package com.synezo.evc.operations.actions;

import com.synezo.evc.Messages;
import com.synezo.evc.operations.IUsernoteOperation;
import com.synezo.teamwork.TeamworkSession;
import com.synezo.usernote.ErrorInfo;
import com.synezo.usernote.model.NoteEntry;
import com.synezo.util.Pair;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.io.File;
import java.util.List;

public class UsernoteImportCommentsOperation extends Operation implements IUsernoteOperation {

    private int result;
    private ErrorInfo project;
    private NoteEntry comments;
    private File file;

    public UsernoteImportCommentsOperation(NoteEntry comments) {
        super(null);
        this.comments = comments;
    }

    @Override
    public int checkParameters(List<OperationParameter> vParams) {
        // The result is reset to 0 on every run, so a code from an earlier failure or from
        // setIndex does not carry over.
        this.result = 0;
        Pair<ErrorInfo, File> pair = TeamworkSession.getInstance().importComments(comments);
        project = pair.first;
        // Only a null error counts as success. On failure the file field keeps whatever value it
        // had before.
        if (project == null) {
            file = pair.second;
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
        return Messages.getString("UsernoteTransferDialog.retrieveComments");
    }

    @Override
    public int getIndex() {
        return this.result;
    }

    @Override
    public ErrorInfo getUsernote() {
        return this.project;
    }

    @Override
    public void setIndex(int i) {
        this.result = i;
    }

    @Override
    public boolean isEditable() {
        return true;
    }

    public File getFile() {
        return file;
    }
}
