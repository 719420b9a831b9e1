/*
 * Filters and converts lists of GEF edit parts taken from a viewer selection. Most methods keep
 * the entries of one class in selection order. filterSelection drops any part that has another
 * selected part somewhere up its parent chain. getCommonParent recognises a selection made of
 * exactly all the children of one non-root parent. None of these methods change the list given.
 */
package com.synezo.util.datamanage;

import com.synezo.evc.igu.gef.generalUtilities.abstractModel.AbstractModelPart;
import com.synezo.evc.igu.gef.generalUtilities.abstractModel.AbstractModelProvider;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.gef.EditPart;

/**
 * Helpers over the edit parts selected in a viewer.
 */
public class SelectionUtils {

	/** The selection as a typed list (a copy). */
	@SuppressWarnings("unchecked")
	public static List<EditPart> toList(List<?> selection) {
		return new ArrayList<EditPart>((List<EditPart>) selection);
	}

	/** The edit parts of the selection. */
	public static List<EditPart> toEditParts(List<?> selection) {
		return ofType(selection, EditPart.class);
	}

	/**
	 * The selected edit parts that no other selected part holds: a part inside a selected
	 * container is handled through the container.
	 */
	@SuppressWarnings("unchecked")
	public static <T> List<T> filterSelection(List<?> selection) {
		List<T> result = new ArrayList<T>();
		for (Object o : selection) {
			// For example, with a group and one of its items both selected, only the group is
			// kept. Entries that are not edit parts are dropped.
			if (o instanceof EditPart && !hasSelectedAncestor((EditPart) o, selection)) {
				result.add((T) o);
			}
		}
		return result;
	}

	private static boolean hasSelectedAncestor(EditPart part, List<?> selection) {
		// Climbs until a null parent, so a selected ancestor anywhere up the chain counts, not
		// only the direct parent.
		for (EditPart p = part.getParent(); p != null; p = p.getParent()) {
			if (selection.contains(p)) {
				return true;
			}
		}
		return false;
	}

	/** filterSelection limited to the parts showing a graphical element. */
	public static List<EditPart> filterEditParts(List<?> selection) {
		List<EditPart> result = new ArrayList<EditPart>();
		for (EditPart part : SelectionUtils.<EditPart> filterSelection(selection)) {
			if (part.getModel() instanceof GraphicalLook) {
				result.add(part);
			}
		}
		return result;
	}

	/** The selection as taken by grouping: only the outermost selected parts. */
	public static List<EditPart> normalizeSelection(List<EditPart> selection) {
		return filterSelection(selection);
	}

	public static List<AbstractModelPart> getAbstractModelParts(List<?> selection) {
		return ofType(selection, AbstractModelPart.class);
	}

	/** The selected parts that provide a model (and its operations). */
	public static List<AbstractModelProvider> getModels(List<?> selection) {
		return ofType(selection, AbstractModelProvider.class);
	}

	public static List<AbstractModelProvider> getOperationProviders(List<?> selection) {
		return ofType(selection, AbstractModelProvider.class);
	}

	/**
	 * Whether the selection is every child of one parent (e.g. all the cells of a table), which
	 * then stands for the selection.
	 */
	public static boolean haveCommonParent(List<?> selection) {
		return getCommonParent(selection) != null;
	}

	/** The parent of which the selection holds all the children (several), or null. */
	public static EditPart getCommonParent(List<?> selection) {
		// Fewer than two entries, or a first entry that is not an edit part, never give a parent.
		if (selection.size() < 2 || !(selection.get(0) instanceof EditPart)) {
			return null;
		}
		EditPart parent = ((EditPart) selection.get(0)).getParent();
		// A part with no parent, or one directly under the root, yields null, so top-level parts
		// never collapse into the root.
		if (parent == null || parent == parent.getRoot()) {
			return null;
		}
		for (Object o : selection) {
			if (!(o instanceof EditPart) || ((EditPart) o).getParent() != parent) {
				return null;
			}
		}
		// All entries share the parent, which is returned only when every one of its children is
		// selected. For example, three of four table cells give null.
		return selection.containsAll(parent.getChildren()) ? parent : null;
	}

	@SuppressWarnings("unchecked")
	private static <T> List<T> ofType(List<?> selection, Class<T> type) {
		List<T> result = new ArrayList<T>();
		for (Object o : selection) {
			// isInstance is false for null, so null entries are dropped.
			if (type.isInstance(o)) {
				result.add((T) o);
			}
		}
		return result;
	}
}
