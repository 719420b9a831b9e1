package com.synezo.evc.igu.main.editor;

public abstract class LayoutEditor extends com.synezo.evc.igu.main.editor.doublePaletteEditor.DoublePaletteEditorPart {}
