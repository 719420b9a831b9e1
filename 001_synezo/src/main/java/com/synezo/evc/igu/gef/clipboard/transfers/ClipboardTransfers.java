package com.synezo.evc.igu.gef.clipboard.transfers;

import org.eclipse.gef.dnd.TemplateTransfer;
import org.eclipse.gef.ui.actions.Clipboard;

/**
 * The transfers of the editor: the clipboard and the drag and drop template.
 */
public class ClipboardTransfers {

	/** Forgets what was copied or dragged, so nothing passes from one project to another. */
	public static void reset() {
		Clipboard.getDefault().setContents(new Object());
		TemplateTransfer.getInstance().setTemplate(null);
	}
}
