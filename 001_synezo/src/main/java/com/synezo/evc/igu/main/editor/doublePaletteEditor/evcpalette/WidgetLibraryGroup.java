/*
 * Fills a palette drawer with one entry per group of a widget library and filters those entries by
 * the drawer's filter text. The library's groups go through loadWidgets into setChildModels at
 * construction and again on reloadWidgets. setWidgetLibrary only swaps the library, so
 * reloadWidgets must follow for the entries to change. New child entries are inserted at the top,
 * and disableMoveMode announces a property change to listeners.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette;

import com.synezo.evc.model.projects.EVCProjectModel;
import com.synezo.evc.model.widgets.UserWidgetLibrary;
import com.synezo.evc.model.widgets.WidgetLibrary;
import com.synezo.evc.model.widgets.WidgetToolGroup;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import locale.SXDLocale;

/**
 * WidgetToolGroup is a Palette Tool Group that contains a list of widget categories
 *
 */
public class WidgetLibraryGroup extends BasePaletteDrawer {

    /**
     * Group entries by key.
     */
    Map<Object, WidgetGroupPaletteItem> nodes = new HashMap<Object, WidgetGroupPaletteItem>();

    /**
     * Loaded once for the class, with the locale current at class initialization.
     */
    private static ResourceBundle operationsBundle = ResourceBundle.getBundle("locale.Operations", SXDLocale.getCurrent());

    PaletteViewHandler handler;

    protected WidgetLibrary widgetLibrary;
    /**
     * Property name fired by disableMoveMode, with null old and new values.
     */
    public static final String disableMoveModeProperty = "p_disable_move_mode";

    /**
     * WidgetToolGroup constructor.
     * @param m EVCProjectModel
     * @param paletteViewHandler PaletteViewHandler
     * @param name String
     * @param description String
     * @param _widgetLibrary WidgetLibrary
     */
    public WidgetLibraryGroup(EVCProjectModel m, PaletteViewHandler paletteViewHandler,
            String name, String description, WidgetLibrary _widgetLibrary) {
        super(name, description);

        this.handler = paletteViewHandler;
        this.widgetLibrary = _widgetLibrary;
        // With a null library no entries are loaded until a library is set and reloadWidgets is
        // called.
        if (widgetLibrary != null)
            loadWidgets();
    }

    @Override
    public void refreshAllChildren() {
        // Does not call the base refresh: only a UserWidgetLibrary has its groups refreshed, other
        // libraries are left as they are, and the drawer entries are not rebuilt here.
        if (widgetLibrary instanceof UserWidgetLibrary) {
            ((UserWidgetLibrary)widgetLibrary).refreshGroups();
        }
    }

    protected void loadWidgets() {		
        List widgets;
        // A null library passes an empty list, so the drawer gets no child models.
        if (widgetLibrary != null)
            widgets = widgetLibrary.getGroups();		
        else
            widgets = new ArrayList();
        setChildModels(widgets);
    }

    /**
     *
     * @return List
     */
    @SuppressWarnings("unchecked")
    public List getVisibleChildren() {
        List<WidgetGroupPaletteItem> allChildren = super.getChildren();

        List<WidgetGroupPaletteItem> result = new ArrayList<WidgetGroupPaletteItem>();

        // An empty filter returns every child, the same list the base class returns.
        if (getFilterText().equals(""))
            return allChildren;

        for (WidgetGroupPaletteItem item : allChildren) {
            // A group stays visible only when findTools finds at least one tool for the filter
            // text; a filter matching tools in two of five groups yields those two entries.
            if (!((WidgetToolGroup)item.getModel()).findTools(getFilterText()).isEmpty())
                result.add(item);
        }
        return result;
    }

    @Override
    public void setFilterText(String _filter) {
        super.setFilterText(_filter);
    }

    @Override
    protected void addChild(AbstractModel childModel)
    {
        // Entries are keyed by model, so adding a model that is already present does nothing.
        if (!childrenByModel.containsKey(childModel))
        {
            ModelToolEntry entry = createChild(childModel);
            childrenByModel.put(childModel, entry);
            // Inserted at index 0, so the newest group appears first: with entries [A, B], adding
            // C gives [C, A, B].
            super.add(0, entry);
        }
    }

    /**
     * createChild
     * @param childEntry AbstractModel
     * @return ModelToolEntry
     */
    @Override
    protected ModelToolEntry createChild(AbstractModel childEntry)
    {
        return new WidgetGroupPaletteItem((WidgetToolGroup) childEntry);
    }

    /**
     * Notifies listeners that move mode must be disabled.
     */
    public void disableMoveMode() {
        listeners.firePropertyChange(disableMoveModeProperty, null, null);
    }


    /**
     * setWidgetLibrary.
     * @param wl WidgetLibrary
     */
    public void setWidgetLibrary(WidgetLibrary wl) {
        // Only replaces the reference; call reloadWidgets afterwards to rebuild the entries from
        // the new library.
        widgetLibrary = wl;
    }

    public void reloadWidgets() {
        loadWidgets();
    }
}
