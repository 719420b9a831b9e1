package com.synezo.evc.igu.main.editor.rulers;

public class RulerContainer extends org.eclipse.swt.widgets.Composite {}
