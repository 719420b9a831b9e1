package com.synezo.evc.igu.main.editor.doublePaletteEditor;

public class BottomUIComposite extends org.eclipse.swt.widgets.Composite {}
