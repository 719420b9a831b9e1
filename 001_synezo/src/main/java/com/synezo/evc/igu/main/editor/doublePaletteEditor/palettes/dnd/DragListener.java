package com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.dnd;

public interface DragListener {}
