package com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes;

import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.PaletteListener;

import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Preferences store to keep palette expansion related settings.
 * Every key is formed by the palette name and a suffix that depends on the property.
 * The way keys are composed is private but exposed through public methods.
 */
public class PaletteExpansionPreferences {

    public final static String PROPERTIES_EXPANDED_SUFFIX = "Properties Expanded";
    public final static String WIDGET_GROUP_EXPANDED_SUFFIX = "Widget Group Expanded";

    /**
     * The key is the id, a space and the suffix. For example, id "A" gives "A Properties
     * Expanded".
     */
    private static String propertiesKey(String paletteId) {
        return paletteId + " " + PROPERTIES_EXPANDED_SUFFIX;
    }

    /**
     * Set preference value related to the properties visible state of the given palette.
     * 
     * @param palette palette whose pref must be modified
     * @param value pref value
     */
    public static void setPropertiesExpanded(PaletteListener palette, boolean value) {
        // setValue stores a user value, while setDefault only sets the value used when no user
        // value exists.
        preferenceStore().setValue(propertiesKey(palette.name()), value);
    }

    /**
     * Set preference default value related to the properties 
     * visible state of the given palette
     * 
     * @param palette palette whose pref must be modified
     * @param value pref value
     */
    public static void setDefaultPropertiesExpanded(PaletteListener palette, boolean value) {
        preferenceStore().setDefault(propertiesKey(palette.name()), value);
    }

    /**
     * Retrieve the current value of pref for the given palette
     * @param p palette
     * @return true if pref for the palette is true
     */
    public static boolean isPropertiesExpanded(PaletteListener p) {
        // IPreferenceStore.getBoolean returns false when neither a value nor a default is stored
        // for the key.
        return preferenceStore().getBoolean(propertiesKey(p.name()));
    }

    /**
     * A separate suffix keeps widget-group keys apart from properties keys for the same name.
     */
    private static String widgetGroupKey(String paletteId) {
        return paletteId + " " + WIDGET_GROUP_EXPANDED_SUFFIX;
    }

    /**
     * Set preference value related to the widget group visible state of the given palette.
     * @param paletteName name of the palette whose pref must be modified
     * @param value pref value
     */
    public static void setWidgetGroupExpanded(String paletteName, boolean value) {
        preferenceStore().setValue(widgetGroupKey(paletteName), value);
    }

    /**
     * Set preference default value related to the widget group 
     * visible state of the given palette.
     * @param paletteName name of the palette whose pref must be modified
     * @param value pref value
     */
    public static void setDefaultWidgetGroupExpanded(String paletteName, boolean value) {
        preferenceStore().setDefault(widgetGroupKey(paletteName), value);
    }

    /**
     * Retrieve the current value of pref related to the name of a 
     * selected palette
     * @param paletteName palette which you want to read the pref of
     * @return the property value
     */
    public static boolean isWidgetGroupExpanded(String paletteName) {
        return preferenceStore().getBoolean(widgetGroupKey(paletteName));
    }

    /**
     * All keys go to the plugin's shared preference store, so they sit alongside the plugin's
     * other preferences.
     */
    private static IPreferenceStore preferenceStore() {
        return EVCPlugin.getDefault().getPreferenceStore();
    }

}
