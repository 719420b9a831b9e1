package com.synezo.evc.igu.main.editor.doublePaletteEditor;

public abstract class EditorMouseListener implements org.eclipse.swt.events.MouseListener {}
