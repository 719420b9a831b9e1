package com.synezo.evc.igu.main.editor.doublePaletteEditor;

public abstract class EventsToggleListener implements org.eclipse.swt.events.SelectionListener {}
