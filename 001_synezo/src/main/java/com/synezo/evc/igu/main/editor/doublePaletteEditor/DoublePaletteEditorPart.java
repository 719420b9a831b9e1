package com.synezo.evc.igu.main.editor.doublePaletteEditor;

public abstract class DoublePaletteEditorPart extends GraphicalEditorPart implements com.synezo.evc.igu.main.editor.IEVCEditor {}
