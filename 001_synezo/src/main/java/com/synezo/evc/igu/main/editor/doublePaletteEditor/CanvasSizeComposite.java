package com.synezo.evc.igu.main.editor.doublePaletteEditor;

public class CanvasSizeComposite extends org.eclipse.swt.widgets.Composite {}
