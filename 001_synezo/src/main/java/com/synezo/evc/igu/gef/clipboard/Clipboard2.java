/*
 * Static helpers over the GEF default clipboard. Each getter casts the stored object only when it
 * has the expected type and returns null otherwise, so callers need a single null check instead of
 * instanceof and a cast. setContents replaces whatever was stored.
 */
package com.synezo.evc.igu.gef.clipboard;

import com.synezo.evc.igu.main.editor.actions.ClipboardContent;
import com.synezo.evc.igu.main.editor.actions.EditorActions;

import org.eclipse.gef.ui.actions.Clipboard;

/**
 * Typed access to the editor's contents of the GEF clipboard.
 */
public class Clipboard2 {

	/** The editor content of the clipboard, or null when it holds something else. */
	public static ClipboardContent getCurrent() {
		Object contents = Clipboard.getDefault().getContents();
		return contents instanceof ClipboardContent ? (ClipboardContent) contents : null;
	}

	/** The copied items with their paste state, or null. */
	public static EditorActions getEditorActions() {
		Object contents = Clipboard.getDefault().getContents();
		// Only an EditorActions is returned here; other ClipboardContent kinds give null, although
		// getCurrent would return them.
		return contents instanceof EditorActions ? (EditorActions) contents : null;
	}

	public static void setContents(ClipboardContent content) {
		Clipboard.getDefault().setContents(content);
	}
}
