/*
 * Picks an edit part class by testing the model against a chain of instanceof checks, and returns
 * the first match; createEditPart then sets the model on it. The order matters, because a model
 * matching several tests gets the part of the first one. For example, an AttributeForm is caught
 * before the final GraphicalLook test. Groups and rows also look at their context, parent or grid
 * view to choose between header, data, background and scrolling parts.
 */
package com.synezo.evc.igu.gef.editPartFactories;

import com.synezo.evc.igu.gef.form.ArrowEditPart;
import com.synezo.evc.igu.gef.form.BackgroundGroupEditPart;
import com.synezo.evc.igu.gef.form.ContainerEditPart;
import com.synezo.evc.igu.gef.form.FormItemEditPart;
import com.synezo.evc.igu.gef.form.LockedEditPart;
import com.synezo.evc.igu.gef.form.ReadOnlyEditPart;
import com.synezo.evc.igu.gef.form.ScreenGroupFigureEditPart;
import com.synezo.evc.igu.gef.form.ScrollableGroupEditPart;
import com.synezo.evc.igu.gef.form.TabbedBoxEditPart;
import com.synezo.evc.igu.gef.form.TableEditPart;
import com.synezo.evc.igu.gef.form.TableLineEditPart;
import com.synezo.evc.igu.gef.form.TemplateScreenEditPart;
import com.synezo.evc.igu.gef.form.TextEditPart;
import com.synezo.evc.igu.gef.generalUtilities.input.EditParts.parts.InputEditPart;
import com.synezo.evc.igu.gef.generalUtilities.input.EditParts.parts.ToggleEditPart;
import com.synezo.evc.igu.gef.listado.editParts.ListEditPart;
import com.synezo.evc.igu.gef.listado.editParts.ListItemEditPart;
import com.synezo.evc.igu.gef.listado.editParts.ListRowEditPart;
import com.synezo.evc.igu.gef.listado.editParts.ListadoEditPart;
import com.synezo.evc.igu.gef.listado.editParts.ListingEditPart;
import com.synezo.evc.igu.gef.listado.editParts.ListingRowEditPart;
import com.synezo.evc.igu.gef.navigationComponents.MenuEditPart;
import com.synezo.evc.igu.gef.navigationComponents.MenuItemEditPart;
import com.synezo.evc.igu.gef.navigationComponents.NavigationEditPart;
import com.synezo.evc.igu.gef.navigationComponents.NavigationItemEditPart;
import com.synezo.evc.igu.gef.site.editParts.SiteCanvasEditPart;
import com.synezo.evc.igu.gef.site.editParts.SiteNodeEditPart;
import com.synezo.evc.model.actions.AbstractCanvas;
import com.synezo.evc.model.actions.AbstractTable;
import com.synezo.evc.model.actions.AttributeForm;
import com.synezo.evc.model.actions.CategoryItem;
import com.synezo.evc.model.actions.DataList;
import com.synezo.evc.model.actions.Ellipse;
import com.synezo.evc.model.actions.GridView;
import com.synezo.evc.model.actions.GroupContainer;
import com.synezo.evc.model.actions.ImageContent;
import com.synezo.evc.model.actions.ItemContainer;
import com.synezo.evc.model.actions.ItemGroup;
import com.synezo.evc.model.actions.RadioButtonDataView;
import com.synezo.evc.model.actions.Rectangle;
import com.synezo.evc.model.actions.Row;
import com.synezo.evc.model.actions.RowCell;
import com.synezo.evc.model.actions.Screen;
import com.synezo.evc.model.actions.SeparationLine;
import com.synezo.evc.model.actions.TabbedBox;
import com.synezo.evc.model.actions.TableLine;
import com.synezo.evc.model.actions.TextBox;
import com.synezo.evc.model.actions.navigationComponents.Menu;
import com.synezo.evc.model.actions.navigationComponents.MenuItem;
import com.synezo.evc.model.actions.navigationComponents.NavigationTree;
import com.synezo.evc.model.actions.navigationComponents.NodeTree;
import com.synezo.evc.model.businessObjects.style.CheckBox;
import com.synezo.evc.model.customComponents.CustomComponentItem;
import com.synezo.evc.model.items.BrowserItem;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;

/**
 * Makes the part of each model shown on a canvas. Models of no known kind get no part.
 */
