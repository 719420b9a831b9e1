/*
 * Holds static queries the editor uses. They answer whether a simulation, preview or export is
 * running, and how runtime state overrides an item's visibility, enablement and look. Others
 * convert positions between group and canvas coordinates, or describe how models and edit parts
 * nest. Every runtime override goes through state(), which gives a RuntimeStateManager only while
 * simulating, so outside simulation each answer comes from the model alone. Model nesting relies
 * on Utils.findParents, and a final helper moves files between folders.
 */
package com.synezo.evc.igu.gef.generalUtilities;

import com.synezo.evc.igu.main.editor.IEVCEditor;
import com.synezo.evc.igu.main.editor.actions.DragTrackerZoomTool;
import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.model.actions.AbstractItemGroup;
import com.synezo.evc.model.actions.AttributeForm;
import com.synezo.evc.model.actions.DataList;
import com.synezo.evc.model.actions.ItemContainer;
import com.synezo.evc.model.actions.RadioButtonDataView;
import com.synezo.evc.model.actions.RowInstance;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.evc.model.items.abstracts.AbstractItem;
import com.synezo.evc.model.lookAndFeel.LookNFeel;
import com.synezo.evc.model.lookAndFeel.PositioningStyle;
import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.synezo.evc.runtimeinfo.RuntimeKey;
import com.synezo.evc.runtimeinfo.RuntimeStateManager;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.util.datamanage.Utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.swt.SWT;

/**
 * Static helpers shared by edit parts, tools and commands: simulation state, runtime looks,
 * positions and the relations between models and edit parts.
 */
public class EditPartUtils {

	// ---- simulation state

	/** True while the prototype is simulated or previewed, or its screens are exported as they run. */
	public static boolean isSimulating() {
		// Any one of the five RuntimeInfo flags is enough. The wrapper methods below all return
		// this same answer.
		return RuntimeInfo.previewMode || RuntimeInfo.simulationMode || RuntimeInfo.simulatorMode || RuntimeInfo.exporting
				|| RuntimeInfo.documentExport;
	}

	public static boolean isSimulation() {
		return isSimulating();
	}

	public static boolean isSimulationMode() {
		return isSimulating();
	}

	public static boolean isSimulationRunning() {
		return isSimulating();
	}

	public static boolean isPreviewing() {
		return RuntimeInfo.previewMode;
	}

	/** Editing actions (undo, paste...) are blocked while simulating or read only. */
	public static boolean isBlocked() {
		// Read-only mode blocks editing even when nothing is being simulated.
		return isSimulating() || RuntimeInfo.readOnly;
	}

	/** The project is open read only. */
	public static boolean isLocked() {
		return RuntimeInfo.readOnly;
	}

	/** Selection events are not fired while simulating. */
	public static boolean isSelectionLocked() {
		return isSimulating();
	}

	/** Model listeners of the outline wait while screens are exported. */
	public static boolean isUpdateSuspended() {
		return RuntimeInfo.exporting;
	}

	/** The zoom (hand) tool is the active tool of the main editor. */
	public static boolean isHandToolActive() {
		IEVCEditor editor = RuntimeInfo.getEditor(RuntimeKey.USER_INTERFACE);
		return editor != null && editor.getEditDomain() != null
				&& editor.getEditDomain().getActiveTool() instanceof DragTrackerZoomTool;
	}

	// ---- runtime state of items

	private static RuntimeStateManager state() {
		// Returns null outside simulation. Every runtime lookup below then falls back to the
		// model.
		return isSimulating() ? RuntimeInfo.getRuntimeState() : null;
	}

	/** Visibility of the item: its runtime flag while simulating, else not hidden. */
	public static boolean isItemVisible(IItem item) {
		RuntimeStateManager s = state();
		// Only AbstractModel items have a uuid that can carry a runtime flag. Other items, or
		// items without a flag yet, fall back to the model's hidden property. Example: a hidden
		// item whose locked flag is TRUE while simulating counts as visible.
		Boolean flag = (s == null || !(item instanceof AbstractModel)) ? null
				: s.getLockedFlag(((AbstractModel) item).getUuid());
		return flag != null ? flag.booleanValue() : !item.isHidden();
	}

