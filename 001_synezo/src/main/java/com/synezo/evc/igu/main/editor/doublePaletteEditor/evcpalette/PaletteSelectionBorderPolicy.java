/*
 * Selection feedback for a palette entry. If the edit part reports hasBorderSelection, its entry
 * figure gets a 3-pixel light gray LineBorder; otherwise the inherited selection feedback is
 * shown.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette;

import com.synezo.evc.igu.gef.generalUtilities.navigationTool.EditPolicies.SelectionFeedbackPolicy;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.LineBorder;

class PaletteSelectionBorderPolicy extends SelectionFeedbackPolicy {
    final AbstractPaletteEntryPart editPart;
        PaletteSelectionBorderPolicy(AbstractPaletteEntryPart editPart) {
            this.editPart = editPart;
        }
        @Override
        protected void showSelection() {
            if (editPart.hasBorderSelection()) {
                LineBorder border = new LineBorder(3);
                border.setColor(ColorConstants.lightGray);
                AbstractPaletteEntryPart.getEntryFigure(editPart).setBorder(border);
            }
            else
                super.showSelection();
        }
        @Override
        protected void hideSelection() {
            // The border is cleared for every entry, whichever kind of feedback was shown, before
            // the inherited hiding runs, so no border is left behind.
            AbstractPaletteEntryPart.getEntryFigure(editPart).setBorder(null);
            super.hideSelection();
        }
    }
