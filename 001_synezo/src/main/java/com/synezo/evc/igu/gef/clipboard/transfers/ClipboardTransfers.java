/*
 * Static reset that empties both transfer channels: it clears the editor content on the clipboard,
 * if there is any, and drops the template held for drag and drop.
 */
package com.synezo.evc.igu.gef.clipboard.transfers;

import com.synezo.evc.igu.gef.clipboard.Clipboard2;
import com.synezo.evc.igu.main.editor.actions.ClipboardContent;

import org.eclipse.gef.dnd.TemplateTransfer;

/**
 * The transfers of the editor: the clipboard and the drag and drop template.
 */
public class ClipboardTransfers {

	/** Forgets what was copied or dragged, so nothing passes from one project to another. */
	public static void reset() {
		ClipboardContent content = Clipboard2.getCurrent();
		// Clipboard contents of any other kind are left as they are.
		if (content != null) {
			content.clear();
		}
		TemplateTransfer.getInstance().setTemplate(null);
	}
}