	public static boolean isShownInSimulation(IItem item) {
		return isItemVisible(item);
	}

	/** A hidden look is still built when events target it, so they can show it. */
	public static boolean isLookShownInSimulation(GraphicalLook look) {
		return look.hasEventActions();
	}

	/** Whether the item takes input: while simulating, its runtime flag that enable events set. */
	public static boolean isItemEnabled(AbstractItem item) {
		RuntimeStateManager s = state();
		Boolean flag = s == null ? null : s.getCheckedFlag(item.getUuid());
		// A missing flag means enabled, so items no event has touched stay enabled.
		return flag == null || flag.booleanValue();
	}

	public static boolean isEnabled(AbstractItem item) {
		return isItemEnabled(item);
	}

	/** Whether the value of the look can be changed by the user. */
	public static boolean isEditable(GraphicalLook look) {
		RuntimeStateManager s = state();
		Boolean flag = s == null ? null : s.getCheckedFlag(look.getUuid());
		// A runtime flag wins over the model. Without one, forms and radio views use their own
		// editable property, and every other look is editable unless it is locked.
		if (flag != null) {
			return flag.booleanValue();
		}
		if (look instanceof AttributeForm) {
			return ((AttributeForm) look).isEditable();
		}
		if (look instanceof RadioButtonDataView) {
			return ((RadioButtonDataView) look).isEditable();
		}
		return isLookEditable(look);
	}

	/** Locked items keep their looks. */
	public static boolean isLookEditable(GraphicalLook look) {
		return !(look instanceof IItem && ((IItem) look).isLocked());
	}

	public static boolean hasModifiableStyles(GraphicalLook look) {
		return isLookEditable(look) && supportsTextAlign(look);
	}

	public static boolean supportsTextAlign(GraphicalLook look) {
		// Text alignment needs both a look-and-feel and a text style in it. A missing
		// look-and-feel gives false rather than throwing.
		return look.getLookNFeel() != null && look.getLookNFeel().getTextStyle() != null;
	}

	public static boolean canStyle(GraphicalLook look) {
		return isLookEditable(look) && look.getLookNFeel() != null;
	}

	// ---- looks and positions

	/** The look shown by the viewer: the runtime copy while simulating, else the model's. */
	public static LookNFeel getLookNFeel(GraphicalLook look, EditPartViewer viewer) {
		return getRuntimeLook(look, viewer);
	}

	public static LookNFeel getLookNFeel(GraphicalLook look) {
		return getLookNFeel(look, null);
	}

	public static LookNFeel getRuntimeLook(GraphicalLook look, EditPartViewer viewer) {
		RuntimeStateManager s = state();
		LookNFeel runtime = s == null ? null : s.getLookNFeel(look.getUuid());
		// When a runtime look is stored for the uuid, it replaces the model's look completely.
		// Otherwise the model's own look is returned.
		return runtime != null ? runtime : look.getLookNFeel();
	}

	public static LookNFeel getViewerLook(GraphicalLook look, EditPartViewer viewer) {
		return getLookNFeel(look, viewer);
	}

	/** Position of the look in canvas coordinates. */
	public static EVCPoint getViewerPosition(GraphicalLook look, EditPartViewer viewer) {
		// The position is copied before it is adjusted, so the look's stored position stays
		// unchanged.
		EVCPoint p = getLookNFeel(look, viewer).getPosition().getCopy();
		adjustPosition(p, look);
		return p;
	}

