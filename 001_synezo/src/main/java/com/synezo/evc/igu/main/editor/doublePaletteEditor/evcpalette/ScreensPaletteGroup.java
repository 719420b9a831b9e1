package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette;

import com.synezo.evc.model.actions.Screen;
import com.synezo.evc.model.projects.EVCProjectModel;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.datamanage.BeanComparer;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.List;

/**
 * ScreenToolGroup is a Palette Tool Group that contains a list of all screens in a App.
 */
public class ScreensPaletteGroup extends BasePaletteDrawer implements
PropertyChangeListener {

    /** EVCProjectModel */
    protected EVCProjectModel model;

    /**
     * ScreenToolGroup Constructor.
     * @param m EVCProjectModel
     * @param name String
     * @param description String
     */
    @SuppressWarnings("unchecked")

    public ScreensPaletteGroup(EVCProjectModel m, String name, String description) {
        super(name, description);
        this.model = m;
        // Registration happens before the initial load. From here on, create and delete events
        // update the children.
        model.addPropertyChangeListener(this);

        loadScreens();
    }

    protected void loadScreens() 
    {				
        // Collections.sort reorders the returned list itself. It compares the nameToLowerCase
        // property, so screens are ordered by name without regard to case.
        List<Screen> screens = model.getScreens();
        BeanComparer comparer = new BeanComparer();
        comparer.setBeanName(Screen.class.getName());
        comparer.setFieldName("nameToLowerCase");
        Collections.sort(screens, comparer);		
        setChildModels(screens);
    }

    @Override
    public void refreshAllChildren() {
        // The group stops listening to the model while the children are rebuilt and listens again
        // afterwards, so later screen create and delete events still add or remove entries.
        model.removePropertyChangeListener(this);
        super.refreshAllChildren();
        model.addPropertyChangeListener(this);

    }

    /**
     * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Other property names are ignored. The event's new or old value must be a Screen, or the
        // cast throws.
        if (evt.getPropertyName().equals("p_screen_create"))
            addChild((Screen)evt.getNewValue());
        else if (evt.getPropertyName().equals("p_screen_delete"))
            removeChild((Screen)evt.getOldValue());
    }

    /**
     * getType
     * @return Object
     */
    public Object getType() {
        return PaletteView.SCREENS;
    }

    /**
     * createChild
     * @param childEntry AbstractModel
     * @return ModelToolEntry
     */
    @Override
    protected ModelToolEntry createChild(AbstractModel childEntry)
    {
        return new ScreenPaletteItem((Screen) childEntry);
    }
}
