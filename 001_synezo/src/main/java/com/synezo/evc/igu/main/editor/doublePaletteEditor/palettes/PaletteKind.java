/*
 * Names two palette kinds: a tree and captures.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes;

public enum PaletteKind {
    TREE,

    CAPTURES;

}
