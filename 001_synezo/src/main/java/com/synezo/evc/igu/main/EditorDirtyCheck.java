/*
 * Reads the current user interface from RuntimeInfo and records in job.editorDirty whether it is a
 * dirty layout editor; any other object, or none, records false.
 */
package com.synezo.evc.igu.main;

import com.synezo.evc.igu.main.editor.LayoutEditor;
import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.synezo.evc.runtimeinfo.RuntimeKey;

/**
 * Runs on the UI thread and stores in the auto-save job whether the open layout editor is dirty.
 */
class EditorDirtyCheck implements Runnable
{
	final AutoSaveJob job;

	EditorDirtyCheck(AutoSaveJob job)
	{
		this.job = job;
	}

	public void run()
	{
		Object editor = RuntimeInfo.get(RuntimeKey.USER_INTERFACE);
		job.editorDirty = editor instanceof LayoutEditor && ((LayoutEditor) editor).isDirty();
	}
}
