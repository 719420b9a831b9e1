package com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.dnd;

public abstract class DragCancelFilter implements org.eclipse.swt.widgets.Listener {}
