package com.synezo.evc.igu.main.editor.widgets.listeners;

import org.eclipse.gef.tools.CreationTool;

/**
 * Tool that places a widget of the palette on the canvas. While it is active the select tool
 * button stays checked.
 */
public class WidgetTool extends CreationTool {
}
