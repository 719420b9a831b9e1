package com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.dnd;

/**
 * Control que interviene en drags.
 * 
 */
public interface DndSource {

    /**
     * Matched by DropTarget2.accepts against its allowed types.
     */
    DragItemType getDndType();

    String getName();
}
