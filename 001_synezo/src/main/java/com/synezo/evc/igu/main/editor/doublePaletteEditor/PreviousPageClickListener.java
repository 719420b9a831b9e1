package com.synezo.evc.igu.main.editor.doublePaletteEditor;

public abstract class PreviousPageClickListener implements org.eclipse.swt.events.MouseListener {}
