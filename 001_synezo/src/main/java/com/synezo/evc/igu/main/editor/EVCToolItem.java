package com.synezo.evc.igu.main.editor;

public class EVCToolItem extends org.eclipse.swt.widgets.ToolItem {}
