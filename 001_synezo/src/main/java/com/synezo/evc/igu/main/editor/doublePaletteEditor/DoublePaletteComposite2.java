package com.synezo.evc.igu.main.editor.doublePaletteEditor;

public class DoublePaletteComposite2 {}
