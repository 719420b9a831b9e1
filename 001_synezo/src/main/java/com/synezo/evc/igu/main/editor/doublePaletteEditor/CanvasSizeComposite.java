package com.synezo.evc.igu.main.editor.doublePaletteEditor;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.editor.LayoutEditor;
import com.synezo.evc.model.projects.EVCProjectModel;
import com.synezo.evc.runtimeinfo.RuntimeInfo;

import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;

/**
 * Combo with the canvas size of the project ("W x H"): common device sizes and a custom entry.
 * Changes are applied by {@link CanvasSizeComboListener}.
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
		combo.setItems(new String[] { "320 x 480 (iPhone & Android)", "480 x 320", "768 x 1024",
				"1024 x 768", ResourceBundle.getBundle("locale.MainWindow", SXDLocale.getCurrent())
						.getString("customCanvas") });
		combo.setText(project.getCanvasSize().width + " x " + project.getCanvasSize().height);
		combo.addModifyListener(new CanvasSizeComboListener(this, combo, project, RuntimeInfo.isTablet));
	}
}
