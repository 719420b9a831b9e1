/*
 * Navigates and flattens the prototype model tree. parentOf knows, for each kind of element, which
 * object holds it. findParents walks that chain up to the canvas, and it underlies the class
 * lookups and the conversion of positions to canvas coordinates. lookList flattens an element, or
 * a collection of elements, into the graphical elements held, either as edited or as shown while
 * simulating. The remaining methods fix links after a copy or a type change: pagination to grid
 * view, comments and requirements, and the replacement of a category item.
 */
package com.synezo.util.datamanage;

import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.model.actions.AbstractCanvas;
import com.synezo.evc.model.actions.CategoryItem;
import com.synezo.evc.model.actions.GridView;
import com.synezo.evc.model.actions.ITableCell;
import com.synezo.evc.model.actions.ItemGroup;
import com.synezo.evc.model.actions.ItemTabGroup;
import com.synezo.evc.model.actions.PaginationItems;
import com.synezo.evc.model.actions.Row;
import com.synezo.evc.model.actions.RowCell;
import com.synezo.evc.model.actions.RowCellInstance;
import com.synezo.evc.model.actions.SimpleCategoryItem;
import com.synezo.evc.model.actions.Tab;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.evc.model.actions.interfaces.IItemContainer;
import com.synezo.evc.model.actions.interfaces.IItemGroupAdapter;
import com.synezo.evc.model.businessObjects.Category;
import com.synezo.evc.model.customComponents.CustomComponent;
import com.synezo.evc.model.projects.EVCProjectManagerModel;
import com.synezo.evc.model.projects.EVCProjectModel;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.siteXmlDef.Igu.model.ICommentable;
import com.synezo.siteXmlDef.Igu.model.comments.Comment;
import com.synezo.siteXmlDef.Igu.model.comments.RootComment;
import com.synezo.siteXmlDef.Igu.model.requirements.RequirementVersionModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Helpers over the prototype model: where an element sits (its parents, its absolute position,
 * its project) and lists of the elements of a container.
 */
public class Utils {

	/**
	 * The element that holds the given one: an item's group, a group's container (the canvas for a
	 * main group), a tab's box, a cell's table or row, a row's list; null for a canvas.
	 */
	private static AbstractModel parentOf(AbstractModel model) {
		Object parent = null;
		// The canvas is tested first, so it always ends the chain. The specific kinds come before
		// the general GraphicalLook case, which would otherwise catch them.
		if (model instanceof AbstractCanvas) {
			return null;
		} else if (model instanceof ItemGroup) {
			ItemGroup group = (ItemGroup) model;
			parent = group.isMain() ? group.getCanvasObject() : group.getParent();
		} else if (model instanceof ItemTabGroup) {
			parent = ((ItemTabGroup) model).getTab();
		} else if (model instanceof Tab) {
			parent = ((Tab) model).getTabbedBox();
		} else if (model instanceof RowCellInstance) {
			parent = ((RowCellInstance) model).getRowInstance();
		} else if (model instanceof RowCell) {
			parent = ((RowCell) model).getRow();
		} else if (model instanceof Row) {
			parent = ((Row) model).getGridView();
		} else if (model instanceof ITableCell) {
			parent = ((ITableCell) model).getParent();
		} else if (model instanceof GraphicalLook) {
			parent = ((GraphicalLook) model).getParentItemGroup();
		}
		// Throws ClassCastException when the holder found is not an AbstractModel.
		return (AbstractModel) parent;
	}

	/** The elements holding the given one, the nearest first, up to its canvas. */
	public static List<AbstractModel> findParents(AbstractModel model) {
		List<AbstractModel> parents = new ArrayList<AbstractModel>();
		// Stops at a null parent or at an element already in the list, so a cycle in the parent
		// links cannot loop forever. For example, an item in a screen's main group gives [main
		// group, screen].
		for (AbstractModel p = parentOf(model); p != null && !parents.contains(p); p = parentOf(p)) {
			parents.add(p);
		}
		return parents;
	}

	/** The given element or the nearest element holding it that is of the given class, or null. */
	public static AbstractModel returnItemByClass(Object model, Class<?> clazz) {
		// The element itself is tested first, so asking for its own class returns it.
		if (clazz.isInstance(model)) {
			return (AbstractModel) model;
		}
		if (model instanceof AbstractModel) {
			for (AbstractModel parent : findParents((AbstractModel) model)) {
				if (clazz.isInstance(parent)) {
					return parent;
				}
			}
		}
		return null;
	}

	public static AbstractModel returnItem(GraphicalLook look, Class<?> clazz) {
		return returnItemByClass(look, clazz);
	}

