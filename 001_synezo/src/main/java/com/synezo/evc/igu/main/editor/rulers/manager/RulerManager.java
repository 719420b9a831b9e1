/*
 * Keeps one horizontal and one vertical ruler shared by every viewer it configures, with guides
 * read from and written to a properties file in the project folder. configure copies the unit,
 * visibility, grid and snap preferences into viewer properties, setProject replaces the guides
 * from the file and storeRulers writes them out as comma separated positions. Each guide change
 * runs through a GuideCommand whose undo calls Ruler.apply with the opposite change and delta, and
 * apply notifies the ruler's listeners. Because the instance is shared, the guides stay those of
 * the last project loaded until setProject runs again.
 */
package com.synezo.evc.igu.main.editor.rulers.manager;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.model.projects.EVCProjectModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.SnapToGeometry;
import org.eclipse.gef.SnapToGrid;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.rulers.RulerChangeListener;
import org.eclipse.gef.rulers.RulerProvider;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * The two rulers of the user interface editor and their guides. The guides of a project are kept
 * in the file rulers.properties of its folder ("horizontal" and "vertical", positions separated by
 * commas), so they are saved and opened with it.
 */
public class RulerManager {

	/**
	 * One instance for the whole editor, so every configured viewer shows the same two rulers.
	 */
	private static final RulerManager INSTANCE = new RulerManager();
	private static final String FILE = "rulers.properties";

	/**
	 * These objects persist across projects; setProject refills them instead of making new ones.
	 */
	private final Ruler horizontal = new Ruler();
	private final Ruler vertical = new Ruler();

	public static RulerManager getInstance() {
		return INSTANCE;
	}

	/** Gives the viewer both rulers; visibility and unit come from the preferences. */
	public void configure(GraphicalViewer viewer) {
		IPreferenceStore store = EVCPlugin.getDefault().getPreferenceStore();
		// Both rulers use the same unit preference, and setUnit tells their listeners about the
		// change.
		horizontal.setUnit(store.getInt("rulersUnitUserInterface"));
		vertical.setUnit(store.getInt("rulersUnitUserInterface"));
		viewer.setProperty(RulerProvider.PROPERTY_HORIZONTAL_RULER, horizontal);
		viewer.setProperty(RulerProvider.PROPERTY_VERTICAL_RULER, vertical);
		viewer.setProperty(RulerProvider.PROPERTY_RULER_VISIBILITY,
				Boolean.valueOf(store.getBoolean(RulerProvider.PROPERTY_RULER_VISIBILITY)));
		// the grid and snap preferences, with the spacing turned from the ruler unit into pixels
		for (String property : new String[] { SnapToGrid.PROPERTY_GRID_VISIBLE, SnapToGrid.PROPERTY_GRID_ENABLED,
				SnapToGeometry.PROPERTY_SNAP_ENABLED }) {
			viewer.setProperty(property, Boolean.valueOf(store.getBoolean(property)));
		}
		double spacing = store.getDouble("NavigationViewerGridSpacing");
		int unit = store.getInt("rulersUnitUserInterface");
		// Pixels are used as they are, centimetres are multiplied by DPI.x / 2.54, and any other
		// unit by DPI.x; with a DPI.x of 96, a spacing of 0.5 cm gives 18.9.
		spacing *= unit == RulerProvider.UNIT_PIXELS ? 1 : ColorPalette.DPI.x / (unit == RulerProvider.UNIT_CENTIMETERS ? 2.54 : 1);
		// 18.9 rounds to 19 pixels; a value that rounds to 0 becomes 1, so the grid spacing is
		// never zero.
		int pixels = Math.max(1, (int) Math.round(spacing));
		viewer.setProperty(SnapToGrid.PROPERTY_GRID_SPACING, new Dimension(pixels, pixels));
	}

	/** Shows the guides saved with the project; none when it has no rulers file. */
	public void setProject(EVCProjectModel project) {
		Properties properties = new Properties();
		File file = new File(project.getPath(), FILE);
		// Without the file the properties stay empty, so both rulers are cleared.
		if (file.exists()) {
			try (InputStream in = new FileInputStream(file)) {
				properties.load(in);
			} catch (IOException e) {
				// On a read error the failure is logged and the guides come from whatever was
				// read, possibly none.
				ColorPalette.LOG.error(this, e);
			}
		}
		// The empty default makes a missing key clear that ruler rather than leave the previous
		// project's guides.
		horizontal.load(properties.getProperty("horizontal", ""));
		vertical.load(properties.getProperty("vertical", ""));
	}

