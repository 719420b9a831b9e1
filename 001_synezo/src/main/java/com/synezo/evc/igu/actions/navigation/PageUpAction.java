/*
 * Moves the selection in the folder tree by one page. It finds the selected folder in the root's
 * flat list of child folders, steps one page in getDirection()'s direction and clamps to the ends
 * of the list. It then fires a "selected" property change on the new folder. Subclasses change
 * only the direction.
 */
package com.synezo.evc.igu.actions.navigation;

import com.synezo.evc.model.actions.folders.AbstractFolder;
import com.synezo.evc.model.actions.folders.CanvasFolder;
import com.synezo.evc.model.actions.folders.Folder;
import com.synezo.evc.runtimeinfo.RuntimeInfo;

import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.jface.action.Action;
import org.eclipse.swt.widgets.Tree;

/**
 * Page Up in the screens tree: selects the folder one page of tree rows above the selected one,
 * or the first folder.
 */
public class PageUpAction extends Action {

	private final EditPartViewer viewer;

	public PageUpAction(EditPartViewer viewer) {
		this.viewer = viewer;
	}

	/** -1 moves up, 1 moves down. */
	protected int getDirection() {
		return -1;
	}

	@Override
	public void run() {
		if (viewer.getSelectedEditParts() != null && !viewer.getSelectedEditParts().isEmpty()) {
			Object model = ((EditPart) viewer.getSelectedEditParts().get(0)).getModel();
			if (model instanceof AbstractFolder) {
				// Paging counts positions in this flat list, so one tree row equals one list
				// entry.
				List folders = ((AbstractFolder) model).getRootFolder().getAllChildFolders();
				int index = folders.indexOf(model);
				if (index >= 0) {
					// rows that fit in the visible part of the tree
					int page = 1;
					if (viewer.getControl() instanceof Tree) {
						Tree tree = (Tree) viewer.getControl();
						// For example, a client height of 400 and an item height of 20 give 20
						// rows minus 1, which is 19. The inner max avoids dividing by zero, and
						// the outer one keeps a page at least 1.
						page = Math.max(1, tree.getClientArea().height / Math.max(1, tree.getItemHeight()) - 1);
					}
					// Clamped to 0..size-1: moving up from index 5 with a page of 19 gives 0.
					int target = Math.max(0, Math.min(folders.size() - 1, index + getDirection() * page));
					AbstractFolder newFolder = (AbstractFolder) folders.get(target);
					// At either end target equals index, so nothing fires. A CanvasFolder also
					// becomes the selected canvas in RuntimeInfo before its event fires.
					if (target != index && newFolder instanceof CanvasFolder) {
						RuntimeInfo.setSelectedCanvas(((CanvasFolder) newFolder).getAbstractCanvas());
						((CanvasFolder) newFolder).getAbstractCanvas().firePropertyChange("selected", null, null);
					} else if (target != index && newFolder instanceof Folder) {
						((Folder) newFolder).firePropertyChange("selected", null, null);
					}
				}
			}
		}
		super.run();
	}
}
