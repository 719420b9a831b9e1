package com.synezo.evc.igu.main.editor.widgets.listeners;

import org.eclipse.gef.tools.CreationTool;

/**
 * Tool that creates an element through its creation operation. While it is active the select
 * tool button stays checked.
 */
public class OperationCreationTool extends CreationTool {
}
