/*
 * Shows a header above a wrapping panel of the group's tools, filtered by the parent drawer's
 * text. The expanded state comes from preferences keyed by group name, defaulting to expanded;
 * setFiltered forces it open while a filter is active without saving, so the saved state returns
 * when the filter is cleared.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.PaletteExpansionPreferences;
import com.synezo.evc.model.widgets.WidgetToolGroup;

import java.util.List;

import org.eclipse.draw2d.FlowLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Panel;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.palette.PaletteEntry;

/**
 * Palette part of a widget group: a header that collapses or expands the group, and below it the
 * tools of the group that match the filter of the library.
 */
public class WidgetToolGroupEditPart extends AbstractPaletteGroupPart {

	public WidgetToolGroupEditPart(EditPart context, PaletteEntry entry) {
		super(context, entry);
		// The default is registered before reading, so a group with no saved state starts
		// expanded.
		PaletteExpansionPreferences.setDefaultWidgetGroupExpanded(getGroup(this).getName(), true);
		expanded = PaletteExpansionPreferences.isWidgetGroupExpanded(getGroup(this).getName());
	}

	@Override
	public IFigure createFigure() {
		NamePanel figure = new NamePanel(this);
		figure.setLayoutManager(new ToolbarLayout());
		figure.setBackgroundColor(ColorPalette.BACKGROUND_COLOR);
		IFigure header = super.createFigure();
		header.addMouseListener(new PaletteMouseListener(this));
		figure.add(header);
		contentPane = new Panel();
		// A horizontal flow with 2-pixel gaps wraps the tools onto new rows as the palette
		// narrows.
		FlowLayout layout = new FlowLayout(true);
		layout.setMinorSpacing(2);
		layout.setMajorSpacing(2);
		contentPane.setLayoutManager(layout);
		contentPane.setBackgroundColor(ColorPalette.BACKGROUND_COLOR);
		figure.add(contentPane);
		return figure;
	}

	@Override
	protected void refreshVisuals() {
		super.refreshVisuals();
		imageFigure.setImage(expanded ? OPEN_IMAGE : CLOSED_IMAGE);
	}

	/** The tools of the group that match the filter of the library drawer. */
	@Override
	protected List getChildModels() {
		// Without a drawer parent the filter stays empty.
		String filter = "";
		if (getParent() != null && getParent().getModel() instanceof BasePaletteDrawer) {
			filter = ((BasePaletteDrawer) getParent().getModel()).getFilterText();
		}
		return getGroup(this).findTools(filter);
	}

	/** Toggles the group from the given collapsed state and remembers it. */
	public void setCollapsed(boolean collapsed) {
		expanded = collapsed;
		PaletteExpansionPreferences.setWidgetGroupExpanded(getGroup(this).getName(), expanded);
		refreshChildren();
		refreshVisuals();
	}

	/** While filtering every group is expanded; otherwise the remembered state comes back. */
	void setFiltered(boolean filtering) {
		// Example: a group saved as collapsed opens while the filter is "but" and closes again
		// when the text is cleared; the preference is not written here.
		expanded = filtering || PaletteExpansionPreferences.isWidgetGroupExpanded(getGroup(this).getName());
		refreshChildren();
		refreshVisuals();
	}

	static WidgetToolGroup getGroup(WidgetToolGroupEditPart part) {
		// The entry must be a ModelToolEntry holding a WidgetToolGroup.
		return (WidgetToolGroup) ((ModelToolEntry) part.getModel()).getModel();
	}

	static boolean isCollapsed(WidgetToolGroupEditPart part) {
		return !part.expanded;
	}
}
