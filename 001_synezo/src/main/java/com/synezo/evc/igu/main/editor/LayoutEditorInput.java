package com.synezo.evc.igu.main.editor;

public abstract class LayoutEditorInput implements org.eclipse.ui.IEditorInput {}
