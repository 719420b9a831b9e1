/*
 * Canvas viewer that keeps its editor, its display mode, a replaceable look-visibility filter and
 * a cache of paste positions. The MAIN viewer is expected to be added to the editor's domain
 * elsewhere. Any other mode creates its own DefaultEditDomain in the constructor, so its commands
 * go to a separate stack. getPasteData builds position and size copies of the clipboard looks, and
 * rebuilds them only when the clipboard's EditorActions object changes.
 */
package com.synezo.evc.igu.gef.generalUtilities.viewer;

import com.synezo.evc.igu.gef.clipboard.Clipboard2;
import com.synezo.evc.igu.main.editor.LayoutEditor;
import com.synezo.evc.igu.main.editor.actions.EditorActions;
import com.synezo.evc.model.EVCDimension;
import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.model.projects.EVCProjectModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.util.Pair;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IEditorPart;

/**
 * Viewer of canvases. The main one belongs to the editor's edit domain; the others (image export,
 * page maps) get an edit domain of their own. It holds the look visibility of the parts and the
 * positions of the items about to be pasted.
 */
public class EditorViewer extends EvcGraphicalViewer {

	private final IEditorPart editor;
	private final ViewerDisplayMode mode;
	/**
	 * All three visibility getters return this one object, and setVisibilityOverrides replaces it
	 * for all of them.
	 */
	private LookVisibilityFilter visibility = new ShowHideLookVisibility();
	/**
	 * Shape is (EditorActions, (points, sizes)). The first element is what is compared to tell
	 * whether the clipboard changed.
	 */
	private Pair pasteData;

	public EditorViewer(LayoutEditor editor, ViewerMode mode) {
		this((IEditorPart) editor, mode);
	}

	protected EditorViewer(IEditorPart editor, ViewerDisplayMode mode) {
		this.editor = editor;
		this.mode = mode;
		// Creating the domain with this viewer added is what gives non-main viewers their own
		// command stack.
		if (mode != ViewerMode.MAIN) {
			new DefaultEditDomain(editor).addViewer(this);
		}
	}

	public ViewerMode getMode() {
		// Gives null when the mode is some other ViewerDisplayMode implementation.
		return mode instanceof ViewerMode ? (ViewerMode) mode : null;
	}

	public LookVisibilityFilter getLookVisibility() {
		return visibility;
	}

	public LookVisibilityFilter getVisibility() {
		return visibility;
	}

	public LookVisibilityFilter getItemFilter() {
		return visibility;
	}

	public void setVisibilityOverrides(LookVisibilityFilter overrides) {
		visibility = overrides;
	}

	public EVCProjectModel getProjectModel() {
		// This cast requires the editor to be a LayoutEditor.
		return ((LayoutEditor) editor).getModel();
	}

	/** The command stack of the viewer's edit domain. */
	public CommandStack getEditingDomain() {
		// This depends on an edit domain being set, which the constructor ensures only for
		// non-MAIN modes.
		return getEditDomain().getCommandStack();
	}

	public void selectOnly(EditPart part) {
		setSelection(new StructuredSelection(part));
	}

	/**
	 * The clipboard items with their positions and sizes:
	 * (items, (List of EVCPoint, List of EVCDimension)); null when nothing is copied. The lists
	 * are kept until the clipboard changes, so a paste may move the points.
	 */
	public Pair getPasteData() {
		EditorActions actions = Clipboard2.getEditorActions();
		if (actions == null || actions.getItems().isEmpty()) {
			pasteData = null;
		} else if (pasteData == null || pasteData.first != actions) {
			List<EVCPoint> points = new ArrayList<EVCPoint>();
			List<EVCDimension> sizes = new ArrayList<EVCDimension>();
			for (Object item : actions.getItems()) {
				// Only GraphicalLook items contribute, so with 3 items of which 2 are looks, each
				// list has 2 entries. The list indexes follow looks, not items.
				if (item instanceof GraphicalLook) {
					points.add(((GraphicalLook) item).getPosition().getCopy());
					sizes.add(((GraphicalLook) item).getSize().getCopy());
				}
			}
			pasteData = new Pair(actions, new Pair(points, sizes));
		}
		return pasteData;
	}
}
