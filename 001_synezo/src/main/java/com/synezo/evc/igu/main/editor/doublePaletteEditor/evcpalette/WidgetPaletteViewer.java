/*
 * Builds a palette whose root drawer is a widget library group for the given library and kind,
 * with an element selection tool and a drag source that hands a single selected widget tool part
 * to the canvas drop. Library change events can arrive on any thread; they are replayed on the
 * display thread, where the drawer reloads its groups and the edit-part tree is refreshed.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette;

import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.BasePalette;
import com.synezo.evc.model.projects.EVCProjectModel;
import com.synezo.evc.model.widgets.WidgetLibrary;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.draw2d.Viewport;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.dnd.TemplateTransfer;
import org.eclipse.gef.dnd.TemplateTransferDragSourceListener;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.widgets.Display;

/**
 * Palette viewer that shows the widget tools of a widget library, grouped, with a search filter.
 * It follows the changes of the user's libraries.
 */
public class WidgetPaletteViewer extends AbstractPaletteViewer implements PropertyChangeListener,
		PaletteViewHandler {

	private final WidgetLibrary widgetLibrary;

	private final WidgetPaletteKind type;

	public WidgetPaletteViewer(EVCProjectModel projectModel, BasePalette palette,
			WidgetLibrary widgetLibrary, WidgetPaletteKind type) {
		super(projectModel, palette);
		this.widgetLibrary = widgetLibrary;
		this.type = type;
		getEditDomain().setDefaultTool(new ElementSelectionTool(this));
		// Loading makes the new default tool the active one right away.
		getEditDomain().loadDefaultTool();
		// a tool dragged out of the palette is dropped on the canvas (WidgetDropTargetListener)
		addDragSourceListener(new TemplateTransferDragSourceListener(this) {
			// the palette loses its selection during the drag: hand over the part taken at the start
			public void dragSetData(DragSourceEvent event) {
				// Sends the template taken when the drag started instead of reading the selection
				// again.
				event.data = TemplateTransfer.getInstance().getTemplate();
			}

			protected Object getTemplate() {
				List parts = getViewer().getSelectedEditParts();
				// Nothing is dragged unless exactly one widget tool is selected; the null template
				// makes the drop listener decline.
				return parts.size() == 1 && parts.get(0) instanceof WidgetToolEditPart ? parts.get(0) : null;
			}
		});
	}

	/** The groups wrap their tools to the panel's width. */
	@Override
	protected void createDefaultRoot() {
		super.createDefaultRoot();
		((Viewport) ((GraphicalEditPart) getRootEditPart()).getFigure()).setContentsTracksWidth(true);
	}

	@Override
	protected BasePaletteDrawer createMainGroup() {
		String name = ResourceBundle.getBundle("locale.MainWindow", SXDLocale.getCurrent())
				.getString("widgetsToolTip");
		// The kind's enum name is passed along with the localized tool-tip text.
		return new WidgetLibraryGroup(getProjectModel(), this, name, type.name(), widgetLibrary);
	}

	/** @return the library drawer, whose filter text selects the tools shown */
	public WidgetLibraryGroup getFilter() {
		return (WidgetLibraryGroup) getRootDrawer();
	}

	/** Reloads the groups of the library and refreshes the parts. */
	public void refresh() {
		// Returns quietly while there is no root drawer.
		if (getFilter() == null) {
			return;
		}
		getFilter().reloadWidgets();
		if (getRootEditPart() != null) {
			refreshEditPartTree(getRootEditPart());
		}
	}

	/** Reloads the groups of a user library from its manager, then refreshes the palette. */
	public void refreshPalette() {
		if (getFilter() != null) {
			// refreshAllChildren runs before refresh, so the reload and tree refresh see the
			// groups just taken from the manager.
			getFilter().refreshAllChildren();
		}
		refresh();
	}

	/** A library was created, deleted or modified. */
	public void propertyChange(PropertyChangeEvent evt) {
		if (getControl() != null && !getControl().isDisposed()) {
			// asyncExec moves the refresh to the display thread; disposal is checked again inside
			// because the viewer can be closed before the runnable runs.
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					if (getControl() != null && !getControl().isDisposed()) {
						refreshPalette();
					}
				}
			});
		}
	}
}
