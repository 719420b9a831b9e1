/*
 * Paste creation tool that keeps its paste action checked while the tool is active and unchecks it
 * on deactivation.
 */
package com.synezo.evc.igu.main.editor.actions;

class CheckedPasteTool extends EVCPasteCreationTool
{
	final PasteAction action;

	CheckedPasteTool(PasteAction pasteAction)
	{
		action = pasteAction;
	}

	@Override
	public void activate()
	{
		action.setChecked(true);
		super.activate();
	}

	@Override
	public void deactivate()
	{
		action.setChecked(false);
		super.deactivate();
	}
}
