/*
 * Maps each outline model object to the edit part that shows it in the tree. The project gets a
 * canvas part, custom components and item containers get their own parts, and navigation
 * components get a change-listening part whose children are their navigation items. Any other
 * model becomes a plain change-listening leaf.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette;

import com.synezo.evc.igu.main.editor.outline.CanvasOutlineEditPart;
import com.synezo.evc.igu.main.editor.outline.ChangeListeningEditPart;
import com.synezo.evc.igu.main.editor.outline.CustomComponentOutlineEditPart;
import com.synezo.evc.igu.main.editor.outline.ItemContainerOutlineEditPart;
import com.synezo.evc.model.actions.interfaces.IItemContainer;
import com.synezo.evc.model.actions.navigationComponents.AbstractNavigationComponent;
import com.synezo.evc.model.customComponents.CustomComponent;
import com.synezo.evc.vp.model.VpProjectModel;

import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;

/**
 * Edit parts of the outline: the project (whose children are the items of the current canvas), a
 * custom component, containers with their items, menus, trees and their entries with their
 * entries, and the other elements as leaves.
 */
class TreeSiteEditPartFactory implements EditPartFactory {
	final TreeSiteOutlinePage page;

	TreeSiteEditPartFactory(TreeSiteOutlinePage page) {
		this.page = page;
	}

	public EditPart createEditPart(EditPart context, Object model) {
		// The tests run in this order, so a model that matches several types gets the part of the
		// first one; a CustomComponent that is also an IItemContainer gets the custom component
		// part.
		if (model instanceof VpProjectModel) {
			return new CanvasOutlineEditPart(model);
		} else if (model instanceof CustomComponent) {
			return new CustomComponentOutlineEditPart(model);
		} else if (model instanceof IItemContainer) {
			return new ItemContainerOutlineEditPart(model);
		} else if (model instanceof AbstractNavigationComponent) {
			// The anonymous subclass changes only where children come from: the tree shows the
			// component's navigation items as its children.
			return new ChangeListeningEditPart(model) {
				protected List getModelChildren() {
					return ((AbstractNavigationComponent) getModel()).getNavigationItems();
				}
			};
		}
		// The fallback covers every model not matched above, so the factory never returns null.
		return new ChangeListeningEditPart(model);
	}
}
