package com.synezo.evc.igu.main.editor.doublePaletteEditor;

public abstract class GeneratorActionMouseListener implements org.eclipse.swt.events.MouseListener {}
