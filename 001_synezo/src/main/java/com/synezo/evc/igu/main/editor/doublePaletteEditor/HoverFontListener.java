package com.synezo.evc.igu.main.editor.doublePaletteEditor;

public abstract class HoverFontListener implements org.eclipse.swt.events.MouseTrackListener {}
