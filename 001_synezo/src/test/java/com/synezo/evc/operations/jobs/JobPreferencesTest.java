/*
 * Writes the grid and snap preferences into an in-memory store installed through an EVCPlugin
 * subclass. RulerManager then configures a fresh GEF viewer, and the test reads the properties
 * back from it. It needs no project or command stack, so it does not extend JobFixture.
 */
package com.synezo.evc.operations.jobs;

import static org.junit.Assert.assertEquals;

import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.igu.main.editor.rulers.manager.RulerManager;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.SnapToGeometry;
import org.eclipse.gef.SnapToGrid;
import org.eclipse.gef.ui.parts.GraphicalViewerImpl;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.swt.widgets.Display;
import org.junit.Test;

/** Preferences > User interface as an editor opened afterwards sees them. */
public class JobPreferencesTest {

	/** Job 112: the grid and snap settings reach the viewer of the next editor, spacing in pixels. */
	@Test
	public void gridAndSnapPreferencesReachTheNextEditor() {
		final IPreferenceStore store = new PreferenceStore();
		// The plugin instance is not kept; it is built so that getPreferenceStore answers with
		// this store.
		new EVCPlugin() {
			@Override
			public IPreferenceStore getPreferenceStore() {
				return store;
			}
		};
		store.setValue(SnapToGrid.PROPERTY_GRID_VISIBLE, true);
		store.setValue(SnapToGrid.PROPERTY_GRID_ENABLED, true);
		store.setValue(SnapToGeometry.PROPERTY_SNAP_ENABLED, false);
		store.setValue("rulersUnitUserInterface", 2); // pixels
		// With units set to pixels, the spacing 15.0 becomes a grid of 15 by 15 whole pixels.
		store.setValue("NavigationViewerGridSpacing", 15.0);
		Display.getDefault(); // the viewer hooks into the display of its thread
		GraphicalViewer viewer = new GraphicalViewerImpl();
		// configure copies the store's values onto the viewer's properties, which the asserts read
		// back as Boolean and Dimension objects.
		RulerManager.getInstance().configure(viewer);
		assertEquals(Boolean.TRUE, viewer.getProperty(SnapToGrid.PROPERTY_GRID_VISIBLE));
		assertEquals(Boolean.TRUE, viewer.getProperty(SnapToGrid.PROPERTY_GRID_ENABLED));
		assertEquals(Boolean.FALSE, viewer.getProperty(SnapToGeometry.PROPERTY_SNAP_ENABLED));
		assertEquals(new Dimension(15, 15), viewer.getProperty(SnapToGrid.PROPERTY_GRID_SPACING));
	}
}
