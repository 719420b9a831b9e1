/*
 * Runnable that builds a ReplaceCommentsCommand from the owning action's project comment manager
 * and temporary file. It then executes the command through Application.editDomain, so the change
 * is applied as an edit-domain command.
 */
package com.synezo.usernote;

import com.synezo.evc.igu.Commands.ReplaceCommentsCommand;
import com.synezo.evc.igu.main.Application;

class OpenCommandTask implements Runnable {
    final ReplaceWithAction owner;

    OpenCommandTask(ReplaceWithAction replaceWithAction) {
        owner = replaceWithAction;
    }
    public void run() {
        ReplaceCommentsCommand changeShare = new ReplaceCommentsCommand(ReplaceWithAction
                .getProjectModel(owner).getComments_manager(), ReplaceWithAction.getTempFile(owner), true, null);
        Application.editDomain.executeCommand(changeShare);
    }
}
