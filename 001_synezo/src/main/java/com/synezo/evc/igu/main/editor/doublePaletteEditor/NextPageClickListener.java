package com.synezo.evc.igu.main.editor.doublePaletteEditor;

public abstract class NextPageClickListener implements org.eclipse.swt.events.MouseListener {}
