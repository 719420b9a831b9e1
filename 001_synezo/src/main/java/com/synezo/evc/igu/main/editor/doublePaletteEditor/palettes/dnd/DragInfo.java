package com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.dnd;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.Control;

/**
 * Carries one drag or drop notification. x and y come from the mouse event, relative to the widget
 * that raised it. The other fields are filled in by this package; target stays null unless a drop
 * was delivered.
 */
public class DragInfo {
    // posición del mouse
    public int x, y;
    // origen del drag
    protected Control source;
    // control destino del drop
    protected Control target;
    // palette que arranca el drag
    protected DndSource palette;

    public DragInfo(MouseEvent event) {
        this.x = event.x;
        this.y = event.y;
    }

    public Control getSource() {
        return source;
    }

    public Control getTarget() {
        return target;
    }

    public DndSource getPalette() {
        return palette;
    }
}