	/** A copy of the viewer look whose position is in canvas coordinates. */
	public static LookNFeel getAbsoluteBounds(GraphicalLook look, EditPartViewer viewer) {
		// Works on the object returned by getClone. A PositioningStyle is created on it when
		// absent, so left and top can always be set.
		LookNFeel lnf = getLookNFeel(look, viewer).getClone();
		EVCPoint p = getViewerPosition(look, viewer);
		PositioningStyle ps = lnf.getPositioningStyle();
		if (ps == null) {
			ps = new PositioningStyle();
			lnf.setPositioningStyle(ps);
		}
		ps.setLeft(p.x);
		ps.setTop(p.y);
		return lnf;
	}

	/** Turns a position relative to the look's group into canvas coordinates. */
	public static void adjustPosition(EVCPoint point, GraphicalLook look) {
		Utils.calculateAbsolutePosition(point, look);
	}

	/** Adds the offset of the groups holding a navigation component. */
	public static void adjustForComponent(EVCPoint point, GraphicalLook component) {
		Utils.calculateAbsolutePosition(point, component);
	}

	/** Turns a canvas position into one relative to the group that holds the model. */
	public static void translateToGroup(EVCPoint absolute, EVCPoint result, AbstractModel model, AbstractItemGroup group) {
		// Starting from 0,0 makes the call return only the offset it would add for the model, and
		// subtracting that offset gives group coordinates. Example: absolute 150,90 with an offset
		// of 100,40 gives 50,50.
		EVCPoint offset = new EVCPoint(0, 0);
		Utils.calculateAbsolutePosition(offset, model);
		result.x = absolute.x - offset.x;
		result.y = absolute.y - offset.y;
	}

	// ---- model relations

	public static AbstractItemGroup getParentGroup(IItem item) {
		return item.getParentItemGroup();
	}

	/** The group a panel shows: a container's own group, else the group holding the look. */
	public static AbstractItemGroup findItemGroup(IItem target) {
		// The container test comes first, so an object that is both a container and a group still
		// yields its inner group.
		if (target instanceof ItemContainer) {
			return ((ItemContainer) target).getItemGroup();
		}
		if (target instanceof AbstractItemGroup) {
			return (AbstractItemGroup) target;
		}
		return target.getParentItemGroup();
	}

	public static List getChildItems(AbstractModel group) {
		if (group instanceof AbstractItemGroup) {
			// The items are copied into a new list, so callers may change it without touching the
			// group. Any other model gives an empty list.
			return new ArrayList<IItem>(((AbstractItemGroup) group).getIItems());
		}
		return new ArrayList<IItem>();
	}

	/** The models holding the given one, the nearest first. */
	public static List<AbstractModel> getParentModels(AbstractModel model) {
		return Utils.findParents(model);
	}

	/** Whether <code>inner</code> is <code>outer</code> or lies inside it. */
	public static boolean containsModel(AbstractModel outer, AbstractModel inner) {
		// The test is identity or ancestry. It walks the whole parent list of inner, so its cost
		// grows with nesting depth.
		return outer == inner || Utils.findParents(inner).contains(outer);
	}

	public static boolean isInSameBranch(AbstractModel a, AbstractModel b) {
		return containsModel(a, b) || containsModel(b, a);
	}

	public static boolean areRelated(Object a, Object b) {
		return a instanceof AbstractModel && b instanceof AbstractModel
				&& isInSameBranch((AbstractModel) a, (AbstractModel) b);
	}

	/** Whether the model is or holds a data list (listado). */
	public static boolean containsListado(AbstractModel model, AbstractModel canvas) {
		// Each look under the model is scanned, and the first DataList ends the search. The last
		// line also covers the model itself.
		for (GraphicalLook look : Utils.getGraphicalLookList(model, true)) {
			if (look instanceof DataList) {
				return true;
			}
		}
		return model instanceof DataList;
	}

	/** Legends are kept per kind of element. */
	public static String getAssociatedId(AbstractModel model) {
		return model.getClass().getSimpleName();
	}