public class ItemEditPartFactory implements EditPartFactory {

	public EditPart createEditPart(EditPart context, Object model) {
		EditPart part = createPart(context, model);
		// A null part is returned as it is, so setModel is never called for an unmatched model.
		if (part != null) {
			part.setModel(model);
		}
		return part;
	}

	protected EditPart createPart(EditPart context, Object model) {
		// The factory itself is the contents object of a canvas viewer, so it becomes the root
		// canvas part.
		if (model instanceof CanvasEditPartFactory) {
			return new SiteCanvasEditPart();
		}
		if (model instanceof AbstractCanvas) {
			// A canvas with no context is the viewer's root; a canvas found under another part is
			// shown as a node.
			return context == null ? new SiteCanvasEditPart() : new SiteNodeEditPart();
		}
		if (model instanceof ItemGroup) {
			return createGroupPart(context, (ItemGroup) model);
		}
		if (model instanceof GroupContainer) {
			return new ScreenGroupFigureEditPart();
		}
		if (model instanceof Row) {
			Row row = (Row) model;
			// A row is the header only when it is the same object as its grid view's header row; a
			// row with no grid view always gets the data row part.
			return row.getGridView() != null && row == row.getGridView().getHeaderRow() ? new ListRowEditPart()
					: new ListItemEditPart();
		}
		if (model instanceof TableLine) {
			return new TableLineEditPart();
		}
		if (model instanceof ItemContainer) {
			return new ContainerEditPart();
		}
		if (model instanceof GridView) {
			return new ListadoEditPart();
		}
		if (model instanceof DataList) {
			return new ListEditPart();
		}
		if (model instanceof TabbedBox) {
			return new TabbedBoxEditPart();
		}
		if (model instanceof AbstractTable) {
			return new TableEditPart();
		}
		if (model instanceof Menu) {
			return new MenuEditPart();
		}
		if (model instanceof MenuItem) {
			return new MenuItemEditPart();
		}
		if (model instanceof NavigationTree) {
			return new NavigationEditPart();
		}
		if (model instanceof NodeTree) {
			return new NavigationItemEditPart();
		}
		if (model instanceof TextBox) {
			return new TextEditPart();
		}
		if (model instanceof SeparationLine) {
			return new ArrowEditPart();
		}
		if (model instanceof ImageContent || model instanceof Rectangle || model instanceof Ellipse
				|| model instanceof BrowserItem) {
			return new ReadOnlyEditPart();
		}
		if (model instanceof CustomComponentItem) {
			return new LockedEditPart();
		}
		// Precedence groups this as RadioButtonDataView OR (an AttributeForm that is not a
		// CategoryItem and has a CheckBox style); every other AttributeForm falls through to the
		// input part below.
		if (model instanceof RadioButtonDataView
				|| model instanceof AttributeForm && !(model instanceof CategoryItem) && ((AttributeForm) model).getStyle() instanceof CheckBox) {
			return new ToggleEditPart();
		}
		if (model instanceof AttributeForm) {
			return new InputEditPart();
		}
		// Any other graphical model gets the generic form item part.
		if (model instanceof GraphicalLook) {
			return new FormItemEditPart();
		}
		// No earlier test matched this model.
		return null;
	}

	/**
	 * A canvas's main group draws the canvas background (over its template's items for a screen
	 * that has one); a group in a list cell follows the cell's scroll bars.
	 */
	protected EditPart createGroupPart(EditPart context, ItemGroup group) {
		// Only a main group whose context is the root canvas part counts here; a main group under
		// any other context falls through to the checks below.
		if (group.isMain() && context instanceof SiteCanvasEditPart) {
			// A template is checked only for Screen parents; every other canvas parent gets the
			// plain background part.
			if (group.getParent() instanceof Screen && ((Screen) group.getParent()).getTemplate() != null) {
				return new TemplateScreenEditPart();
			}
			return new BackgroundGroupEditPart();
		}
		if (group.getParent() instanceof RowCell) {
			// Same header test as for rows: the cell's row decides between the header and the data
			// listing part.
			Row row = ((RowCell) group.getParent()).getRow();
			return row.getGridView() != null && row == row.getGridView().getHeaderRow() ? new ListingEditPart()
					: new ListingRowEditPart();
		}
		// Any other group gets the part that scrolls on its own.
		return new ScrollableGroupEditPart();
	}
}
