package com.synezo.evc.igu.main.editor.doublePaletteEditor;

public abstract class FullScreenClickListener implements org.eclipse.swt.events.MouseListener {}
