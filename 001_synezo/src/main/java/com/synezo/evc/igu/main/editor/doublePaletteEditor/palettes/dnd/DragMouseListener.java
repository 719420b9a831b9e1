package com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.dnd;

public abstract class DragMouseListener implements org.eclipse.swt.widgets.Listener {}
