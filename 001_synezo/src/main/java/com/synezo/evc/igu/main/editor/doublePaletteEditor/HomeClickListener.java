package com.synezo.evc.igu.main.editor.doublePaletteEditor;

public abstract class HomeClickListener implements org.eclipse.swt.events.MouseListener {}
