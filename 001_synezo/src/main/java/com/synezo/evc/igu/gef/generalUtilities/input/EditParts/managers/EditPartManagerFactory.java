package com.synezo.evc.igu.gef.generalUtilities.input.EditParts.managers;

import com.synezo.evc.igu.gef.form.TextEditPart;

import org.eclipse.gef.EditPartViewer;

/**
 * Finds the in-place editing manager of a viewer: the manager of a selected text part that is
 * being edited. The last one found is the current manager, ended by {@link #reset()}.
 */
public class EditPartManagerFactory {

	private static EditPartManager current;

	/** The attached manager of the viewer's selection, or null. */
	public static EditPartManager getManager(EditPartViewer viewer) {
		if (viewer == null) {
			return null;
		}
		for (Object part : viewer.getSelectedEditParts()) {
			if (part instanceof TextEditPart) {
				EditPartManager manager = ((TextEditPart) part).getEditManager();
				if (manager != null && manager.isAttached()) {
					current = manager;
					return manager;
				}
			}
		}
		return null;
	}

	/** The viewer's manager while it is editing, or null. */
	public static EditPartManager getActiveManager(EditPartViewer viewer) {
		EditPartManager manager = getManager(viewer);
		if (manager instanceof LockedEditPartManager && !((LockedEditPartManager) manager).isEditing()) {
			return null;
		}
		return manager;
	}

	public static EditPartManager create(EditPartViewer viewer) {
		return getManager(viewer);
	}

	public static EditPartManager getCurrentManager() {
		return current != null && current.isAttached() ? current : null;
	}

	/** Ends the current edit, keeping what was typed. */
	public static void reset() {
		if (current != null) {
			EditPartManager manager = current;
			current = null;
			manager.commit();
		}
	}

	/** Forgets the current manager without ending its edit. */
	public static void clearAll() {
		current = null;
	}
}
