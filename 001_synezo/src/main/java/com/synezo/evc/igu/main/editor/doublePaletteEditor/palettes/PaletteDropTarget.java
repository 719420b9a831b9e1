package com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes;

import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.dnd.DndSource;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.dnd.DragItemType;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.dnd.DropTarget2;

import java.util.List;

import org.eclipse.swt.widgets.Control;

/**
 * Drop target for {@link PaletteFolder}. Drops are allowed when the cursor is
 * on the tabs or near them; floating panels are only accepted when they hold a single folder.
 */
class PaletteDropTarget extends DropTarget2 {

    final PaletteFolder owner;

    PaletteDropTarget(PaletteFolder owner, Control control, List accepted) {
        super(control, accepted);
        this.owner = owner;
    }

    @Override
    public boolean allowsDrop() {
        return owner.isCursorOnTab() || owner.isCursorNearTabs();
    }

    @Override
    public int getDropIndex() {
        if (owner.isCursorOnTab()) {
            // 1 means on a tab, 2 means near the tabs and 0 means neither, which matches
            // allowsDrop returning false.
            return 1;
        }
        if (owner.isCursorNearTabs()) {
            return 2;
        }
        return 0; //drop not allowed
    }

    @Override
    protected boolean accepts(DndSource source) {
        // A floating panel is accepted only when it holds exactly one palette. The accepted-type
        // check in super runs after this.
        if (source.getDndType() == DragItemType.FLOATING_PANEL && ((FloatingPanel) source).getPalettes().size() != 1) {
            return false;
        }
        return super.accepts(source);
    }
}