	/** The record a row instance shows, used as context of its expressions. */
	public static Object getExecutionContext(RowInstance row) {
		Object value = row.getGridView().getMutableValue().getValue();
		// The position is checked against the list size. A row past the end of the data, or a
		// value that is not a List, gives null.
		if (value instanceof List && row.getRowInstancePosition() < ((List) value).size()) {
			return ((List) value).get(row.getRowInstancePosition());
		}
		return null;
	}

	/** A drop case matches the element dropped on its target or inside it. */
	public static boolean matchesDropTarget(GraphicalLook dropTarget, Object element) {
		return dropTarget != null && element instanceof AbstractModel
				&& containsModel(dropTarget, (AbstractModel) element);
	}

	/** Key codes of letters are compared upper case. */
	public static int toCharacterCode(int keyCode) {
		// Only lower-case ASCII letters change: 'a' (97) becomes 'A' (65), while digits and SWT
		// key constants pass through unchanged.
		return keyCode >= 'a' && keyCode <= 'z' ? Character.toUpperCase(keyCode) : keyCode;
	}

	public static int toModifiers(int modifiers) {
		// Keeps only SWT's modifier-key bits, so mouse-button bits in a state mask do not affect
		// comparisons.
		return modifiers & SWT.MODIFIER_MASK;
	}

	// ---- edit parts

	/**
	 * The ancestors of the part that show elements of the prototype, the nearest first; the root and
	 * a canvas part whose model is the viewer's factory end them.
	 */
	public static List<EditPart> getParentEditParts(EditPart part) {
		List<EditPart> parents = new ArrayList<EditPart>();
		// The walk starts at the parent, so the part itself is never in the list. It stops at the
		// first ancestor whose model is not an AbstractModel, and a null part gives an empty list.
		for (EditPart p = part == null ? null : part.getParent(); p != null && p.getModel() instanceof AbstractModel; p = p.getParent()) {
			parents.add(p);
		}
		return parents;
	}

	public static boolean hasAncestorOfType(EditPart part, Class<?> type) {
		for (EditPart p : getParentEditParts(part)) {
			// isInstance also matches subclasses. The part itself is not tested, only its
			// ancestors.
			if (type.isInstance(p)) {
				return true;
			}
		}
		return false;
	}

	/** Whether <code>part</code> is <code>container</code> or lies inside it. */
	public static boolean isInside(EditPart part, EditPart container) {
		// A null container always gives false. The part itself counts as inside.
		for (EditPart p = part; p != null && container != null; p = p.getParent()) {
			if (p == container) {
				return true;
			}
		}
		return false;
	}

	/** Scrolls the viewer to the part of the model, validating it first. */
	public static void reveal(AbstractModel model, EditPartViewer viewer) {
		// Flushing first makes the viewer create any pending edit parts, so a model added just
		// before can be found in the registry. A model that has no part is ignored.
		viewer.flush();
		Object part = viewer.getEditPartRegistry().get(model);
		if (part instanceof EditPart) {
			viewer.reveal((EditPart) part);
		}
	}

	// ---- files

	/** Moves every file and folder of <code>fromDir</code> into <code>toDir</code>, merging folders that exist there. */
	public static void moveFilesTo(String fromDir, String toDir) {
		// listFiles returns null when fromDir is missing or is not a folder, and the method then
		// does nothing.
		File[] files = new File(fromDir).listFiles();
		if (files == null) {
			return;
		}
		new File(toDir).mkdirs();
		for (File f : files) {
			File to = new File(toDir, f.getName());
			// A folder that exists on both sides is merged by recursion. The emptied source
			// subfolder stays where it was.
			if (f.isDirectory() && to.isDirectory()) {
				moveFilesTo(f.getPath(), to.getPath());
				continue;
			}
			try {
				// Files replace any target of the same name. A source folder with no matching
				// target folder is moved as a whole.
				Files.move(f.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
			} catch (IOException e) {
				// A failed entry is logged and the loop goes on. The move can therefore end half
				// done without any exception reaching the caller.
				ColorPalette.LOG.error(EditPartUtils.class, e);
			}
		}
	}
}
