/*
 * Selection policy whose show and hide methods do nothing, so selecting a folder row draws no
 * extra feedback.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.folderPalette;

import org.eclipse.gef.editpolicies.SelectionEditPolicy;

class SelectionFeedbackPolicy extends SelectionEditPolicy {
    final ScreenFolderEditPart owner;

    SelectionFeedbackPolicy(ScreenFolderEditPart folderEditPart) {
        owner = folderEditPart;
    }

    protected void hideSelection() {
    }

    protected void showSelection() {
    }
}
