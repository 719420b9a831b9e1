/*
 * Runnable that passes its note entry to the owner's getSessionUser and stores the returned value
 * in the owner's userChoice field.
 */
package com.synezo.usernote;

import com.synezo.usernote.model.NoteEntry;

class ConvertModelTask implements Runnable {
    final ReplaceWithAction owner;
    private final NoteEntry model;

    ConvertModelTask(ReplaceWithAction replaceWithAction, NoteEntry modelCopy) {
        owner = replaceWithAction;
        model = modelCopy;
    }
    public void run() {
        owner.userChoice = owner.getSessionUser(model);
    }
}
