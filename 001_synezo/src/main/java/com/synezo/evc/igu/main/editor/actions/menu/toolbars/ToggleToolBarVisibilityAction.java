package com.synezo.evc.igu.main.editor.actions.menu.toolbars;

public class ToggleToolBarVisibilityAction extends org.eclipse.jface.action.Action {}
