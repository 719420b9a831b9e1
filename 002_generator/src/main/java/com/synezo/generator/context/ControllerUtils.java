/*
 * Static helpers the controllers share: trimmed API names, site names for event types, and a walk
 * that flattens a canvas's component tree. getComponents and addComponent call each other, so
 * nested layouts, navigation items, and data-list rows with their cells all end up in one
 * parent-first list. The CSS, event and HTML widget controllers iterate over that list.
 */
package com.synezo.generator.context;

import com.synezo.evc.model.actions.DataList;
import com.synezo.evc.model.actions.Row;
import com.synezo.evc.model.actions.navigationComponents.AbstractNavigationComponent;
import com.synezo.prototyper.api.IElement;
import com.synezo.prototyper.api.ui.component.IComponent;
import com.synezo.prototyper.api.ui.component.ILayout;
import com.synezo.prototyper.api.ui.event.EventType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Helpers shared by the controllers.
 */
public final class ControllerUtils {

	private ControllerUtils() {
	}

	/**
	 * @return the trimmed name, "" if none
	 */
	public static String getName(IElement element) {
		String name = element.getApiName();
		return name == null ? "" : name.trim();
	}

	/**
	 * @return the event's name in the site, e.g. ON_MOUSE_ENTER gives "mouseenter"
	 */
	public static String typeToString(EventType type) {
		// Drops a leading ON_ and the underscores, then lower-cases with the English locale so the
		// result does not depend on the default locale; ON_DOUBLE_CLICK gives "doubleclick".
		return type.name().replaceFirst("^ON_", "").replace("_", "").toLowerCase(Locale.ENGLISH);
	}

	/**
	 * @return the components of the layout and of its containers, parents before children
	 */
	public static List<IComponent> getComponents(ILayout layout) {
		List<IComponent> components = new ArrayList<IComponent>();
		for (IComponent component : layout.getApiComponents()) {
			addComponent(components, component);
		}
		return components;
	}

	/**
	 * Adds the component first, then its layout children, then its parts, each recursing in turn,
	 * so items of items and cells of rows are reached at any depth.
	 */
	private static void addComponent(List<IComponent> components, IComponent component) {
		components.add(component);
		if (component instanceof ILayout) {
			components.addAll(getComponents((ILayout) component));
		}
		for (IComponent part : getParts(component)) {
			addComponent(components, part);
		}
	}

	/**
	 * @return the items of a menu, tree or item, or the rows of a data list each followed by its
	 *         cells (empty for other components)
	 */
	@SuppressWarnings("unchecked")
	public static List<IComponent> getParts(IComponent component) {
		// For a data list the order is always header row, its cells, data row, its cells; for
		// example, two cells per row give [header, h1, h2, data, d1, d2].
		List<IComponent> parts = new ArrayList<IComponent>();
		if (component instanceof AbstractNavigationComponent) {
			// The direct items only; addComponent recurses into each of them to reach deeper
			// items.
			parts.addAll(((AbstractNavigationComponent) component).getNavigationItems());
		} else if (component instanceof DataList) {
			for (Row row : new Row[] { ((DataList) component).getHeaderRow(), ((DataList) component).getDataRow() }) {
				parts.add(row);
				parts.addAll(row.getCellList());
			}
		}
		return parts;
	}
}
