package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette;

import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.editpolicies.SelectionEditPolicy;

/**
 * Selection policy for user widget palette items. It draws no selection or source feedback.
 * Instead, while a selection request targets the item, it highlights the edit part's widgetFigure,
 * and it removes the highlight when that feedback is erased.
 */
class UserWidgetSelectionPolicy extends SelectionEditPolicy {
    final UserWidgetEditPart editPart;
    UserWidgetSelectionPolicy(UserWidgetEditPart editPart) {
        this.editPart = editPart;
    }
    protected void showSelection() { }
    protected void hideSelection() { }
    public void showSourceFeedback(Request request) {
    }
    @Override
    public void showTargetFeedback(Request request)    {
        super.showTargetFeedback(request);
        if (RequestConstants.REQ_SELECTION.equals(request.getType())) {
            editPart.widgetFigure.setHighlighted(true);
        }
    }
    @Override
    public void eraseTargetFeedback(Request request) {
        // The highlight is cleared before the inherited erase, mirroring the order used in
        // showTargetFeedback.
        if (RequestConstants.REQ_SELECTION.equals(request.getType())) {
            editPart.widgetFigure.setHighlighted(false);
        }
        super.eraseTargetFeedback(request);
    }
}
