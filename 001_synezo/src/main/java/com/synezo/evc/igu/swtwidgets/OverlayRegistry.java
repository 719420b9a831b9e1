package com.synezo.evc.igu.swtwidgets;

import java.util.HashMap;

import org.eclipse.gef.EditPartViewer;

/**
 * A single map of overlays keyed first by viewer, then by id. The same id may exist in several
 * viewers at once.
 */
public class OverlayRegistry {
    private HashMap<EditPartViewer, HashMap<String, ControlOverlay>> viewerMaps;

    private static OverlayRegistry instance;

    /**
     * Main constructor, initializes map
     */
    private OverlayRegistry() {
        viewerMaps = new HashMap<EditPartViewer, HashMap<String, ControlOverlay>>();
    }

    /**
     * 
     * @return the static OverlayRegistry
     */
    public static OverlayRegistry getInstance() {
        // Created on first use, with no locking.
        if (instance == null)
            instance = new OverlayRegistry();
        return instance;
    }

    /**
     * Will register a ControlOverlay by id in the given EditPartViewer's
     * map
     * 
     * @param id
     * @param overlay
     * @param viewer
     */
    public void register(String id, ControlOverlay overlay, EditPartViewer viewer) {
        HashMap<String, ControlOverlay> map = viewerMaps.get(viewer);
        if (map == null) {
            map = new HashMap<String, ControlOverlay>();
            viewerMaps.put(viewer, map);
        }

        // Registering an id again in the same viewer replaces the old overlay without disposing
        // it.
        map.put(id, overlay);
    }

    /**
     * Will unregister a ControlOverlay by id from all Editor's maps
     * 
     * @param id
     */
    public void unregister(String id) {
        for (HashMap<String, ControlOverlay> map : viewerMaps.values()) {
            ControlOverlay overlay = map.remove(id);
            if (overlay != null)
                overlay.dispose();
            map.remove(id);
        }
    }

    /**
     * Finds the ControlOverlay based on id that EditorPart that is the given
     * EditPartViewer. If not found, null will be returned.
     * 
     * @param id
     * @param viewer
     * @return the found ControlOverlay, null if not found
     */
    public ControlOverlay find(String id, EditPartViewer viewer) {
        HashMap<String, ControlOverlay> map = viewerMaps.get(viewer);
        if (map == null)
            return null;

        ControlOverlay overlay = map.get(id);
        // Entries whose control has been disposed are dropped here and reported as not found.
        if (overlay != null && overlay.getControl().isDisposed()) {
            map.remove(id);
            return null;
        }

        return overlay;
    }

    /**
     * Will dispose of all controls and overlays that were registered into every
     * editor.
     */
    public void disposeAll() {
        for (HashMap<String, ControlOverlay> map : viewerMaps.values()) {
            synchronized (map) {
                for (ControlOverlay overlay : map.values()) {
                    overlay.dispose();
                }
                map.clear();
            }
        }
        // The viewer maps are cleared only after their overlays are disposed, leaving the registry
        // empty and reusable.
        viewerMaps.clear();
    }
}
