/*
 * Runnable that shows a note selector dialog for the owning action's project, with the
 * replace-specific intro, title and OK label. It stores the dialog's return code in dialogResult
 * and the selected note in prototype.
 */
package com.synezo.usernote;

import com.synezo.evc.igu.dialogs.usernote.UsernoteSelectorDialog;

import com.synezo.evc.Messages;

class ReplaceDialogTask implements Runnable {
    final ReplaceWithAction owner;

    ReplaceDialogTask(ReplaceWithAction replaceWithAction) {
        owner = replaceWithAction;
    }
    public void run() {
        UsernoteSelectorDialog dialog = new UsernoteSelectorDialog(
                owner.getActiveShell(),
                ReplaceWithAction.getProjectModel(owner).getName(), ReplaceWithAction.getProjects(owner), Messages.getString("UsernoteReplaceWithDialog.intro"),
                Messages.getString("UsernoteReplaceWithDialog.title"));
        dialog.setOkLabelText(Messages.getString("UsernoteReplaceWithDialog.replace"));
        owner.dialogResult = dialog.open();
        owner.prototype = dialog.getSelectedNote();
    }
}
