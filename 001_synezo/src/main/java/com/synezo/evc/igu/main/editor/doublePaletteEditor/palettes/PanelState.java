package com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes;

public enum PanelState {}
