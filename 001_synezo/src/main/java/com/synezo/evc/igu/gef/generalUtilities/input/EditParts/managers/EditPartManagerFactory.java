/*
 * Static registry that maps each viewer to its in-place editing manager and also tracks one
 * current manager across all viewers. Registering first ends any current edit, so at most one edit
 * runs at a time. Lookups drop managers whose control has gone, so callers only ever receive
 * attached managers.
 */
package com.synezo.evc.igu.gef.generalUtilities.input.EditParts.managers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.gef.EditPartViewer;

/**
 * Keeps the in-place editing manager of each viewer. The last one registered is the current
 * manager, ended by {@link #reset()}.
 */
public class EditPartManagerFactory {

	private static final Map<EditPartViewer, EditPartManager> managers = new HashMap<EditPartViewer, EditPartManager>();
	private static EditPartManager current;

	/** Ends the edit in progress and makes the manager the viewer's. */
	public static void register(EditPartViewer viewer, EditPartManager manager) {
		// Runs before the put, so the old manager is committed and unmapped before the new one
		// takes its viewer's slot.
		reset();
		managers.put(viewer, manager);
		current = manager;
	}

	/** The attached manager of the viewer, or null. */
	public static EditPartManager getManager(EditPartViewer viewer) {
		EditPartManager manager = managers.get(viewer);
		// A manager whose control was disposed elsewhere is pruned here, so it is never handed out
		// again.
		if (manager != null && !manager.isAttached()) {
			managers.remove(viewer);
			return null;
		}
		return manager;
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
		// Current is cleared before commit runs, so anything commit triggers sees no current
		// manager.
		EditPartManager manager = current;
		current = null;
		if (manager != null) {
			// values().remove drops the manager's mapping under whichever viewer holds it.
			managers.values().remove(manager);
			manager.commit();
		}
	}

	/** Ends every edit. */
	public static void clearAll() {
		current = null;
		// Iterates over a copy of the values, so the map itself is not read while the commits run.
		for (EditPartManager manager : new ArrayList<EditPartManager>(managers.values())) {
			manager.commit();
		}
		managers.clear();
	}
}
