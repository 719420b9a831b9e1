/*
 * Shows the project's canvas size in an editable combo, or the no-guides entry when the guides
 * preference is off. Edits go to CanvasSizeComboListener. Two listeners, one on the preference
 * store and one on the project, bring the text back in line after a change, and both are
 * unregistered when the composite is disposed.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.igu.main.editor.LayoutEditor;
import com.synezo.evc.model.projects.EVCProjectModel;
import com.synezo.evc.runtimeinfo.RuntimeInfo;

import java.beans.PropertyChangeListener;
import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;

/**
 * Combo with the canvas size of the project ("W x H"), or the entry with no guides when they are
 * off: common device sizes and a custom entry. Changes are applied by
 * {@link CanvasSizeComboListener}; it shows the size and guides the Canvas size dialog or the
 * preferences set last.
 */
public class CanvasSizeComposite extends Composite {

	final LayoutEditor layoutEditor;

	public CanvasSizeComposite(Composite parent, int style, LayoutEditor layoutEditor) {
		super(parent, style);
		this.layoutEditor = layoutEditor;
		setLayout(new RowLayout());
		setBackground(ColorPalette.BACKGROUND_COLOR);

		EVCProjectModel project = layoutEditor.getProjectModel();
		Combo combo = new Combo(this, SWT.DROP_DOWN);
		// The first entry is the text shown when guides are off. The size entries carry extra
		// labels, so the plain text that text() produces, such as "320 x 480", need not match an
		// entry exactly.
		combo.setItems(new String[] { Messages.getString("CanvasSizeCompo.0"), "320 x 480 (iPhone & Android)",
				"480 x 320", "768 x 1024", "1024 x 768", ResourceBundle.getBundle("locale.MainWindow", SXDLocale.getCurrent())
						.getString("customCanvas") });
		combo.setText(text(project));
		// RuntimeInfo.isTablet is read once here, and the listener keeps that boolean value.
		combo.addModifyListener(new CanvasSizeComboListener(this, combo, project, RuntimeInfo.isTablet));
		IPreferenceStore store = EVCPlugin.getDefault().getPreferenceStore();
		// shown once the change that fired is done, as the combo's own listener may be making it
		IPropertyChangeListener guides = e -> show(combo, project, LayoutEditor.CANVAS_SIZE_VISIBILITY.equals(e.getProperty()));
		// Only the project's "canvasSize" property causes an update; other project changes are
		// ignored.
		PropertyChangeListener size = e -> show(combo, project, "canvasSize".equals(e.getPropertyName()));
		store.addPropertyChangeListener(guides);
		project.addPropertyChangeListener(size);
		// Both listeners are removed along with the composite, so the store and the project stop
		// calling show for a disposed combo.
		addDisposeListener(e -> {
			store.removePropertyChangeListener(guides);
			project.removePropertyChangeListener(size);
		});
	}

	private static void show(Combo combo, EVCProjectModel project, boolean changed) {
		if (changed) {
			combo.getDisplay().asyncExec(() -> {
				// Setting the text fires the combo's modify listener, so the text is set only when
				// it differs. The disposal check covers a composite closed before the queued run.
				if (!combo.isDisposed() && !combo.getText().equals(text(project))) {
					combo.setText(text(project));
				}
			});
		}
	}

	private static String text(EVCProjectModel project) {
		// Example: with guides on and a 768 by 1024 canvas this gives "768 x 1024"; with guides
		// off it gives the first combo entry whatever the size.
		return EVCPlugin.getDefault().getPreferenceStore().getBoolean(LayoutEditor.CANVAS_SIZE_VISIBILITY)
				? project.getCanvasSize().width + " x " + project.getCanvasSize().height
				: Messages.getString("CanvasSizeCompo.0");
	}
}
