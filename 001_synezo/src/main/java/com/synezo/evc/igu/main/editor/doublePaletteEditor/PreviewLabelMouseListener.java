package com.synezo.evc.igu.main.editor.doublePaletteEditor;

public abstract class PreviewLabelMouseListener implements org.eclipse.swt.events.MouseListener {}