	/** Writes the guides into the project folder before the project is packed. */
	public void storeRulers(EVCProjectModel project) {
		Properties properties = new Properties();
		properties.setProperty("horizontal", horizontal.toString());
		properties.setProperty("vertical", vertical.toString());
		// The file is replaced each time, and a write failure is logged rather than thrown.
		try (OutputStream out = new FileOutputStream(new File(project.getPath(), FILE))) {
			properties.store(out, null);
		} catch (IOException e) {
			ColorPalette.LOG.error(this, e);
		}
	}

	public void save(EVCProjectModel project) {
		storeRulers(project);
	}

	/** A guide: a line across the canvas at a position of its ruler. */
	static class Guide {
		int position;

		Guide(int position) {
			this.position = position;
		}
	}

	/** One ruler: its unit and guides; changes reach the viewer through the listeners. */
	static class Ruler extends RulerProvider {
		private final List<Guide> guides = new ArrayList<Guide>();
		private int unit = UNIT_PIXELS;

		@Override
		public Object getRuler() {
			// The ruler is its own model object for the viewer's ruler parts.
			return this;
		}

		@Override
		public List getGuides() {
			return guides;
		}

		@Override
		public int getGuidePosition(Object guide) {
			return ((Guide) guide).position;
		}

		@Override
		public int getUnit() {
			return unit;
		}

		@Override
		public void setUnit(int newUnit) {
			unit = newUnit;
			// listeners is RulerProvider's list, so every registered ruler part learns the new
			// unit.
			for (Object listener : listeners) {
				((RulerChangeListener) listener).notifyUnitsChanged(newUnit);
			}
		}

		@Override
		public Command getCreateGuideCommand(int position) {
			// Change 1 appends the guide when executed, and undo passes -1, which removes it
			// again.
			return new GuideCommand(this, new Guide(position), 1, 0);
		}

		@Override
		public Command getMoveGuideCommand(Object guide, int delta) {
			return new GuideCommand(this, (Guide) guide, 0, delta);
		}

		@Override
		public Command getDeleteGuideCommand(Object guide) {
			// Undoing a delete appends the guide to the end of the list, so the saved order can
			// differ from before.
			return new GuideCommand(this, (Guide) guide, -1, 0);
		}

		/** Adds (change 1), removes (change -1) or moves a guide. */
		void apply(Guide guide, int change, int delta) {
			// A positive change adds the guide, a negative one removes it and zero leaves the list
			// alone.
			if (change > 0) {
				guides.add(guide);
			} else if (change < 0) {
				guides.remove(guide);
			}
			// Add and remove pass a delta of 0, so only moves shift the position; undoing a move
			// by 5 applies -5.
			guide.position += delta;
			// a copy: the ruler's parts add listeners while they follow a new guide
			for (Object listener : new ArrayList<Object>(listeners)) {
				// Adds and removes are announced as reparenting, moves as moves.
				if (change != 0) {
					((RulerChangeListener) listener).notifyGuideReparented(guide);
				} else {
					((RulerChangeListener) listener).notifyGuideMoved(guide);
				}
			}
		}

		/** Replaces the guides with the positions of a comma separated list. */
		void load(String positions) {
			// A copy is iterated because apply removes each guide from the list being walked.
			for (Guide guide : new ArrayList<Guide>(guides)) {
				apply(guide, -1, 0);
			}
			// "".split(",") yields one empty string, which the length check skips; " 10, 40" gives
			// guides at 10 and 40, and a non-numeric entry throws NumberFormatException.
			for (String position : positions.split(",")) {
				if (position.trim().length() > 0) {
					apply(new Guide(Integer.parseInt(position.trim())), 1, 0);
				}
			}
		}

		@Override
		public String toString() {
			StringBuilder text = new StringBuilder();
			for (Guide guide : guides) {
				// Guides at 10 and 40 give "10,40", the form load reads back.
				text.append(text.length() > 0 ? "," : "").append(guide.position);
			}
			return text.toString();
		}
	}

	/** Undoable change of one guide. */
	static class GuideCommand extends Command {
		private final Ruler ruler;
		private final Guide guide;
		private final int change;
		private final int delta;

		GuideCommand(Ruler ruler, Guide guide, int change, int delta) {
			this.ruler = ruler;
			this.guide = guide;
			this.change = change;
			this.delta = delta;
		}

		@Override
		public void execute() {
			ruler.apply(guide, change, delta);
		}

		@Override
		public void undo() {
			// Undo reverses both parts of the change, so a delete (-1) adds the guide back and a
			// move by delta moves it back by the same amount.
			ruler.apply(guide, -change, -delta);
		}
	}
}
