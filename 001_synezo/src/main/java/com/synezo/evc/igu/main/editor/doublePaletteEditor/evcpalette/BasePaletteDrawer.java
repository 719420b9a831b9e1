/*
 * Keeps one palette entry per model element in a map from model to entry, and rebuilds the
 * children from a list of models. It also tells its edit parts, through property change events,
 * when to lay out again and when the filter text changes. Subclasses provide createChild; dispose,
 * setChildModels and removeChild keep the map and the children in step.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette;

import com.synezo.siteXmlDef.Igu.model.AbstractModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.gef.palette.PaletteDrawer;

/**
 * Palette drawer whose entries stand for model elements (one entry per model), with a filter
 * text the edit parts use to hide entries.
 */
public abstract class BasePaletteDrawer extends PaletteDrawer {

	/** Fired when the drawer must be laid out again (read by PaletteDrawerEditPart). */
	public static final String REFRESH_LAYOUT_PROPERTY = "p_refresh_layout";

	/** Fired when the filter text changes. */
	public static final String FILTER_PROPERTY = "p_filter_changed";

	/** Entries by their model */
	protected Map<AbstractModel, ModelToolEntry> childrenByModel = new HashMap<AbstractModel, ModelToolEntry>();

	/**
	 * Never null, because setFilterText turns null into the empty string.
	 */
	private String filterText = "";

	public BasePaletteDrawer(String name, String description) {
		super(name);
		setDescription(description);
	}

	/** Creates the entry that shows the given model. */
	protected abstract ModelToolEntry createChild(AbstractModel childModel);

	/** Replaces all entries with entries for the given models, in their order. */
	protected void setChildModels(List models) {
		// dispose detaches and forgets every current entry before the children are replaced, so
		// addChild then creates every entry anew.
		dispose();
		setChildren(new ArrayList());
		for (Object model : models) {
			addChild((AbstractModel) model);
		}
	}

	protected void addChild(AbstractModel childModel) {
		// One entry per model: a model already present is ignored, so duplicates in the list
		// produce a single entry.
		if (!childrenByModel.containsKey(childModel)) {
			ModelToolEntry entry = createChild(childModel);
			childrenByModel.put(childModel, entry);
			add(entry);
		}
	}

	protected void removeChild(AbstractModel childModel) {
		ModelToolEntry entry = childrenByModel.remove(childModel);
		if (entry != null) {
			// The entry gets the same onActivated call that dispose makes before it leaves the
			// drawer; an unknown model changes nothing.
			entry.onActivated();
			remove(entry);
		}
	}

	/** Rebuilds the entries of the current models, keeping their order. */
	public void refreshAllChildren() {
		List<AbstractModel> models = new ArrayList<AbstractModel>();
		// Only ModelToolEntry children carry a model, so any other children disappear in the
		// rebuild.
		for (Object child : getChildren()) {
			if (child instanceof ModelToolEntry) {
				models.add(((ModelToolEntry) child).getModel());
			}
		}
		setChildModels(models);
	}

	/** Asks the edit parts to lay the drawer out again. */
	public void updateContents() {
		// Old and new values are both null, which PropertyChangeSupport always delivers, so every
		// refresh reaches the listeners.
		listeners.firePropertyChange(REFRESH_LAYOUT_PROPERTY, null, null);
	}

	/** Rebuilds the entries and lays the drawer out again. */
	public void refreshContents() {
		refreshAllChildren();
		updateContents();
	}

	/** Detaches the entries from their models. */
	public void dispose() {
		for (ModelToolEntry entry : childrenByModel.values()) {
			entry.onActivated();
		}
		childrenByModel.clear();
	}

	public String getFilterText() {
		return filterText;
	}

	public void setFilterText(String filter) {
		String old = filterText;
		filterText = filter == null ? "" : filter;
		// PropertyChangeSupport skips the event when the old and new texts are equal.
		listeners.firePropertyChange(FILTER_PROPERTY, old, filterText);
	}
}
