package com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes;

public class PaletteContainer3 extends org.eclipse.swt.widgets.Composite {}
