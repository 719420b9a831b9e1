package com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes;

public abstract class SashHoverListener implements org.eclipse.swt.events.MouseTrackListener {}