	/** Whether an element holding the given one is of the given class. */
	public static boolean isContainedInClass(AbstractModel model, Class<?> clazz) {
		for (AbstractModel parent : findParents(model)) {
			if (clazz.isInstance(parent)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Turns a position relative to the element's container into one relative to the canvas, by
	 * adding the positions of the elements holding it (the point is changed in place). A
	 * container's item group lies at the container's origin and a tab's items at its panel.
	 */
	public static void calculateAbsolutePosition(EVCPoint point, AbstractModel model) {
		for (AbstractModel parent : findParents(model)) {
			// For example, an item at (5, 5) whose only positioned holder lies at (100, 40) ends
			// at (105, 45). The canvas, the item groups and the tabs add nothing.
			if (parent instanceof GraphicalLook && !(parent instanceof AbstractCanvas)
					&& !(parent instanceof ItemGroup) && !(parent instanceof Tab)) {
				EVCPoint position = ((GraphicalLook) parent).getPosition();
				point.x += position.x;
				point.y += position.y;
			}
		}
	}

	/** Top left corner of the content of a custom component (where its instances place it). */
	public static EVCPoint calculateCCOffset(CustomComponent component) {
		List<IItem> items = component.getItemGroup().getIItems();
		if (items.isEmpty()) {
			return new EVCPoint(0, 0);
		}
		// Starting at Integer.MAX_VALUE lets the first item always lower both values. The x and y
		// minimums may come from different items: items at (10, 50) and (30, 20) give (10, 20).
		EVCPoint offset = new EVCPoint(Integer.MAX_VALUE, Integer.MAX_VALUE);
		for (IItem item : items) {
			EVCPoint position = ((GraphicalLook) item).getPosition();
			offset.x = Math.min(offset.x, position.x);
			offset.y = Math.min(offset.y, position.y);
		}
		return offset;
	}

	/**
	 * Whether a background image (height, width, repetitions) suits a canvas of the given height
	 * and width: in a direction where it does not repeat it must fit.
	 */
	public static boolean canImageBackground(int imageHeight, int imageWidth, boolean repeatX, boolean repeatY,
			int canvasHeight, int canvasWidth) {
		// For example, a 200-wide image on a 150-wide canvas is accepted only with repeatX. The
		// height is checked the same way against repeatY.
		return (repeatX || imageWidth <= canvasWidth) && (repeatY || imageHeight <= canvasHeight);
	}

	/** Variables live on a canvas: only a canvas or its main item group may take one. */
	public static boolean allowMoveVariableIntoTarget(AbstractModel target) {
		return target instanceof AbstractCanvas || (target instanceof ItemGroup && ((ItemGroup) target).isMain());
	}

	/** The element itself (if graphical) and every graphical element it holds. */
	public static List<GraphicalLook> getGraphicalLookList(Object model, boolean groups) {
		return lookList(model, groups, false);
	}

	/** Like getGraphicalLookList, with the elements shown while simulating (e.g. row instances). */
	public static List<GraphicalLook> getSimulationGraphicalLookList(Object model, boolean groups) {
		return lookList(model, groups, true);
	}

	private static List<GraphicalLook> lookList(Object model, boolean groups, boolean simulation) {
		List<GraphicalLook> looks = new ArrayList<GraphicalLook>();
		// A collection is flattened entry by entry through recursion, so nested collections work
		// and the given order is kept.
		if (model instanceof Collection) {
			for (Object o : (Collection<?>) model) {
				looks.addAll(lookList(o, groups, simulation));
			}
			return looks;
		}
		// A graphical element comes before what it holds. An adapter that is not graphical adds
		// only its contents, and any other object gives an empty list.
		if (model instanceof GraphicalLook) {
			looks.add((GraphicalLook) model);
		}
		if (model instanceof IItemGroupAdapter) {
			IItemGroupAdapter adapter = (IItemGroupAdapter) model;
			// groups is only passed on to the adapter, which builds the list of contents.
			looks.addAll(simulation ? adapter.getSimulationGraphicalLookList(groups) : adapter.getGraphicalLookList(groups));
		}
		return looks;
	}

	/** Every graphical element of the screens, templates and custom components of a project. */
	public static List<GraphicalLook> getProjectIItems(EVCProjectModel project) {
		List<Object> canvases = new ArrayList<Object>();
		canvases.addAll(project.getScreens());
		canvases.addAll(project.getTemplates());
		canvases.addAll(project.getCustomComponents());
		// groups is false here, whereas the event and copy helpers pass true.
		return getGraphicalLookList(canvases, false);
	}

	public static EVCProjectModel getProjectFromGraphicalLook(GraphicalLook look) {
		return look.getProject();
	}

	/** The project of a graphical element; for other elements the open project. */
	public static EVCProjectModel getProjectFromAbstractModel(AbstractModel model) {
		if (model instanceof GraphicalLook) {
			return ((GraphicalLook) model).getProject();
		}
		// An element that is not graphical is not looked up in its own tree; the project manager's
		// current project is used instead.
		return EVCProjectManagerModel.getEvcProjectManagerModel().getCurrentProject();
	}

	public static EVCProjectModel getProject(Object model) {
		// Throws ClassCastException for an object that is not an AbstractModel.
		return getProjectFromAbstractModel((AbstractModel) model);
	}

	/** The enum constant whose text (toString) is the given one, or null. */
	public static Object stringToEnum(Class<?> enumClass, String text) {
		// Matches toString rather than name, so a constant overriding toString is found by its
		// shown text. getEnumConstants is null for a class that is not an enum, and the loop then
		// throws NullPointerException.
		for (Object constant : enumClass.getEnumConstants()) {
			if (constant.toString().equals(text)) {
				return constant;
			}
		}
		return null;
	}

	/**
	 * After a copy, links the pagination items of the copy that followed a grid view of the
	 * original to the matching grid view of the copy (both hold their elements in the same order).
	 */
	public static void reassociatePaginationItems(GraphicalLook source, GraphicalLook clone) {
		// Index i in both lists names matching elements, since each list is the element followed
		// by its identified model list.
		List<Object> sources = identified(source);
		List<Object> clones = identified(clone);
		for (int i = 0; i < clones.size() && i < sources.size(); i++) {
			if (clones.get(i) instanceof PaginationItems) {
				PaginationItems pagination = (PaginationItems) clones.get(i);
				// The original's grid view is looked up among the source elements. An index of -1
				// means the pagination follows a grid view outside the copy, so it is left alone.
				int index = sources.indexOf(pagination.getGridView());
				if (index >= 0 && clones.get(index) instanceof GridView) {
					// The old link is dropped from its grid view's list before the new one is set,
					// so the original grid view stops listing the copy's pagination.
					if (pagination.getGridView() != null) {
						pagination.getGridView().removePaginationItemfromList(pagination);
					}
					pagination.setGridView((GridView) clones.get(index));
					((GridView) clones.get(index)).addPaginationItemtoList(pagination);
				}
			}
		}
	}

	private static List<Object> identified(GraphicalLook look) {
		List<Object> list = new ArrayList<Object>();
		list.add(look);
		if (look instanceof IItemGroupAdapter) {
			list.addAll(((IItemGroupAdapter) look).getIdentifiedModelList(false));
		}
		return list;
	}

	/** Moves the comments and requirements of one element to another. */
	public static void transferCommentables(ICommentable from, ICommentable to) {
		// Requirement versions are pointed at the new element before the maps move. Each map is
		// then merged into the target and cleared on the source, and same-keyed entries already on
		// the target are overwritten.
		for (List<RequirementVersionModel> versions : from.getRequirementVersions().values()) {
			for (RequirementVersionModel version : versions) {
				version.setElement(to);
			}
		}
		to.getRequirements().putAll(from.getRequirements());
		from.getRequirements().clear();
		for (Comment comment : from.getComments().values()) {
			// Root comments are re-pointed to the new element, while other comments move
			// unchanged.
			if ((Object) comment instanceof RootComment) {
				((RootComment) (Object) comment).setComponent(to);
			}
		}
		to.getComments().putAll(from.getComments());
		from.getComments().clear();
	}

	/**
	 * Replaces a category item (e.g. one bound to a business object missing in this project) by a
	 * plain list with the same place, look and style, holding placeholder values.
	 */
	public static SimpleCategoryItem transformIntoSimpleCategory(CategoryItem item) {
		SimpleCategoryItem simple = new SimpleCategoryItem(item.isEditable(), item.getParentItemGroup());
		simple.setAttType(Category.getInstance());
		simple.setStyle(item.getStyle());
		simple.setLookNFeel(item.getLookNFeel());
		simple.setPosition(item.getPosition());
		simple.setSize(item.getSize());
		simple.setOrientation(item.getOrientation());
		List<String> values = new ArrayList<String>();
		for (int i = 0; i < 3; i++) {
			values.add("new value " + (i + 1));
		}
		simple.setDefaultValue(values);
		IItemContainer container = item.getContainerParent();
		// The new list is added with the old item as reference before that item is removed, so the
		// reference still exists when the container places the new one.
		container.addIItem(simple, item);
		container.removeIItem(item);
		return simple;
	}
}
