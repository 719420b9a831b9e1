/*
 * Paste action for an edit part viewer, enabled while the user-interface runtime key is active and
 * editing is not blocked. run prefers the viewer's edit part manager. Without a manager, it builds
 * a paste command from the clipboard items, executes it on the application's edit domain and then
 * clears the clipboard.
 */
package com.synezo.evc.igu.main.editor.actions;

import com.synezo.evc.igu.gef.actions.BasePasteAction;
import com.synezo.evc.igu.gef.clipboard.Clipboard2;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.gef.generalUtilities.input.EditParts.managers.EditPartManager;
import com.synezo.evc.igu.gef.generalUtilities.input.EditParts.managers.EditPartManagerFactory;
import com.synezo.evc.igu.main.Application;
import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.synezo.evc.runtimeinfo.RuntimeKey;

import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.ui.actions.ActionFactory;

public class EVCPasteAction extends BasePasteAction implements ISelectionChangedListener
{
	public EVCPasteAction(EditPartViewer viewer)
	{
		super(viewer);

		if (viewer != null)
		{
			viewer.addSelectionChangedListener(this);
		}

		// Unlike copy and cut, the action starts enabled and stays so until a selection event says
		// otherwise.
		setEnabled(true);

		setId(ActionFactory.PASTE.getId());
		setActionDefinitionId("com.synezo.evc.igu.main.editor.actions.pasteAction.command");
		setImageDescriptor(ColorPalette.PASTE_ICON);
	}

	/**
	 * Pastes through the viewer's edit part manager when there is one, otherwise pastes the
	 * clipboard items into the viewer.
	 */
	public void run()
	{
		if (!com.synezo.evc.igu.gef.generalUtilities.EditPartUtils.isBlocked())
		{
			EditPartManager manager = EditPartManagerFactory.getManager(viewer);
			if (manager != null)
			{
				manager.paste();
			}
			else
			{
				// Cleared before pasteClipboardItems runs, so a command left over from an earlier
				// paste is not executed.
				pasteCommand = null;
				pasteClipboardItems();
				// The selection is cleared before execution and refreshed after it. The clipboard
				// uuids are then released and the current clipboard is emptied.
				viewer.deselectAll();
				Application.editDomain.execute(pasteCommand);
				refreshSelection();
				releaseClipboardUuids();
				ClipboardContent currentClipboard2 = Clipboard2.getCurrent();
				if (currentClipboard2 != null)
				{
					currentClipboard2.clear();
				}
				// Cleared again so the action does not keep the executed command.
				pasteCommand = null;
			}
		}
	}

	@Override
	protected List<EditPart> getEditPartList()
	{
		return viewer.getSelectedEditParts();
	}

	/**
	 * @see ISelectionChangedListener#selectionChanged(SelectionChangedEvent)
	 */
	public void selectionChanged(SelectionChangedEvent event)
	{
		// The enabled state depends only on runtime state, not on what is selected; the event
		// itself is never read.
		if (RuntimeInfo.isActive(RuntimeKey.USER_INTERFACE)
				&& !com.synezo.evc.igu.gef.generalUtilities.EditPartUtils.isBlocked())
		{
			setEnabled(true);
		}
		else
		{
			setEnabled(false);
		}
	}
}
